/*
 * Serializable holder for a code and a message, both public strings with no accessors.
 */
package com.ralrobex.entity.custom;

import java.io.Serializable;

public class Tip implements Serializable {

    public String code;
    public String msg;
}
