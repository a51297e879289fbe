/*
 * Wraps class lookup, instantiation, method calls and field access so that each failure is logged
 * under one tag and the caller receives null or false instead of an exception. The helpers build
 * on one another: newInstance by name resolves the class with getClass, checks the expected type,
 * then calls the no-argument newInstance.
 */
package com.calnolor.wheat.ability.tools;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection calls that log failures and answer null/false instead of throwing checked exceptions.
 */
public final class ReflectionUtils
{
    private static final String TAG = "ReflectionUtils";

    private ReflectionUtils()
    {
    }

    public static Class<?> getClass(String className)
    {
        if (StringUtils.isEmpty(className))
        {
            return null;
        }
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            Logger.e(TAG, "class not found: " + className);
            return null;
        }
    }

    public static Object newInstance(Class<?> clazz)
    {
        if (clazz == null)
        {
            return null;
        }
        try
        {
            // Needs a no-argument constructor; if it is missing or inaccessible, or the
            // constructor throws, the error is logged and null returned.
            return clazz.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            Logger.e(TAG, "newInstance failed: " + clazz.getName(), e);
            return null;
        }
    }

    /**
     * Creates className only if it is a subtype of expectedType.
     */
    public static Object newInstance(String className, Class<?> expectedType)
    {
        Class<?> clazz = getClass(className);
        // A null expectedType skips the type check; otherwise a class that resolves but is not a
        // subtype, e.g. String when View is expected, answers null without being created.
        if (clazz == null || (expectedType != null && !expectedType.isAssignableFrom(clazz)))
        {
            return null;
        }
        return newInstance(clazz);
    }

    public static boolean isSubClassOf(Class<?> clazz, Class<?> parent)
    {
        return clazz != null && parent != null && parent.isAssignableFrom(clazz);
    }

    public static boolean isVoidMethod(Method method)
    {
        return method != null && (method.getReturnType() == void.class || method.getReturnType() == Void.class);
    }

    /**
     * The zero value of a primitive type, null for any other type.
     */
    public static Object getDefaultValue(Class<?> type)
    {
        // Wrapper types such as Integer are not primitive, so they get null, not 0.
        if (type == null || !type.isPrimitive())
        {
            return null;
        }
        if (type == boolean.class)
        {
            return false;
        }
        if (type == char.class)
        {
            return (char) 0;
        }
        if (type == byte.class)
        {
            return (byte) 0;
        }
        if (type == short.class)
        {
            return (short) 0;
        }
        if (type == int.class)
        {
            return 0;
        }
        if (type == long.class)
        {
            return 0L;
        }
        if (type == float.class)
        {
            return 0f;
        }
        if (type == double.class)
        {
            return 0d;
        }
        // Reached only by void.class, which counts as primitive but has no zero value.
        return null;
    }

    public static Object invoke(Method method, Object target, Object[] args)
    {
        if (method == null)
        {
            return null;
        }
        try
        {
            // setAccessible lets private methods be called; a null target works only for static
            // methods, otherwise the failure is logged and null returned.
            method.setAccessible(true);
            return method.invoke(target, args);
        }
        catch (InvocationTargetException e)
        {
            // Logs the exception the invoked method itself threw rather than the reflective
            // wrapper, so the log shows the real cause.
            Logger.e(TAG, "invoke " + method.getName() + " failed.", e.getTargetException());
            return null;
        }
        catch (Exception e)
        {
            Logger.e(TAG, "invoke " + method.getName() + " failed.", e);
            return null;
        }
    }

    public static Field getDeclaredField(Class<?> clazz, String name)
    {
        if (clazz == null || name == null)
        {
            return null;
        }
        try
        {
            // getDeclaredField sees only fields declared on clazz itself, so a name inherited from
            // a superclass answers null.
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
        catch (Exception e)
        {
            Logger.e(TAG, "getDeclaredField failed: " + name);
            return null;
        }
    }

    public static boolean setField(Field field, Object target, Object value)
    {
        if (field == null)
        {
            return false;
        }
        try
        {
            field.setAccessible(true);
            field.set(target, value);
            return true;
        }
        catch (Exception e)
        {
            Logger.e(TAG, "setField failed: " + field.getName(), e);
            return false;
        }
    }
}
