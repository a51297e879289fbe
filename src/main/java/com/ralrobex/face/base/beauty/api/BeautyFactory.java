/*
 * Builds the beauty engine for a chosen SDK type. QUEEN, FACEUNITY and RACE look up an
 * implementation class name in BeautyConstant.beautyManagerImplMap and create it by reflection,
 * while DEFAULT constructs BeautyManager directly. An unmatched type, including null, and any
 * caught reflective failure both yield null, so callers must handle a null result.
 */
package com.ralrobex.face.base.beauty.api;

import android.content.Context;

import com.ralrobex.face.base.beauty.BeautyManager;
import com.ralrobex.face.base.beauty.api.constant.BeautyConstant;
import com.ralrobex.face.base.beauty.api.constant.BeautySDKType;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BeautyFactory {

    public static BeautyInterface createBeauty(BeautySDKType type, Context context) {
        BeautyInterface beautyInterface = null;
        // Class names are resolved at run time, so an SDK whose class is absent gives a printed
        // ClassNotFoundException and a null result.
        if (type == BeautySDKType.QUEEN) {
            beautyInterface = createBeautyByClassName(BeautyConstant.beautyManagerImplMap.get(BeautySDKType.QUEEN), null, null);
        } else if (type == BeautySDKType.FACEUNITY) {
            beautyInterface = createBeautyByClassName(BeautyConstant.beautyManagerImplMap.get(BeautySDKType.FACEUNITY), null, null);
        } else if (type == BeautySDKType.RACE) {
            beautyInterface = createBeautyByClassName(BeautyConstant.beautyManagerImplMap.get(BeautySDKType.RACE), null, null);
        } else if (type == BeautySDKType.DEFAULT) {
            beautyInterface = new BeautyManager();
        }
        return beautyInterface;
    }

    /**
     * Null args and parameterType select and call the no-argument constructor; the class must
     * implement BeautyInterface and that constructor must be accessible.
     */
    private static BeautyInterface createBeautyByClassName(String name, Object[] args, Class<?>[] parameterType) {
        BeautyInterface beautyInterface = null;
        try {
            Class<?> aClass = Class.forName(name);
            Constructor<?> declaredConstructor = aClass.getDeclaredConstructor(parameterType);
            beautyInterface = (BeautyInterface) declaredConstructor.newInstance(args);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return beautyInterface;
    }
}
