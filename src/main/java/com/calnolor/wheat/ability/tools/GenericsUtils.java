/*
 * Finds the class given as a generic type argument on an object's class or its ancestors.
 * getInterfaceT walks the class chain, and argument pulls the requested argument out of one
 * parameterized type.
 */
package com.calnolor.wheat.ability.tools;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class GenericsUtils
{
    private GenericsUtils()
    {
    }

    /**
     * The class of the index-th type argument of the first generic interface (or the generic
     * superclass) of the object's class; Object.class when it cannot be found.
     */
    public static Class getInterfaceT(Object object, int index)
    {
        if (object == null)
        {
            return Object.class;
        }
        Class<?> clazz = object.getClass();
        // Walks from the object's own class up to, but not including, Object.
        while (clazz != null && clazz != Object.class)
        {
            // At each level, the directly declared interfaces are checked before the generic
            // superclass. Only the first argument that resolves to a class is returned.
            for (Type type : clazz.getGenericInterfaces())
            {
                // Example: for an anonymous IHttpRequestCallback<User>, index 0 gives User.class.
                Class result = argument(type, index);
                if (result != null)
                {
                    return result;
                }
            }
            Class result = argument(clazz.getGenericSuperclass(), index);
            if (result != null)
            {
                return result;
            }
            // This step reaches a superclass when the argument is declared higher up, such as on
            // an abstract base class.
            clazz = clazz.getSuperclass();
        }
        return Object.class;
    }

    private static Class argument(Type type, int index)
    {
        if (!(type instanceof ParameterizedType))
        {
            return null;
        }
        Type[] args = ((ParameterizedType) type).getActualTypeArguments();
        // An index beyond the argument count skips this type instead of throwing.
        if (index < 0 || index >= args.length)
        {
            return null;
        }
        Type arg = args[index];
        if (arg instanceof Class)
        {
            return (Class) arg;
        }
        if (arg instanceof ParameterizedType)
        {
            // A nested generic is reduced to its raw class. For example, List<User> gives
            // List.class.
            return (Class) ((ParameterizedType) arg).getRawType();
        }
        // Type variables and wildcards give null, and the search goes on. For example, Foo<T>
        // implementing Callback<T> is skipped.
        return null;
    }
}
