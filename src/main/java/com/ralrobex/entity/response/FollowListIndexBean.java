/*
 * Binds BaseSplitIndexBean to FollowBean items and adds no members.
 */
package com.ralrobex.entity.response;

public class FollowListIndexBean extends BaseSplitIndexBean<FollowBean> {
}
