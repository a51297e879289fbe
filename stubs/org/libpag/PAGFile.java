// Stand-in for the libpag animation renderer (its native renderer can't load on this host): an animation file read
// from the app's assets; Load gives null when the asset is missing, as the real loader does.
package org.libpag;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

public class PAGFile {
    /** Length of one pass of the animation, in microseconds. */
    final long durationUs;

    private PAGFile(long durationUs) {
        this.durationUs = durationUs;
    }

    public static PAGFile Load(AssetManager manager, String path) {
        try (InputStream in = manager.open(path)) {
            return new PAGFile(1_000_000L);
        } catch (IOException e) {
            return null;
        }
    }

    public int width() {
        return 0;
    }

    public int height() {
        return 0;
    }

    public long duration() {
        return durationUs;
    }
}
