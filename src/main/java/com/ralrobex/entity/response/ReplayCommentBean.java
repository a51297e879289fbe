/*
 * Declares an empty serialisable class with no fields or methods.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class ReplayCommentBean implements Serializable {
}
