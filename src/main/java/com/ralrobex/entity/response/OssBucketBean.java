/*
 * Carries endpoint, bucket, region and URL strings for video and picture storage as public mutable
 * fields.
 */
package com.ralrobex.entity.response;

import com.ralrobex.entity.base.BaseBean;

public class OssBucketBean extends BaseBean {

    public String endPoint;
    public String videoBucket;
    public String pictureUrl1;
    public String videoUrl;
    public String videoRegion;
    public String pictureRegion;
    public String pictureBucket;
}
