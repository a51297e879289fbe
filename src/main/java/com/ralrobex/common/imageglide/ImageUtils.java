/*
 * Wraps Glide image loading for ImageViews behind a lazily created singleton, plus bitmap helpers
 * that scale, crop, compose, draw text and save to app storage. Most public load methods follow
 * one path: return on a null view, show a fallback drawable for an empty URL, skip the request
 * when the view's tag already holds the same URL (avoidDoubleSameUrl), then choose GIF or static
 * RequestOptions by whether the URL contains ".gif". The view tag is therefore state shared
 * between successive calls on the same ImageView. Theme backgrounds are also kept in a per-URL map
 * of soft references and refitted to screen width by zoomCropBitmap. Downloaded images are written
 * to app storage, either after a 200 ms delay on the view's handler or on RxJava threads, and each
 * resulting path is reported through OnImageResultListener.
 */
package com.ralrobex.common.imageglide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.R;
import com.ralrobex.common.utils.FileClearUtil;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.kittools.image.GlideApp;
import com.ralrobex.kittools.upload.FileZipUtils;
import com.calnolor.wheat.ability.tools.AppContext;
import com.calnolor.wheat.ability.tools.BitMapUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Singleton utility; the per-URL theme bitmap map is instance state, so every caller shares the
 * one cache reached through getInstance().
 */
@NBSInstrumented
public class ImageUtils {
    /**
     * Default corner value. It is passed to GlideRoundTransform as the angle and, in the
     * outline-clipping overloads, converted with dp2px to set the outline radius.
     */
    private static final int ANGLENUM     = 6;
    /**
     * Reset to null on every non-GIF call of homeThemeImageLoadAndSave, then filled from the soft
     * cache entry of the URL the view showed before, and passed to baseThemeBgScreenOptions.
     */
    public static        Bitmap defaultThemeBitmap;
    // 主题背景图片缓存，按url保存
    private Map<String, SoftReference<Bitmap>> bitmapList = new HashMap<>();

    /**
     * Private so the only instance is the one Holder creates.
     */
    private ImageUtils() {
    }

    /**
     * 静态内部类单例模式
     */
    private static class Holder {
        /**
         * Created when Holder is first touched, which happens in getInstance; JVM class
         * initialisation runs once, so concurrent first calls still see a single instance.
         */
        private static final ImageUtils INSTANCE = new ImageUtils();
    }

    /**
     * Returns the shared instance; repeated calls always return the same object.
     */
    public static ImageUtils getInstance() {
        return Holder.INSTANCE;
    }


    /**
     * Loads with high priority and DATA disk caching, which keeps the downloaded source bytes. The
     * application context ties the request to the app lifecycle rather than to the screen holding
     * the view. No tag check is done here, so the same URL is requested again on every call.
     */
    public void loadImageHighLev(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        try {
            GlideApp.with(AppContext.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same high-priority DATA load, but through the view's own context, so the request follows
     * that screen's lifecycle, and resID is shown if the load fails.
     */
    public void loadImageHighLev(ImageView imageView, String url,int resID) {
        if (imageView == null) {
            return;
        }
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(resID)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the first overload this returns early on an empty URL, and the caller's listener is
     * attached with addListener, so it is notified of success or failure alongside Glide's own
     * handling.
     */
    public void loadImageHighLev(ImageView imageView, String url, RequestListener<Drawable> requestListener) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA))
                    .addListener(requestListener)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清理缓存的背景图片
     */
    public void clearCacheBitmapList() {
        // Dropping every soft reference makes the next homeThemeImageLoadAndSave call for any URL
        // go back to Glide; bitmaps already shown in views are separate objects and stay on
        // screen.
        if (bitmapList.size() > 0) {
            bitmapList.clear();
        }
    }

    /**
     * 设置首页主题背景图片
     *
     * @param imageView
     * @param url
     */
    public void homeThemeImageLoadAndSave(final ImageView imageView, final int imageHeight, final String url) {
        // Null view: nothing is done. The whole body sits in one try block, so any exception while
        // choosing or decoding only prints a stack trace.
        if (imageView == null) {
            return;
        }
        try {
            // GIF URLs go straight to the view with no placeholder, bypassing both the tag check
            // and the soft cache, and the view's tag is left unchanged.
            if (!TextUtils.isEmpty(url) && url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseNoDefaultOptions())
                        .into(imageView);
            } else {
                // Cleared first so a value left from an earlier call on another view is not
                // reused.
                defaultThemeBitmap = null;
                if (!TextUtils.isEmpty(url)) {
                    // The tag still holds the URL of this view's previous request, written by
                    // avoidDoubleSameUrl; it must be read here, before avoidDoubleSameUrl
                    // overwrites it with the new URL.
                    Object viewTag = imageView.getTag();
                    if (viewTag != null) {
                        String lastRequestUrl = (String) viewTag;
                        //last request bitmap info
                        if (bitmapList.containsKey(lastRequestUrl)) {
                            SoftReference<Bitmap> bitmapSoftReference = bitmapList.get(lastRequestUrl);
                            if (bitmapSoftReference != null) {
                                defaultThemeBitmap = bitmapSoftReference.get();
                            }
                        }
                    }
                    // Same URL as the tag: the image already on screen stays and no request is
                    // made.
                    if (!avoidDoubleSameUrl(imageView, url)) {
                        return;
                    }

                    // Memory hit: the cached copy is shown without going through Glide.
                    if (!TextUtils.isEmpty(url) && bitmapList.containsKey(url)) {
                        SoftReference<Bitmap> bitmapSoftReference = bitmapList.get(url);
                        Bitmap cachedBitmap = bitmapSoftReference != null ? bitmapSoftReference.get() : null;
                        if (cachedBitmap != null) {
                            imageView.setImageBitmap(cachedBitmap);
                            return;
                        }
                        // The soft reference was cleared by the garbage collector; removing the
                        // stale key matters because onResourceReady only stores a new copy when
                        // the key is absent.
                        bitmapList.remove(url);
                    }

                    // Cache miss: Glide decodes the URL with the full-screen theme placeholder
                    // from baseThemeBgScreenOptions and hands the drawable to this custom target.
                    Glide.with(AppContext.getContext())
                            .load(url)
                            .apply(baseThemeBgScreenOptions(defaultThemeBitmap))
                            .into(new ImageViewTarget(imageView) {
                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    super.onLoadFailed(errorDrawable);
                                    // On failure the default theme resource is decoded and fitted
                                    // with width and height 0, meaning device width and screen
                                    // height, then shown.
                                    Bitmap resBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppContext.getContext().getResources(), R.drawable.rmrb_placeholder_default_theme);
                                    Bitmap bitmap1 = zoomCropBitmap(resBitmap, 0, 0, true);
                                    imageView.setImageBitmap(bitmap1);
                                }

                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The drawable is cast to BitmapDrawable to get its pixels;
                                    // GIF URLs never reach this target because they took the first
                                    // branch.
                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                                    if (bitmap != null) {
                                        // Width 0 means device width, and imageHeight caps the
                                        // height. Example: device width 1080, source 1000x2000,
                                        // imageHeight 1920 gives a 1080x2160 fit, cut from the top
                                        // to 1080x1920.
                                        Bitmap bitmap1 = zoomCropBitmap(bitmap, 0, imageHeight, true);
                                        if (bitmap1 != null) {
                                            imageView.setImageBitmap(bitmap1);
                                            // Only the first successful result per URL is stored;
                                            // a later result for the same URL is displayed but not
                                            // cached.
                                            if (!bitmapList.containsKey(url)) {
                                                // The displayed bitmap is redrawn onto a fresh
                                                // bitmap of the same size and config, so the cache
                                                // holds its own object rather than the one the view
                                                // uses.
                                                Bitmap copyBitmap = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
                                                Canvas canvas = new Canvas(copyBitmap);
                                                Paint paint = new Paint();
                                                canvas.drawBitmap(bitmap1, new Matrix(), paint);
                                                SoftReference<Bitmap> bitmapSoftReference = new SoftReference<>(copyBitmap);
                                                bitmapList.put(url, bitmapSoftReference);
                                            }
                                        }
                                    }
                                }
                            });
                } else {
                    // Empty URL: the tag is cleared so the next non-empty URL is never treated as
                    // a repeat, and the default theme image is fitted to the full screen and
                    // shown.
                    imageView.setTag(null);
                    Bitmap resBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppContext.getContext().getResources(), R.drawable.rmrb_placeholder_default_theme);
                    Bitmap bitmap1 = zoomCropBitmap(resBitmap, 0, 0, true);
                    imageView.setImageBitmap(bitmap1);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前显示的页面主题背景图片，范围整个屏幕
     *
     * @param imageView
     * @param url
     */
    public void loadImageViewByScreen(final ImageView imageView, final int imageHeight, final String url) {
        // Null view: nothing happens.
        if (imageView == null) {
            return;
        }
        // Tag set to "" so a later real URL always differs from it; the default placeholder is
        // loaded instead.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).load(R.drawable.rmrb_placeholder_default).into(imageView);
            return;
        }
        // This check runs before the try block, so an exception raised inside it reaches the
        // caller.
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // Animated images keep their frames: GIF options apply no resize or crop.
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions())
                        .into(imageView);
            } else {
                // override asks Glide to decode at about device width by imageHeight, which limits
                // memory; setResource then refits the result exactly.
                int screenWidth = UiUtils.getDeviceWidth(AppContext.getContext());
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                options.override(screenWidth, imageHeight);
                // No crossfade, so the fitted bitmap replaces the placeholder at once.
                options.dontAnimate();
                GlideApp.with(AppContext.getContext())
                        .asBitmap()
                        .load(url)
                        .apply(options)
                        .into(new BitmapImageViewTarget(imageView) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // A null resource returns early, leaving whatever the view already
                                // shows instead of clearing it.
                                if (resource == null) {
                                    return;
                                }
                                // Fits to device width and crops from the top to imageHeight when
                                // the source is portrait or square and taller than that; a null
                                // result leaves the view unchanged.
                                Bitmap bitmap = zoomCropBitmap(resource, 0, imageHeight, true);
                                if (bitmap != null) {
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same empty-URL, tag and GIF handling as loadImageViewByScreen, but the size of a static
     * image comes from the caller.
     */
    public void loadScaleImageViewByScreen(final ImageView imageView, String url, final int imageWidth, final int imageHeight) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext()).load(R.drawable.rmrb_placeholder_default).into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions())
                        .into(imageView);
            } else {
                RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
                // Both sizes non-zero: Glide decodes to that fixed size. If either is 0, a
                // GlidesScaleImageTransform built from the app context is applied instead.
                if (imageWidth != 0 && imageHeight != 0) {
                    options.override(imageWidth, imageHeight);
                } else {
                    options.transform(new GlidesScaleImageTransform(AppContext.getContext()));
                }
                options.dontAnimate();
                // Static images load straight into the view with the options chosen above, with no
                // custom target.
                GlideApp.with(AppContext.getContext()).load(url).apply(options).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * General loader using the default placeholder for loading and error.
     */
    public void loadImage(ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        // Empty URL: tag "" so the next real URL is not skipped, and the default placeholder
        // resource itself is loaded.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(R.drawable.rmrb_placeholder_default)
                    .apply(baseOptions())
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // Plain substring test, so "x.gif?w=200" and a path such as "/a.gif/b.jpg" both take
            // the GIF branch.
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions())
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseOptions())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like loadImage, but resource serves as placeholder and error and, for an empty URL, as the
     * image itself.
     */
    public void loadImage(ImageView imageView, String url, int resource) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(resource)
                    .apply(baseOptions(resource, resource))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // GIF and static branches differ only in the options helper; both use resource for
            // placeholder and error.
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions(resource, resource))
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseOptions(resource, resource))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载图片
     *
     * @param context
     * @param url
     */
    public void preloadImage(Context context, String url) {
        // Empty URL or null context does nothing.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        try {
            // Fetches into Glide's DATA disk cache without a view; preload() starts the request
            // and returns immediately.
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // false lets Glide's normal failure handling run.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // true marks the resource as handled by this listener, so Glide does
                            // not pass it on to the preload target.
                            return true;
                        }
                    }).preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载图片,带请求监听
     *
     * @param context
     * @param url
     */
    public void preloadImage(Context context, String url, RequestListener<Drawable> requestListener) {
        // Same preload, but the caller's listener decides what its return values mean for the
        // preload target.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        try {
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(requestListener).preload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 预加载图片到本地
     *
     * @param context
     * @param url
     */
    public void preloadImageInDir(Context context, String url) {
        // Empty URL or null context does nothing.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }
        try {
            // ALL stores both source data and any transformed result; downloadOnly at original
            // size starts the fetch, and since the returned future is never read, the call does
            // not block.
            GlideApp.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounded-corner loader with ANGLENUM corners and resource as placeholder; an empty URL loads
     * the resource itself with the same corner options.
     */
    public void loadAngleImage(ImageView imageView, String url, int resource) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            GlideApp.with(AppContext.getContext())
                    .load(resource)
                    .apply(baseAngleOptions(resource, imageView, ANGLENUM))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // GIFs use the rounded GIF options, which also skip the memory cache, so every display
            // decodes the frames again.
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions(resource, resource, imageView, ANGLENUM))
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseAngleOptions(resource, imageView, ANGLENUM))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Corners here come from clipping the view to an outline rather than from a bitmap transform,
     * so the same rounding applies to placeholder, static image and GIF.
     */
    public void loadAngleImage(ImageView imageView, String url, Bitmap errAndLoadingBitmap, int angle) {
        if (imageView == null) {
            return;
        }
        // angle is treated as dp and converted to pixels for RenderViewOutlineProvider;
        // setClipToOutline makes the view draw only inside that outline.
        imageView.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(angle)));
        imageView.setClipToOutline(true);
        // Empty URL: the given bitmap itself is loaded, and also serves as the placeholder.
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(errAndLoadingBitmap)
                    .apply(baseAngleOptions(errAndLoadingBitmap, imageView))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            if (url.contains(".gif")) {
                // GIF: the bitmap is placeholder and error, and the memory cache is skipped.
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions(errAndLoadingBitmap, errAndLoadingBitmap, imageView))
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseAngleOptions(errAndLoadingBitmap, imageView))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delegates with the default placeholder and ANGLENUM as the corner angle.
     */
    public void loadAngleImage(ImageView imageView, String url) {
        loadAngleImage(imageView, url, R.drawable.rmrb_placeholder_default, ANGLENUM);
    }


    /**
     * Delegates with the default placeholder and ANGLENUM as the outline radius in dp.
     */
    public void loadUrlCircularImageView(ImageView imageView, String url) {
        loadUrlCircularImageView(imageView, url, R.drawable.rmrb_placeholder_default, ANGLENUM);
    }

    /**
     * Clips the view to a RenderViewOutlineProvider outline of angle dp, then loads the URL with
     * error as placeholder.
     */
    public void loadUrlCircularImageView(ImageView imageView, String url, int error, int angle) {
        if (imageView == null) {
            return;
        }
        // Clipping is set up before the empty-URL check, so the placeholder shown for an empty URL
        // is clipped as well.
        imageView.setOutlineProvider(new RenderViewOutlineProvider(UiUtils.dp2px(angle)));
        imageView.setClipToOutline(true);
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(error)
                    .apply(baseOptions(error))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            if (url.contains(".gif")) {
                // GIFs get error for both placeholder and failure, with DATA caching and no
                // transform.
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseOgifOptions(error, error))
                        .into(imageView);
            } else {
                // thumbnail(0.1f) loads a copy at 10% of the target size in parallel and shows it
                // until the full image is ready; baseOptions(int) caches the transformed RESOURCE
                // rather than the source.
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .thumbnail(0.1f)
                        .apply(baseOptions(error))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 避免相同URL加载
     */
    private boolean avoidDoubleSameUrl(ImageView showImageView, String newUrl) {
        // Returns false only when the tag equals newUrl; otherwise it writes newUrl into the tag
        // and returns true. Example: tag "a.jpg", call with "a.jpg" gives false; call with "b.jpg"
        // sets the tag to "b.jpg" and gives true. An empty newUrl returns true and leaves the tag
        // alone. The tag must be a String or null because it is cast.
        if (TextUtils.isEmpty(newUrl)) return true;
        if (showImageView != null) {
            if (showImageView.getTag() != null && newUrl.equals((String) showImageView.getTag())) {
                return false;
            } else {
                // Written before the load starts, so the URL stays in the tag whether the load
                // succeeds or fails; repeating that URL on this view is skipped either way until
                // the tag changes.
                showImageView.setTag(newUrl);
            }
        }
        return true;
    }

    /**
     * 加载圆角图片
     *
     * @param imageView
     * @param url
     * @param error
     * @param angle
     */
    public void loadAngleImage(ImageView imageView, String url, int error, int angle) {
        // Corners of angle via GlideRoundTransform after centerCrop, with error as placeholder; an
        // empty URL loads error itself, and its tag is reset to "".
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(error)
                    .apply(baseAngleOptions(error, imageView, angle))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // GIFs use the rounded GIF options with error as placeholder and failure image.
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions(error, error, imageView, angle))
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseAngleOptions(error, imageView, angle))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     *
     * @param imageView     加载控件
     * @param url           地址
     * @param loadingAndErr 加载中 和加载失败图片
     */
    public void loadImageCircle(ImageView imageView, String url, int loadingAndErr) {
        // Circle-cropped loader; loadingAndErr is both placeholder and error, and for an empty URL
        // it is loaded as the image.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(loadingAndErr)
                    .apply(baseCicleOptions(loadingAndErr, loadingAndErr))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // There is no GIF branch, so every URL, animated or not, gets the same circle-crop
            // options.
            GlideApp.with(AppContext.getContext())
                    .load(url)
                    .apply(baseCicleOptions(loadingAndErr, loadingAndErr))
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载裁剪图片
     *
     * @param imageView
     * @param url
     */
    public void loadImageCrop(ImageView imageView, String url) {
        // Default-placeholder loader with centerCrop added on top of the shared option helpers.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(R.drawable.rmrb_placeholder_default)
                    .apply(baseOptions().centerCrop())
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            // GIFs get centerCrop on top of baseGifOptions(); static images on top of
            // baseOptions().
            if (url.contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseGifOptions().centerCrop())
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .apply(baseOptions().centerCrop())
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     * @param loadingRes 加载时候图片
     * @param errRes     失败时候图片
     */
    public void loadImageDifferent(ImageView imageView, String url, int loadingRes, int errRes) {
        // Separate loading and error images, with a crossfade from placeholder to result.
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageView.setTag("");
            // Empty URL: the loading image itself is loaded, with errRes used if that fails.
            GlideApp.with(AppContext.getContext())
                    .load(loadingRes)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .apply(baseOptions(loadingRes, errRes))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, url)) {
            return;
        }
        try {
            if (url.contains(".gif")) {
                // GIFs also get ANGLENUM rounded corners and skip the memory cache; static images
                // are not rounded.
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(baseGifOptions(loadingRes, errRes, imageView, ANGLENUM))
                        .into(imageView);
            } else {
                // baseOptions(int,int) does not call dontAnimate, so the crossfade set by
                // transition stays in effect.
                GlideApp.with(AppContext.getContext())
                        .load(url)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .apply(baseOptions(loadingRes, errRes))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********************************************************************************************************************************************
     * ***********************************************下面是Gide参数*******************************************************************************
     * *********************************************************************************************************************************************
     */
    private static RequestOptions baseOptions(int loadingRes, int errRes) {
        // Placeholder and error with DATA caching; no transform and no animation setting.
        return new RequestOptions()
                .placeholder(loadingRes)
                .error(errRes)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }


    /**
     * Default placeholder for both states; dontAnimate turns off transitions for any request using
     * these options.
     */
    private static RequestOptions baseOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_default)
                .error(R.drawable.rmrb_placeholder_default)
                .dontAnimate();
    }

    /**
     * Builds a new placeholder on every call: the default theme resource is decoded, fitted by
     * zoomCropBitmap with width and height 0 to device width and screen height, and wrapped in a
     * BitmapDrawable.
     */
    private RequestOptions baseThemeBgScreenOptions(Bitmap bitmap) {
        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        Bitmap resBitmap = NBSBitmapFactoryInstrumentation.decodeResource(AppContext.getContext().getResources(), R.drawable.rmrb_placeholder_default_theme);
        Bitmap bitmap1 = zoomCropBitmap(resBitmap, 0, 0, true);
        Drawable drawable = new BitmapDrawable(AppContext.getContext().getResources(), bitmap1);
        requestOptions.placeholder(drawable);
        return requestOptions;
    }


    /**
     * circleCrop crops the result to a circle, after which the options' placeholder and error
     * apply.
     */
    private static RequestOptions baseCicleOptions(int loadingRes, int errRes) {
        return new RequestOptions()
                .placeholder(loadingRes)
                .error(errRes)
                .circleCrop()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * RESOURCE caches only the decoded, center-cropped result on disk, unlike the DATA strategy
     * used by most helpers here.
     */
    private static RequestOptions baseOptions(int placeholder) {
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }


    /**
     * Placeholder and error with DATA caching, no transform and no memory-cache skip.
     */
    private static RequestOptions baseOgifOptions(int placeholder, int errRes) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(errRes)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }


    /**
     * centerCrop together with GlideRoundTransform at the given angle, DATA caching, and
     * placeholder only, so failure shows the placeholder.
     */
    private static RequestOptions baseAngleOptions(int placeholder, ImageView imageView, int angle) {
        return new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(AppContext.getContext(), angle))
                .placeholder(placeholder)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * The bitmap is wrapped in a BitmapDrawable with app resources so it scales for screen
     * density, then used as the center-cropped placeholder.
     */
    private static RequestOptions baseAngleOptions(Bitmap placeholder, ImageView imageView) {
        BitmapDrawable placeholders = new BitmapDrawable(AppContext.getContext().getResources(), placeholder);
        return new RequestOptions()
                .centerCrop()
                .placeholder(placeholders)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }


    /**
     * Rounded GIF options: skipMemoryCache(true) forces a fresh decode from the disk cache on each
     * display.
     */
    private static RequestOptions baseGifOptions(int placeholder, int error, ImageView imageView, int angle) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new GlideRoundTransform(AppContext.getContext(), angle));
    }

    /**
     * The placeholder bitmap is wrapped once and that single drawable serves as both placeholder
     * and error.
     */
    private static RequestOptions baseGifOptions(Bitmap placeholder, Bitmap error, ImageView imageView) {
        BitmapDrawable placeholders = new BitmapDrawable(AppContext.getContext().getResources(), placeholder);
        return new RequestOptions()
                .placeholder(placeholders)
                .error(placeholders)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(true);
    }

    /**
     * Placeholder and error resources with DATA caching for GIF loads.
     */
    private static RequestOptions baseGifOptions(int placeholder, int error) {
        return new RequestOptions()
                .placeholder(placeholder)
                .error(error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }


    /**
     * GIF defaults: the default placeholder for loading and error, with no transform.
     */
    private static RequestOptions baseGifOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.drawable.rmrb_placeholder_default)
                .error(R.drawable.rmrb_placeholder_default);
    }

    /**
     * Only DATA caching: no placeholder, error image or transform, so the view keeps its current
     * image until the result arrives.
     */
    private static RequestOptions baseNoDefaultOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Used by loadOneTimeGif: called once, after a delay equal to the sum of all frame delays.
     */
    public interface GifListener {

        void gifPlayComplete();
    }


    /**
     * 图片路径回调
     */
    public interface OnImageResultListener {
        /**
         * Receives the absolute path of a saved file, called on the thread that did the save: the
         * view's UI thread for SaveFileRunnable, and an RxJava new thread for onImageAndDownload.
         */
        void onResult(String imagePath);
    }

    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param listener
     */
    public void loadImageAndDownload(ImageView imageView, String url, OnImageResultListener listener) {
        // Angle 0, JPEG, and the image is displayed as well as saved.
        loadImageAndDownload(imageView, url, 0, false, false, listener);
    }

    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param isPng         是否保存为png
     * @param listener
     */
    public void loadImageAndDownload(ImageView imageView, String url, boolean isPng, OnImageResultListener listener) {
        // Angle 0; isPng picks PNG or JPEG for the saved file.
        loadImageAndDownload(imageView, url, 0, isPng, false, listener);
    }

    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param listener
     */
    public void loadImageAndDownload(ImageView imageView, String url, int angle, OnImageResultListener listener) {
        // Saves as JPEG and displays the image, rounded with the given angle.
        loadImageAndDownload(imageView, url,angle, false, false, listener);
    }

    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param angle         要显示图片角度
     * @param settingImg    为true时不设置图片
     * @param listener
     */
    public void loadImageAndDownload(ImageView imageView, String url, int angle, boolean settingImg, OnImageResultListener listener) {
        // Passes settingImg through with isPng false, so the file is always JPEG.
        loadImageAndDownload(imageView, url, angle, false, settingImg, listener);
    }


    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param angle         要显示图片角度
     * @param listener
     * @param isPng
     * @param settingImg    为true时不设置图片
     */
    public void loadImageAndDownload(ImageView imageView, String url, int angle, final boolean isPng, final boolean settingImg, final OnImageResultListener listener) {
        // Null view does nothing.
        if (imageView == null) {
            return;
        }
        try {
            // Both caches are off, so every call downloads again; the angle transform runs before
            // display and saving, so the file holds the rounded result.
            final RequestOptions options = new RequestOptions()
                    .transform(new GlideRoundTransform(AppContext.getContext(), angle))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            GlideApp.with(AppContext.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        // One pending save per target: each new setResource cancels the previous
                        // runnable, so results arriving within 200 ms of each other save only the
                        // last bitmap.
                        SaveFileRunnable runnable = null;

                        @Override
                        protected void setResource(final Bitmap resource) {
                            // settingImg true leaves the view untouched and only saves the bitmap.
                            if (!settingImg) {
                                imageView.setImageBitmap(resource);
                            }
                            if (runnable != null) {
                                imageView.removeCallbacks(runnable);
                            }
                            // The bitmap is handed to the runnable without copying, and it is
                            // compressed on the view's UI thread after 200 ms.
                            runnable = new SaveFileRunnable(AppContext.getContext(), resource, isPng, listener);
                            imageView.postDelayed(runnable, 200);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * File variant of the ANGLENUM rounded loader: the absolute path plays the URL's role for the
     * tag check and the ".gif" test, so file must not be null.
     */
    public void loadAngleImage(ImageView imageView, File file, int resource) {
        if (imageView == null) {
            return;
        }
        if (TextUtils.isEmpty(file.getAbsolutePath())) {
            imageView.setTag("");
            GlideApp.with(AppContext.getContext())
                    .load(file)
                    .apply(baseAngleOptions(resource, imageView, ANGLENUM))
                    .into(imageView);
            return;
        }
        if (!avoidDoubleSameUrl(imageView, file.getAbsolutePath())) {
            return;
        }
        try {
            // The GIF test looks at the whole absolute path, so a directory name containing ".gif"
            // also selects GIF options.
            if (file.getAbsolutePath().contains(".gif")) {
                GlideApp.with(AppContext.getContext())
                        .load(file)
                        .apply(baseGifOptions(resource, resource, imageView, ANGLENUM))
                        .into(imageView);
            } else {
                GlideApp.with(AppContext.getContext())
                        .load(file)
                        .apply(baseAngleOptions(resource, imageView, ANGLENUM))
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * url转Bitmap
     *
     * @param netUrl
     * @return
     */
    public static Bitmap netToLocalBitmap(String netUrl) {
        // Blocking network read: on Android this must run off the main thread. Any IOException,
        // including a malformed URL, is logged and null returned.
        URL url = null;
        InputStream inputStream = null;
        try {
            url = new URL(netUrl);
            inputStream = url.openStream();
            // Returns null when the bytes cannot be decoded as an image.
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeStream(inputStream);
            inputStream.close();
            return bitmap;
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
        return null;
    }


    /**
     * 图片下载接口
     *
     * @param imageView     要显示的页面
     * @param url           要显示的网络图片
     * @param listener
     */
    public void onImageAndDownload(ImageView imageView, final String url, final OnImageResultListener listener) {
        // The download runs on the io scheduler: get() blocks until Glide has the original-size
        // file in its disk cache, and that file is then emitted.
        Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File file = GlideApp.with(AppContext.getContext()).load(url)
                        .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                emitter.onNext(file);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // Named from the current time in milliseconds with a .jpg extension
                        // whatever the downloaded format is, inside the app's external Pictures
                        // directory.
                        String path = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + System.currentTimeMillis() + ".jpg";
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(path);
                            InputStream fis = new FileInputStream(file);
                            try {
                                // Copies in 8 KB chunks until read returns -1.
                                byte[] buffer = new byte[8192];
                                int len;
                                while ((len = fis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                }
                            } finally {
                                // The inner finally closes the input even when a write fails; the
                                // output is closed by the outer finally.
                                fis.close();
                            }
                            // Called only after the full copy; any exception inside the copy skips
                            // it and just prints the stack trace.
                            if (listener != null) {
                                Log.e("图片路径", path);
                                listener.onResult(path);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Download failures end here and the listener is never called.
                        throwable.printStackTrace();
                    }
                });
    }


    /**
     * Navigation icon loader with no tag check: an empty URL sets defaultResource directly, GIF
     * URLs play once, and other URLs load at high priority with defaultResource as error.
     */
    public void loadBottomTab(ImageView ivNavigation, String url, int defaultResource) {
        if (ivNavigation == null) return;
        if (TextUtils.isEmpty(url)) {
            ivNavigation.setImageResource(defaultResource);
        } else {
            if (url.contains(".gif")) {
                // The exact string "default.gif" is passed on as an empty URL, so loadOneTimeGif
                // plays defaultResource instead of fetching anything.
                if (url.equals("default.gif")) {
                    // 默认gif时加载默认资源
                    ImageUtils.getInstance().loadOneTimeGif(ivNavigation, "", defaultResource);
                } else {
                    ImageUtils.getInstance().loadOneTimeGif(ivNavigation, url, defaultResource);
                }
            } else {
                ImageUtils.getInstance().loadImageHighLev(ivNavigation, url, defaultResource);
            }
        }
    }


    /**
     * 加载gif，单次播放
     *
     * @param imageView
     * @param url
     */
    public void loadOneTimeGif(ImageView imageView, String url, int defaultResource) {
        // Plays once with no completion callback.
        loadOneTimeGif(url, imageView, null, defaultResource);
    }


    /**
     * 加载GIf单次不循环播放
     *
     * @param url
     * @param iv
     * @param listener
     */
    public void loadOneTimeGif(String url, final ImageView iv, final ImageUtils.GifListener listener, int defaultResource) {
        // Memory cache skipped, ALL disk caching, decoding at original size, and 16-bit RGB_565
        // frames preferred where possible.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .format(DecodeFormat.PREFER_RGB_565);
        try {
            RequestBuilder<GifDrawable> requestBuilder = GlideApp.with(AppContext.getContext()).asGif();
            // Empty URL: defaultResource is loaded as the GIF.
            if (!TextUtils.isEmpty(url)) {
                requestBuilder.load(url);
            } else {
                requestBuilder.load(defaultResource);
            }
            requestBuilder.apply(options).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // false lets the request fail as normal.
                    return false;
                }

                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    try {
                        // Reaches Glide's internal decoder by reflection through the fields state,
                        // frameLoader and gifDecoder, plus the method getDelay(int). Because
                        // setLoopCount(1) comes after these lookups, a failed lookup is caught
                        // below and also leaves the loop count unchanged.
                        Class gifDrawableClass = GifDrawable.class;
                        Field gifStateFiled = gifDrawableClass.getDeclaredField("state");
                        gifStateFiled.setAccessible(true);
                        Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                        Field gifFrameLoaderFiled = gifStateClass.getDeclaredField("frameLoader");
                        gifFrameLoaderFiled.setAccessible(true);
                        Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                        Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                        Object gifDecoder = gifDecoderField.get(gifFrameLoaderFiled.get(gifStateFiled.get(resource)));
                        Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelayMethod.setAccessible(true);
                        // Loop once, so the last frame stays on screen after playback.
                        resource.setLoopCount(1);
                        if (listener != null) {
                            int duration = 0;
                            int frameCount = resource.getFrameCount();
                            // Sums every frame's delay in milliseconds. Example: 20 frames of 50
                            // ms give 1000, so gifPlayComplete is posted 1000 ms after the
                            // resource is ready.
                            for (int i = 0; i < frameCount; i++) {
                                int delay = (Integer) getDelayMethod.invoke(gifDecoder, i);
                                duration += delay;
                            }
                            // Posted through iv, so the callback runs on the UI thread.
                            iv.postDelayed(new Runnable() {
                                // Instrumentation object; preRunMethod and sufRunMethod bracket
                                // the callback.
                                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                @Override
                                public void run() {
                                    if (nbsHandler != null) nbsHandler.preRunMethod();
                                    if (listener != null) {
                                        listener.gifPlayComplete();
                                    }
                                    if (nbsHandler != null) nbsHandler.sufRunMethod();
                                }
                            }, duration);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // false lets Glide deliver the GIF to iv as normal.
                    return false;
                }
            }).into(iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 设置高斯模糊背景图
     *
     * @param iv
     */
    public void setGaussianBlur(ImageView iv) {
        // Null view does nothing.
        if (iv == null) {
            return;
        }
        try {
            // Always the fixed live_normal_bg mipmap, blurred by BlurTransformation with radius 90
            // inside a single-item MultiTransformation; the same resource is the error image.
            GlideApp.with(AppContext.getContext())
                    .load(R.mipmap.live_normal_bg)
                    .apply(RequestOptions.bitmapTransform(new MultiTransformation<Bitmap>(new BlurTransformation(90))))
                    .error(R.mipmap.live_normal_bg)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 缩放图像至合适大小
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 得到图片的宽，高
        if (bm == null) {
            // Null in gives null out.
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Scale factors are independent, so the aspect ratio is not kept. Example: 200x100 to
        // 100x100 gives 0.5 and 1.0, squeezing the width only.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // createBitmap with this matrix and filter=true produces the scaled copy with bilinear
        // filtering.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * 缩放图像至合适大小
     *
     * @param bm
     * @param newWidth
     * @param newHeight
     * @return
     */
    public Bitmap getShareZoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 得到图片的宽，高
        if (bm == null) {
            // Null in gives null out.
            return null;
        }
        int width = bm.getWidth();
        int height = bm.getHeight();
        int x = 0;
        int y = 0;
        // Keeps the centered square. Example: 300x200 gives x = 50 and width 200, so columns 50 to
        // 249 are taken; then zoomImg scales that 200x200 to the requested size.
        if (width > height) {
            x = (width - height) / 2;
            width = height;
        } else if (width < height) {
            y = (height - width) / 2;
            height = width;
        }
        Bitmap shareBitmap = zoomImg(Bitmap.createBitmap(bm, x, y, width, height), newWidth, newHeight);
        return shareBitmap;
    }

    /**
     * 将文字绘制到图片资源上
     *
     * @param text 需要填写的数字
     * @return 数字effect
     */
    public static Bitmap drawText2Bitmap(String text, int drawableIndex, Context context) {
        // Any exception, including a failed decode, returns null.
        try {
            Resources resources = context.getResources();
            float scale = resources.getDisplayMetrics().density;
            Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeResource(resources, drawableIndex);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }
            // Decoded resources are usually immutable, and Canvas needs a mutable bitmap, so a
            // mutable copy is drawn on instead.
            bitmap = bitmap.copy(bitmapConfig, true);

            Canvas canvas = new Canvas(bitmap);
            // new antialiased, bold Paint
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            paint.setColor(Color.parseColor("#FF6C0A"));
            // Text size is 22 dp converted to pixels.
            paint.setTextSize((int) (22 * scale));
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            // Position is scaled by density again when drawn, and the baseline is lifted by half
            // the text height. Example: density 2, bitmap 300x200, bounds 60x30 give x = 40 and y
            // = 46, drawn at (80, 77).
            int x = (bitmap.getWidth() - bounds.width()) / 6;
            int y = ((bitmap.getHeight() + bounds.height()) / 5);
            canvas.drawText(text, x * scale, y * scale - bounds.height() / 2, paint);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    // 保存图片到应用私有目录
    @NBSInstrumented
    public static class SaveFileRunnable implements Runnable {
        /**
         * Used for getFilesDir, so files go to app-internal storage under the Pictures subfolder.
         */
        private final Context context;
        private final boolean isPng;
        private final OnImageResultListener listener;
        private       Bitmap bitmap;
        /**
         * Instrumentation object; preRunMethod and sufRunMethod bracket run().
         */
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect() ;
        /**
         * Keeps the bitmap reference as given, with no copy, and uses it when run() executes.
         */
        public SaveFileRunnable(Context context, Bitmap bitmap, boolean isPng, OnImageResultListener listener) {
            this.context = context;
            this.listener = listener;
            this.isPng = isPng;
            this.bitmap = bitmap;
        }

        /**
         * Writes the bitmap once to filesDir/Pictures under a millisecond-timestamp name, creating
         * the directory if needed; any failure only prints a stack trace and the listener is not
         * called.
         */
        @Override
        public void run() {if (nbsHandler!=null)nbsHandler.preRunMethod();
            String type = isPng ? ".png" : ".jpg";
            File dir = new File(context.getFilesDir() + File.separator + Environment.DIRECTORY_PICTURES);
            File file = new File(dir, System.currentTimeMillis() + type);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Quality 100 gives the least JPEG compression; PNG is lossless and ignores the
                // value.
                Bitmap.CompressFormat compressFormat = isPng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                Log.e("图片路径", "图片宽高 压缩前" + bitmap.getWidth() + ":" + bitmap.getHeight());
                bitmap.compress(compressFormat, 100, fos);
                Log.e("图片路径", "图片宽高" + bitmap.getWidth() + ":" + bitmap.getHeight());
                // The listener gets the absolute path once compress returns; after that the
                // directory is passed to FileClearUtil.removeSpaceCache.
                if (listener != null) {
                    Log.e("图片路径", file.getAbsolutePath());
                    listener.onResult(file.getAbsolutePath());
                }
                //更新缓存

                FileClearUtil.removeSpaceCache(dir);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }if (nbsHandler!=null)nbsHandler.sufRunMethod();
        }
    }

    /**
     * 为图片添加填充背景色
     *
     * @param bgColor
     * @param targetBitmap
     * @param imageSize
     * @return
     */
    public Bitmap setBitmapBg(int bgColor, Bitmap targetBitmap, int imageSize) {
        // Draws on an imageSize square filled with bgColor, so transparent pixels of the target
        // show that color.
        Paint bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        // The target is stretched to exactly imageSize by imageSize, with no aspect ratio kept,
        // and drawn at the top-left.
        Bitmap targetBitmapInstance = zoomImg(targetBitmap, imageSize, imageSize);
        Bitmap bgBitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bgBitmap);
        canvas.drawRect(0, 0, imageSize, imageSize, bgPaint);
        canvas.drawBitmap(targetBitmapInstance, 0, 0, null);
        return bgBitmap;
    }

    /**
     * 将两张图片叠加合成
     *
     * @param backBitmap
     * @param targetBitmap
     * @return
     */
    public Bitmap toConformBitmap(Bitmap backBitmap, Bitmap targetBitmap) {
        // Null background gives null.
        if (backBitmap == null) {
            return null;
        }
        // The result always has the background's size; the target is drawn unscaled at (0,0), so
        // any part beyond those bounds is cut off.
        int width = backBitmap.getWidth();
        int height = backBitmap.getHeight();
        // create the new blank bitmap 创建一个新的和SRC长度宽度一样的位图
        Bitmap newb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newb);
        // draw src into
        cv.drawBitmap(backBitmap, 0, 0, null);// 在 0，0坐标开始画入src
        // draw target into
        cv.drawBitmap(targetBitmap, 0, 0, null);// 在 0，0坐标画入目标图
        cv.save();// 保存
        cv.restore();// 恢复
        return newb;
    }

    /**
     * Delegates to FileZipUtils.compressScale with the same bitmap and maxSize.
     */
    public static Bitmap compressScale(Bitmap bitmap, long maxSize) {
        return FileZipUtils.compressScale(bitmap, maxSize);
    }


    /**
     * Null in gives null out.
     */
    private Bitmap zoomCropBitmap(Bitmap originalBitmap, int widthPx, int heightPx, boolean cuted) {
        if (originalBitmap == null) {
            return null;
        }
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        // A 0 size means the device: width from getDeviceWidth, height from getScreenHeight.
        int screenWidth = widthPx == 0 ? UiUtils.getDeviceWidth(AppContext.getContext()) : widthPx;
        int screenHeight = heightPx == 0 ? UiUtils.getScreenHeight(AppContext.getContext()) : heightPx;
        // Requests width screenWidth and height screenWidth*height/width in integer math, keeping
        // the aspect ratio. Example: screen 1080 wide, source 720x1600 asks for 1080x2400.
        Bitmap fitBitmap = BitMapUtils.zoomBitMap(originalBitmap, screenWidth, screenWidth * height / width);
        Bitmap cutBitmap = null;
        // Crops only when cuted is set, the source is portrait or square, and the fitted height
        // exceeds screenHeight; it keeps rows 0 to screenHeight-1. In the example, screenHeight
        // 2000 gives 1080x2000. Landscape sources are never cropped.
        if (cuted && width <= height && fitBitmap.getHeight() > screenHeight) {
            //如果适屏后的图片的高度大于屏幕高，col，从0开始取
            int y = 0;
            cutBitmap = Bitmap.createBitmap(fitBitmap, 0, y, fitBitmap.getWidth(), screenHeight);
            return cutBitmap;
        } else {
            return fitBitmap;
        }
    }

    /**
     * 通过Glide加载图片
     *
     * @param context
     * @param view
     * @param path
     * @param radius
     * @param listener
     */
    public static void loadGlideShape(Context context, ImageView view, String path, int radius, RequestListener listener) {
        // Null context or empty path does nothing, so the view keeps its old image.
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(path)) {
            // RoundedCorners takes radius in pixels and applies it through bitmapTransform;
            // exceptions from starting the request are swallowed with no log.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(radius)).diskCacheStrategy(DiskCacheStrategy.DATA);
            try {
                GlideApp.with(context).load(path).listener(listener).apply(options).into(view);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Null context does nothing; the decoded bitmap, placeholder and error go to the caller's
     * CustomTarget instead of a view.
     */
    public void loadBitmapListener(Context context, String path, CustomTarget<Bitmap> simpleTarget, int error, int placeholder) {
        if (context == null) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .error(error)
                .placeholder(placeholder)
                .dontAnimate();
        GlideApp.with(context)
                .asBitmap()
                .load(path)
                .apply(options)
                .into(simpleTarget);
    }

    /**
     * Null view or empty URL returns with visibility unchanged.
     */
    public void loadImageAuthIcon(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Hidden on failure; returning false still lets Glide apply its own
                            // failure handling to the view.
                            imageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Shown when the image is ready; false lets Glide set the drawable on
                            // the view.
                            imageView.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface CallBackListener {
        /**
         * Receives the bitmap after the PaletteBg transform has run.
         */
        void onBitmapBack(Bitmap bitmap);
    }

    public void loadBitmapWithBg(Context context, String url, final CallBackListener callBackListener) {
        // The PaletteBg transform runs before delivery; the custom target means nothing is drawn
        // into a view.
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .transform(new PaletteBg())
                .into(new CustomTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The callback fires only when callBackListener is non-null; otherwise the
                        // result is dropped.
                        if (callBackListener != null) {
                            callBackListener.onBitmapBack(resource);
                        }
                    }

                    // Left empty, so the callback gets no notice when Glide clears the target and
                    // releases the bitmap.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }
}
