/*
 * Fixes the element type of BaseSplitIndexBean to WorksBean and declares nothing else.
 */
package com.ralrobex.entity.response;

public class WorksListIndexBean extends BaseSplitIndexBean<WorksBean> {
}
