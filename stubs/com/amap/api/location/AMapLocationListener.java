// Stand-in for the AMap location SDK (the served build reaches the vendor's servers, which a run here must not): a fix.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
