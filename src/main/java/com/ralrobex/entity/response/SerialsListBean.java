/*
 * Binds BaseSplitIndexBean to SerialsBean items and adds no members of its own.
 */
package com.ralrobex.entity.response;

public class SerialsListBean extends BaseSplitIndexBean<SerialsBean> {


}
