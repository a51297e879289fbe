/*
 * Empty Serializable type with no fields or methods of its own.
 */
package com.ralrobex.entity.custom.room;

import java.io.Serializable;

public class RoomNumberBean implements Serializable {
}
