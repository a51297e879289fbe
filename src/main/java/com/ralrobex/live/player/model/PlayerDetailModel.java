/*
 * An empty class with no fields or methods.
 */
package com.ralrobex.live.player.model;

public class PlayerDetailModel {
}
