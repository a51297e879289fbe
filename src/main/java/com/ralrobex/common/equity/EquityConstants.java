/*
 * Groups string type codes as constants inside the nested static Type class.
 */
package com.ralrobex.common.equity;

public class EquityConstants {

    public static final class Type {
        public static final String TYPE_JOIN_ACTIVITY = "17";
    }
}
