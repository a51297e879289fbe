package com.ralrobex.face.base.beauty.api.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Class names of the optional beauty engines, created by reflection in BeautyFactory. An engine
 * whose module is not packaged gives no instance.
 */
public class BeautyConstant {

    public static final Map<BeautySDKType, String> beautyManagerImplMap = new HashMap<>();

    static {
        beautyManagerImplMap.put(BeautySDKType.QUEEN, "com.ralrobex.face.queen.QueenBeautyImpl");
        beautyManagerImplMap.put(BeautySDKType.FACEUNITY, "com.ralrobex.face.faceunity.FaceUnityBeautyImpl");
        beautyManagerImplMap.put(BeautySDKType.RACE, "com.ralrobex.face.race.RaceBeautyImpl");
    }
}
