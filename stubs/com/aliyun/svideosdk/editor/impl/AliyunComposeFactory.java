// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// Composing copies the project's first clip to the output path (a placeholder when there is none).
package com.aliyun.svideosdk.editor.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;
import com.aliyun.svideosdk.editor.ComposeAndUploadCallBack;
import com.aliyun.svideosdk.recorder.impl.AliyunRecorderCreator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class AliyunComposeFactory {
    /** Error reported when the project config cannot be read. */
    public static final int ERROR_PROJECT = -20008001;

    public static AliyunVodCompose createAliyunVodCompose() {
        return new AliyunVodCompose() {
            private final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public int init(Context context) {
                return 0;
            }

            @Override
            public int compose(String configPath, String outputPath, ComposeAndUploadCallBack callBack) {
                // The file is copied on the calling thread before compose returns, and only one
                // progress of 100 is reported, whereas the SDK composes in the background with
                // running progress.
                AliyunEditorProject project = ProjectReader.read(configPath);
                int result = 0;
                if (project == null) {
                    result = ERROR_PROJECT;
                } else {
                    try {
                        File out = new File(outputPath);
                        if (out.getParentFile() != null) {
                            out.getParentFile().mkdirs();
                        }
                        File first = project.getClipPaths().isEmpty() ? null : new File(project.getClipPaths().get(0));
                        if (first != null && first.isFile()) {
                            Files.copy(first.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            AliyunRecorderCreator.writePlaceholderVideo(out, project.getDuration());
                        }
                    } catch (IOException e) {
                        result = ERROR_PROJECT;
                    }
                }
                final int code = result;
                handler.post(() -> {
                    if (callBack == null) {
                        return;
                    }
                    if (code != 0) {
                        callBack.onComposeError(code);
                    } else {
                        callBack.onComposeProgress(100);
                        callBack.onComposeCompleted();
                    }
                });
                return 0;
            }

            @Override
            public int cancelCompose() {
                return 0;
            }

            @Override
            public void release() {
            }
        };
    }
}
