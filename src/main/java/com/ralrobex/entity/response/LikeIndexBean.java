/*
 * Binds the generic split-index base to LikeBean items and adds no members.
 */
package com.ralrobex.entity.response;

public class LikeIndexBean extends BaseSplitIndexBean<LikeBean> {
}
