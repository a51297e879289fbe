// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.editor.draft;

public class AliyunDraft {
    public static class Config {
        private String displayMode = "FILL";
        private int videoQuality = 1;
        private int fps = 30;
        private int gop = 250;
        private int crf = 23;
        private int videoCodec = 0;
        private float scale = 1f;
        private int outputWidth = 720;
        private int outputHeight = 1280;

        public String getDisplayMode() { return displayMode; }
        public int getVideoQuality() { return videoQuality; }
        public int getFps() { return fps; }
        public int getGop() { return gop; }
        public int getCrf() { return crf; }
        public int getVideoCodec() { return videoCodec; }
        public float getScale() { return scale; }
        public int getOutputWidth() { return outputWidth; }
        public int getOutputHeight() { return outputHeight; }
    }

    private final Config config = new Config();
    private String editorProjectUri;

    public Config getConfig() { return config; }
    public String getEditorProjectUri() { return editorProjectUri; }
    public void setEditorProjectUri(String uri) { this.editorProjectUri = uri; }
}
