package com.calnolor.wheat.ability.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection helpers.
 */
public final class ArrayUtils
{
    private ArrayUtils()
    {
    }

    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map)
    {
        return map == null || map.isEmpty();
    }

    public static <T> boolean isEmpty(T[] array)
    {
        return array == null || array.length == 0;
    }

    public static int getListSize(Collection<?> collection)
    {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Answers null for a null list or an index out of range.
     */
    public static <T> T getListElement(List<T> list, int index)
    {
        if (list == null || index < 0 || index >= list.size())
        {
            return null;
        }
        return list.get(index);
    }

    /**
     * The end is clamped to the list size; the result is a new list.
     */
    public static <T> List<T> getSubList(List<T> list, int start, int end)
    {
        List<T> result = new ArrayList<>();
        if (list == null)
        {
            return result;
        }
        int from = Math.max(0, start);
        int to = Math.min(end, list.size());
        if (from >= to)
        {
            return result;
        }
        result.addAll(list.subList(from, to));
        return result;
    }
}
