/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.ralrobex.entity.custom.content;

import java.io.Serializable;

public class VideoDetailBean implements Serializable {
}
