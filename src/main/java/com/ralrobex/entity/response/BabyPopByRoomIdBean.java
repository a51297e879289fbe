/*
 * Declares no members; reuses BabyPocketListBean's fields and list under its own type.
 */
package com.ralrobex.entity.response;

import java.io.Serializable;

public class BabyPopByRoomIdBean extends BabyPocketListBean implements Serializable {

}
