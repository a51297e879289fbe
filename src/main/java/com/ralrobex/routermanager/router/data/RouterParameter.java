/*
 * Defines two shared string keys, one for an action bundle and one for an action key.
 */
package com.ralrobex.routermanager.router.data;

public class RouterParameter {
    public static final String ACTION_BUNDLE = "action_bundle";
    public static final String ACTION_KEY = "action_key";
}
