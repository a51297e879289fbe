/*
 * Supplies images for HTML text shown in a TextView. Each request returns an empty
 * LevelListDrawable at once and starts a Glide load with rounded corners. When the image arrives,
 * LevelDrawableTarget scales it to the TextView's measured width, swaps it into the placeholder
 * and resets the text so the view lays out again. The target holds the view and the placeholder
 * weakly, so a load that finishes after either is gone does nothing.
 */
package com.ralrobex.interactioncenter.activity.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.imageglide.GlideRoundTransform;
import com.ralrobex.kittools.image.GlideApp;

import java.lang.ref.WeakReference;

public class EventImageGetter implements Html.ImageGetter {

    private static final String TAG = "EventImageGetter";
    private TextView textView;
    private Context context;
    public EventImageGetter(TextView textView) {
        this.textView = textView;
        this.context = textView.getContext();
    }
    @Override
    public Drawable getDrawable(String source) {
        Logger.t(TAG).d("getDrawable source:"+source);
        LevelListDrawable levelListDrawable = new LevelListDrawable();
        //调用Glide加载图片,再结合LevelListDrawable当图片加载成功地时候,替换掉占位图
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // Rounded-corner transform with radius 6; the source data is cached on disk.
        RequestOptions transforms = requestOptions.transform(new GlideRoundTransform(context, 6));
        GlideApp.with(context).asDrawable().load(source).apply(transforms).into(new LevelDrawableTarget(textView, levelListDrawable));
        // Returned empty and with no bounds set, so it takes no space until the load fills it.
        return levelListDrawable;
    }

    private static class LevelDrawableTarget extends CustomTarget<Drawable> {
        private WeakReference<LevelListDrawable> drawableRef;
        private WeakReference<TextView> viewRef;

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            applyDrawable(resource,transition);
        }

        private LevelDrawableTarget(TextView view, LevelListDrawable levelListDrawable) {
            this.viewRef = new WeakReference<>(view);
            this.drawableRef = new WeakReference<>(levelListDrawable);
        }

        public void applyDrawable(Drawable resource, Transition<? super Drawable> transition) {
            if (drawableRef.get() == null || viewRef.get() == null) {
                return;
            }
            TextView view = viewRef.get();

            // The width is read when the image arrives, so it is 0 if the view has not been
            // measured yet.
            int containerWidth = view.getMeasuredWidth();//获取textView的宽度

            // Keeps the aspect ratio: a 500x300 image in a 1000 px wide view gives scale 2.0 and
            // height 600.
            float scale =containerWidth*1.0f/resource.getIntrinsicWidth();
            int containHeight = (int) (resource.getIntrinsicHeight() * scale);
            drawableRef.get().setBounds(0, 0, containerWidth, containHeight);
            // Level 1 holds the loaded image, and setting the level switches the placeholder from
            // its empty state to that image.
            drawableRef.get().addLevel(1, 1, resource);
            drawableRef.get().setLevel(1);
            // Setting the same text again makes the TextView lay out its image spans with the new
            // bounds.
            view.setText(view.getText());
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
        }
    }
}
