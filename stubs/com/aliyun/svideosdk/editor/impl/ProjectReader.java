// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor.impl;

import com.aliyun.svideosdk.common.struct.project.AliyunEditorProject;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class ProjectReader {
    private ProjectReader() {
    }

    /** Reads a config written by the importer; null when it is missing or unreadable. */
    static AliyunEditorProject read(String configPath) {
        if (configPath == null) {
            return null;
        }
        File config = new File(configPath);
        if (!config.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(config)) {
            byte[] bytes = new byte[(int) config.length()];
            int off = 0;
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            JSONObject root = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            AliyunEditorProject project = new AliyunEditorProject(config.getParentFile());
            JSONArray clips = root.optJSONArray("clips");
            long total = 0;
            for (int i = 0; clips != null && i < clips.length(); i++) {
                JSONObject c = clips.getJSONObject(i);
                project.getClipPaths().add(c.optString("path"));
                total += c.optLong("duration");
            }
            project.setDuration(total);
            return project;
        } catch (IOException | org.json.JSONException e) {
            return null;
        }
    }
}
