/*
 * Source-only annotation holding int format codes: -1 default, 0 RGB, 1 NV21, 2 RGBA.
 */
package com.ralrobex.face.base.beauty.api.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BeautyImageFormat {
    int kDefault = -1;
    int kRGB = 0;
    int kNV21 = 1;
    int kRGBA = 2;
}
