/*
 * Receives the text a selection helper picked; SelectableTextHelper passes the whole text as a
 * plain String.
 */
package com.ralrobex.common.widget.selectabletexthelper;

/**
 * 文本被选中时回调选中的内容
 */
public interface OnSelectListener {

    void onTextSelected(CharSequence content);
}
