// Stand-in for the video player SDK (not served by any registry): a URL data source.
package com.aliyun.player.source;

public class UrlSource {
    private String uri;
    private String title;
    private String coverPath;

    public void setUri(String uri) { this.uri = uri; }
    public String getUri() { return uri; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setCoverPath(String coverPath) { this.coverPath = coverPath; }
    public String getCoverPath() { return coverPath; }
}
