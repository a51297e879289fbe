// Stand-in for the short-video SDK (recorder/editor/composer engine; not served by any registry).
package com.aliyun.svideosdk.common.struct.project;

import java.io.Serializable;

public class Source implements Serializable {
    private String path;
    private String id;
    private String url;

    public Source() {
    }

    public Source(String path) { this.path = path; }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getURL() { return url; }
    public void setURL(String url) { this.url = url; }
}
