// Stand-in for the mPaaS repackaged ORMLite (com.alibaba.j256.ormlite, not served by any registry): hands the
// plain ORMLite (com.j256) connection source on.
package com.alibaba.j256.ormlite.support;

public class ConnectionSource {

    private final com.j256.ormlite.support.ConnectionSource source;

    public ConnectionSource(com.j256.ormlite.support.ConnectionSource source) {
        this.source = source;
    }

    public com.j256.ormlite.support.ConnectionSource getSource() {
        return source;
    }
}
