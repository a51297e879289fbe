/*
 * A serializable type with no fields or methods; its instances carry no data.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ShortVideoFollowBean implements Serializable {
}
