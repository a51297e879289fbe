/*
 * An empty Serializable type that declares no fields or methods of its own.
 */
package com.ralrobex.entity.custom.section;

import java.io.Serializable;

public class SectionBean implements Serializable {
}
