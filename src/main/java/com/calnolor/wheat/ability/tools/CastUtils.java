/*
 * Casts that give null instead of throwing when the value does not fit.
 */
package com.calnolor.wheat.ability.tools;

/**
 * Casts that answer null instead of throwing ClassCastException.
 */
public final class CastUtils
{
    private CastUtils()
    {
    }

    public static <T> T cast(Object object, Class<T> clazz)
    {
        // A null class also yields null, as does any object that is not an instance of it.
        if (object == null || clazz == null || !clazz.isInstance(object))
        {
            return null;
        }
        return clazz.cast(object);
    }

    public static String castToString(Object object)
    {
        // Only real strings pass. For example, an Integer 5 gives null, not "5".
        return object instanceof String ? (String) object : null;
    }
}
