/*
 * Declares no fields or methods; an instance serializes with no data of its own.
 */
package com.ralrobex.entity.custom.datasource;

import java.io.Serializable;

public class DataSourceRequest implements Serializable {
}
