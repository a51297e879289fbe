/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.ralrobex.entity.custom.action;

import java.io.Serializable;

public class SimpleAction implements Serializable {
}
