// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
// The project is a folder holding config.json (the clip list) and the cover.
package com.aliyun.svideosdk.common.struct.project;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AliyunEditorProject {
    private final File projectDir;
    private final List<String> clipPaths = new ArrayList<>();
    private long duration;
    private Source cover;

    public AliyunEditorProject(File projectDir) { this.projectDir = projectDir; }

    public File getProjectDir() { return projectDir; }
    public File getProjectFile() { return new File(projectDir, "config.json"); }
    public List<String> getClipPaths() { return clipPaths; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public Source getCover() { return cover; }
    public void setCover(Source cover) { this.cover = cover; }
}
