/*
 * Callback for custom image targets. Subclasses must handle the ready resource, while the start,
 * failure and clear hooks do nothing unless overridden.
 */
package com.ralrobex.common.image;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class  AbstractImageLoaderTarget<R> {
    public abstract void onResourceReady(@NonNull R resource);

    public void onLoadStarted() {

    }

    public void onLoadFailed(@Nullable Drawable drawable) {

    }

    public void onLoadCleared(@Nullable Drawable drawable) {

    }


}
