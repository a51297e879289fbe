/*
 * Holds the two string flag values, "1" for yes and "0" for no.
 */
package com.ralrobex.login.bind.enums;

public @interface EnumFirstMarkType {

    String YES = "1";
    String NO = "0";
}
