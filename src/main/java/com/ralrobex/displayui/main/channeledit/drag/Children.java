/*
 * Keeps an ordered list of Child wrappers whose order is the slot order. A map from view to
 * wrapper gives each view a single Child that is reused when the view is added again. indexOf
 * returns -2 for a view never added, and -1 for a view that has a wrapper but is not currently in
 * the list.
 */
package com.ralrobex.displayui.main.channeledit.drag;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

public class Children {

    private LinkedHashMap<View, Child> viewToChild = new LinkedHashMap<>();

    private LinkedList<Child> children = new LinkedList<>();

    private DragGridView gridView;

    public Children(DragGridView parent) {
        gridView = parent;
    }

    /**
     * position must be from 0 to size. Adding the same view twice puts the same Child in the list
     * twice.
     */
    public void add(int position, View view) {
        Child child = viewToChild.get(view);
        if (child == null) {
            child = new Child(view);
            child.setParent(gridView);
            viewToChild.put(view, child);
        }
        children.add(position, child);
    }

    /**
     * The map entry stays, so a later add of the same view reuses its wrapper.
     */
    public boolean remove(Child child) {
        return children.remove(child);
    }

    public void remove(int position) {
        children.remove(position);
    }

    public Child get(int position) {
        return children.get(position);
    }

    public int indexOf(View view) {
        Child child = viewToChild.get(view);
        if (child == null) {
            return -2;
        }
        return children.indexOf(child);
    }

    public int size() {
        return children.size();
    }

    public void clear() {
        viewToChild.clear();
        // Each child's scroll is cancelled before it is dropped, so no animation keeps moving a
        // view that is no longer tracked.
        for (Iterator<Child> iterator = children.iterator(); iterator.hasNext(); ) {
            Child child = iterator.next();
            child.cancel();
            iterator.remove();
        }
    }
}
