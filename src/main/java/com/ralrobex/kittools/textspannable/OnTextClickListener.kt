/*
 * Callback that receives the matched text of a clickable span created by
 * TextSpannableUtil.addTextClick.
 */
package com.ralrobex.kittools.textspannable

interface OnTextClickListener {
    fun click(text: String)
}
