// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// The project config is a small JSON file: {"clips":[{"path","mime","start","end","duration"}],"width","height"}.
package com.aliyun.svideosdk.importer.impl;

import android.content.Context;

import com.aliyun.svideosdk.common.struct.common.AliyunClip;
import com.aliyun.svideosdk.common.struct.common.AliyunVideoParam;
import com.aliyun.svideosdk.importer.AliyunIImport;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class AliyunImportCreator {

    public static AliyunIImport getImportInstance(Context context) {
        return new Importer(context);
    }

    static class Importer implements AliyunIImport {
        private final Context context;
        private final List<AliyunClip> clips = new ArrayList<>();
        private AliyunVideoParam param;

        Importer(Context context) {
            this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        @Override public void setVideoParam(AliyunVideoParam param) { this.param = param; }

        @Override
        public int addMediaClip(AliyunClip clip) {
            clips.add(clip);
            return 0;
        }

        @Override
        public String generateProjectConfigure() {
            File dir = new File(context.getFilesDir(), "editor_projects/" + System.nanoTime());
            dir.mkdirs();
            File config = new File(dir, "config.json");
            try {
                JSONObject root = new JSONObject();
                JSONArray array = new JSONArray();
                for (AliyunClip c : clips) {
                    JSONObject o = new JSONObject();
                    o.put("path", c.getSource());
                    o.put("mime", c.getMimeType());
                    o.put("start", c.getStartTime());
                    o.put("end", c.getEndTime());
                    o.put("duration", c.getDuration());
                    array.put(o);
                }
                root.put("clips", array);
                if (param != null) {
                    root.put("width", param.getOutputWidth());
                    root.put("height", param.getOutputHeight());
                }
                try (FileOutputStream out = new FileOutputStream(config)) {
                    out.write(root.toString().getBytes(StandardCharsets.UTF_8));
                }
            } catch (JSONException | IOException e) {
                throw new IllegalStateException("project config not written", e);
            }
            return config.getAbsolutePath();
        }

        @Override
        public void release() {
            clips.clear();
        }
    }
}
