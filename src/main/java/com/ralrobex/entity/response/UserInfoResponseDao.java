/*
 * Declares an empty class with no fields or methods.
 */
package com.ralrobex.entity.response;

public class UserInfoResponseDao {
}
