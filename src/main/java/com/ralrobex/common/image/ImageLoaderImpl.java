/*
 * Wraps Glide behind AbstractImageLoader as a chained builder. A loadImage call stores a
 * configured RequestBuilder in the request field, listener may wrap it with callbacks, and an into
 * call starts the load on an ImageView or a custom target. Options are applied once at load time
 * by apply. Because request is one shared field, loadImage must come before listener and into, and
 * each new loadImage replaces the pending request; without a prior load, listener and into do
 * nothing.
 */
package com.ralrobex.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * 基于 Glide 的图片加载实现
 */
public class ImageLoaderImpl extends AbstractImageLoader {

    /**
     * Pending request set by the latest loadImage and consumed by into; it stays null until the
     * first load, which turns listener and into into no-ops.
     */
    private RequestBuilder<Drawable> request;

    @Override
    public AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions options) {
        // Glide.with(context) ties the load to that context's lifecycle; options may be null, in
        // which case apply returns the builder unchanged.
        request = apply(Glide.with(context).load(url), options);
        return this;
    }

    @Override
    public AbstractImageLoader loadImage(Context context, String url) {
        return loadImage(context, url, null);
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int resID, ImageLoaderOptions options) {
        request = apply(Glide.with(context).load(resID), options);
        return this;
    }

    @Override
    public AbstractImageLoader loadImage(Context context, int resID) {
        return loadImage(context, resID, null);
    }

    /**
     * Copies ImageLoaderOptions onto the builder; a resource id of 0 means unset, so
     * placeholder(0) and error(0) are never applied.
     */
    private RequestBuilder<Drawable> apply(RequestBuilder<Drawable> builder, ImageLoaderOptions options) {
        if (options == null) {
            return builder;
        }
        if (options.getPlaceholder() != 0) {
            builder = builder.placeholder(options.getPlaceholder());
        }
        if (options.getError() != 0) {
            builder = builder.error(options.getError());
        }
        // Circle and rounded corners exclude each other and circle wins: options with circle() and
        // round(8) give a circular crop and ignore the radius; a radius of 0 or below adds no
        // transform.
        if (options.isCircle()) {
            builder = builder.transform(new CircleCrop());
        } else if (options.getRoundRadius() > 0) {
            builder = builder.transform(new RoundedCorners(options.getRoundRadius()));
        }
        if (options.isCrossFade()) {
            builder = builder.transition(DrawableTransitionOptions.withCrossFade());
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> AbstractImageLoader listener(final ImageLoaderRequestListener<R> listener) {
        // Calling listener before any loadImage has no effect, and the listener is not kept for a
        // later load.
        if (request == null || listener == null) {
            return this;
        }
        request = request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // A null GlideException is reported as an empty message; the returned boolean goes
                // back to Glide, where true means the event was handled and the target's own
                // failure handling is skipped.
                return listener.onLoadFailed(e == null ? "" : e.getMessage(), isFirstResource);
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The Drawable is cast to R without a check, so R must be Drawable or a supertype;
                // a mismatch only fails where the caller uses the value.
                return listener.onResourceReady((R) resource, isFirstResource);
            }
        });
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        // A null request or view skips the load without any callback.
        if (request != null && imageView != null) {
            request.into(imageView);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void into(View view, final AbstractImageLoaderTarget<T> target) {
        if (request == null || view == null || target == null) {
            return;
        }
        // CustomViewTarget forwards Glide's events for this view to the caller's target: load
        // start, failure, ready and clear each map to the matching target method.
        request.into(new CustomViewTarget<View, Drawable>(view) {
            @Override
            protected void onResourceLoading(@Nullable Drawable placeholder) {
                target.onLoadStarted();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                target.onLoadFailed(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                // Same unchecked cast as in listener: T must accept a Drawable.
                target.onResourceReady((T) resource);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
                // Glide calls this when the view's request is cleared, passing the placeholder so
                // the target can stop showing the old drawable.
                target.onLoadCleared(placeholder);
            }
        });
    }

    @Override
    public void clear(Context context, ImageView imageView) {
        if (context != null && imageView != null) {
            // Cancels any load bound to the ImageView and frees its resources; a null context or
            // view does nothing.
            Glide.with(context).clear(imageView);
        }
    }
}
