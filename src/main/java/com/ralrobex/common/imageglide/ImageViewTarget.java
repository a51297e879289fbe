package com.ralrobex.common.imageglide;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A successful load sets the drawable and clearing removes it, if the view still shows it (a
 * subclass that shows its own copy keeps it). Failure leaves the view as it is, so placeholder and
 * error drawables are never shown.
 */
public class ImageViewTarget extends CustomViewTarget<ImageView, Drawable> {
    private Drawable shown;

    public ImageViewTarget(ImageView view) {
        super(view);
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        if (view.getDrawable() == shown) {
            view.setImageDrawable(null);
        }
        shown = null;
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {

    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        shown = resource;
        view.setImageDrawable(resource);
    }
}
