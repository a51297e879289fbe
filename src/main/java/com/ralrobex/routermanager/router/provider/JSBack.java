/*
 * Callback that hands results back as a string-keyed map; savePhoto uses it.
 */
package com.ralrobex.routermanager.router.provider;

import java.util.Map;

public interface JSBack {
    void back(Map<String, Object> map);
}
