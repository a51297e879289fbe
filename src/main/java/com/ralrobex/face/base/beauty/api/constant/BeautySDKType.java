/*
 * BeautyFactory loads the first three reflectively and builds DEFAULT directly.
 */
package com.ralrobex.face.base.beauty.api.constant;

public enum BeautySDKType {
  QUEEN,
  RACE,
  FACEUNITY,
  DEFAULT,

}
