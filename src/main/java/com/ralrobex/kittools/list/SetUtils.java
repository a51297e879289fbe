/*
 * Compares comma-separated strings as sets, and reorders menu entries by a preferred list of
 * names.
 */
package com.ralrobex.kittools.list;

import android.text.TextUtils;

import com.ralrobex.entity.custom.SimpleTabBean;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 集合工具
 */
public final class SetUtils {

    private SetUtils() {
    }

    /**
     * 两个逗号分隔的字符串是否含有相同的元素集合（不计顺序与重复）。
     * 两者都为空时相等，只有一个为空时不等。
     */
    public static boolean isStringSetEquals(String first, String second) {
        boolean firstEmpty = TextUtils.isEmpty(first);
        boolean secondEmpty = TextUtils.isEmpty(second);
        if (firstEmpty || secondEmpty) {
            return firstEmpty && secondEmpty;
        }
        // Items are not trimmed, so "a,b" and "b, a" differ. Duplicates collapse, so "a,a,b"
        // equals "b,a". split drops trailing empty items.
        Set<String> a = new HashSet<>(Arrays.asList(first.split(",")));
        Set<String> b = new HashSet<>(Arrays.asList(second.split(",")));
        return a.equals(b);
    }

    /**
     * 按 customList 中名称的顺序原地排序菜单；不在 customList 中的菜单排在后面，保持原有先后。
     */
    public static void sortListByCustomList1(List<SimpleTabBean.MenuData> list, final List<String> customList) {
        if (list == null || list.size() < 2 || customList == null) {
            return;
        }
        Collections.sort(list, new Comparator<SimpleTabBean.MenuData>() {
            @Override
            public int compare(SimpleTabBean.MenuData o1, SimpleTabBean.MenuData o2) {
                // Collections.sort is stable, so entries that share a rank, including all unlisted
                // ones, keep their relative order.
                return Integer.compare(indexOf(o1), indexOf(o2));
            }

            private int indexOf(SimpleTabBean.MenuData data) {
                int index = data == null ? -1 : customList.indexOf(data.getName());
                // Unlisted names and null entries map to Integer.MAX_VALUE, which puts them last;
                // with customList [B, A], the list A, C, B becomes B, A, C.
                return index < 0 ? Integer.MAX_VALUE : index;
            }
        });
    }
}
