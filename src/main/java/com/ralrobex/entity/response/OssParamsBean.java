/*
 * Carries four upload settings as public fields that are read and written directly, with no
 * accessors.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class OssParamsBean implements Serializable {
    public String bucketName;
    public String endPoint;
    public String type;
    public String uploadPath;
}
