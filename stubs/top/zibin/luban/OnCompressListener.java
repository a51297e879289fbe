// Stand-in for the Luban image compression library's listener (no registry serves a matching
// version): only the callback interface the app implements.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
