package com.ralrobex.matisse;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralrobex.matisse.engine.ImageEngine;
import com.ralrobex.matisse.internal.entity.Item;
import com.ralrobex.matisse.internal.entity.SelectionSpec;
import com.ralrobex.matisse.ui.MatisseActivity;

import java.util.List;
import java.util.Set;

/**
 * 设置选择条件并打开选择页
 */
public final class SelectionCreator {
    private final Matisse mMatisse;
    private final SelectionSpec mSelectionSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        mMatisse = matisse;
        mSelectionSpec = SelectionSpec.getCleanInstance();
        mSelectionSpec.mimeTypeSet = mimeTypes;
        mSelectionSpec.mediaTypeExclusive = mediaTypeExclusive;
    }

    public SelectionCreator showSingleMediaType(boolean v) { mSelectionSpec.showSingleMediaType = v; return this; }
    public SelectionCreator countable(boolean v) { mSelectionSpec.countable = v; return this; }

    public SelectionCreator maxSelectable(int maxSelectable) {
        if (maxSelectable < 1) {
            throw new IllegalArgumentException("maxSelectable must be greater than or equal to one");
        }
        mSelectionSpec.maxSelectable = maxSelectable;
        return this;
    }

    /**
     * 已选中的项，打开时保持选中
     */
    public SelectionCreator setSelectionItems(List<Item> items) {
        mSelectionSpec.selectedItems.clear();
        if (items != null) {
            mSelectionSpec.selectedItems.addAll(items);
        }
        return this;
    }

    public SelectionCreator gridExpectedSize(int size) { mSelectionSpec.gridExpectedSize = size; return this; }
    public SelectionCreator restrictOrientation(int orientation) { mSelectionSpec.orientation = orientation; return this; }
    public SelectionCreator thumbnailScale(float scale) { mSelectionSpec.thumbnailScale = scale; return this; }
    public SelectionCreator imageEngine(ImageEngine engine) { mSelectionSpec.imageEngine = engine; return this; }
    public SelectionCreator originalEnable(boolean enable) { mSelectionSpec.originalable = enable; return this; }
    public SelectionCreator maxOriginalSize(int size) { mSelectionSpec.originalMaxSize = size; return this; }
    public SelectionCreator autoHideToolbarOnSingleTap(boolean enable) { mSelectionSpec.autoHideToolbar = enable; return this; }
    public SelectionCreator setSelType(String selType) { mSelectionSpec.selType = selType; return this; }

    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MatisseActivity.class);
        Fragment fragment = mMatisse.getFragment();
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
