/*
 * An empty serializable class with no fields or methods, so an instance carries nothing but its
 * type.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class WdCommentBean implements Serializable {
}
