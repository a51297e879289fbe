/*
 * Binds BaseSplitIndexBean to EventDetailBean.ExamplesDTO entries and adds no members of its own.
 */
package com.ralrobex.entity.response;

public class EventDetailListIndexBean extends BaseSplitIndexBean<EventDetailBean.ExamplesDTO> {
}
