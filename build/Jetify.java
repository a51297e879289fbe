// Build step (run by the pom before the AARs are unpacked): the served SmartRefreshLayout AARs and ARouter's annotation
// processor still name the old support library (android.support.*); the Jetifier processor from the Maven registry
// rewrites those references to AndroidX, as the Android build does for an app's dependencies. Arguments: a folder and a
// file-name prefix; the matching AARs and jars are rewritten in place.
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

public class Jetify {
    public static void main(String[] args) throws Exception {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        File[] aars = new File(args[0]).listFiles((dir, name) -> name.startsWith(args[1]) && (name.endsWith(".aar") || name.endsWith(".jar")));
        for (File aar : aars == null ? new File[0] : aars) {
            File out = new File(aar.getParentFile(), "jetified-" + aar.getName());
            processor.transform(Collections.singleton(new FileMapping(aar, out)), true);
            Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
