/*
 * A bottom margin in pixels, read once when the class loads, so AppContext must already hold a
 * context by then.
 */
package com.ralrobex.component.ui;

import com.ralrobex.component.R;
import com.calnolor.wheat.ability.tools.AppContext;

public class DimenConstants {
    public static final int MAIN_BOTTOM_MARGIN = (int) AppContext.getContext().getResources().getDimension(R.dimen.rmrb_dp50);
}
