/*
 * Abstract image loader used through chained calls. A loadImage overload picks a URL or resource
 * id, with or without options, and listener optionally attaches a request listener. An into method
 * then ends the chain by targeting an ImageView, or a view through a custom target.
 */
package com.ralrobex.common.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public abstract class AbstractImageLoader {

    abstract public AbstractImageLoader loadImage(Context context, String url, ImageLoaderOptions options);
    abstract public AbstractImageLoader loadImage(Context context, String url);
    abstract public AbstractImageLoader loadImage(Context context, int resID, ImageLoaderOptions options);
    abstract public AbstractImageLoader loadImage(Context context, int resID);

    /**
     * 如果不在请求过程中修改监听返回类型，尽量传递null
     */
    abstract public <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> listener);

    abstract public void into(ImageView imageView);
    abstract public <T> void into(View view, AbstractImageLoaderTarget<T> target);

    /**
     * 建议在页面销毁时调用
     */
    abstract public void clear(Context context, ImageView imageView);

}
