// Stand-in for the html-textview library (not served by any registry): an Html.ImageGetter that loads each img
// source over HTTP on a background thread, scales it to the TextView's width, and redraws the text when it arrives.
package org.sufficientlysecure.htmltextview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HtmlHttpImageGetter implements Html.ImageGetter {

    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "HtmlHttpImageGetter");
        thread.setDaemon(true);
        return thread;
    });

    private final TextView container;
    private final URI baseUri;
    private final boolean matchParentWidth;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HtmlHttpImageGetter(TextView textView) {
        this(textView, null, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl) {
        this(textView, baseUrl, false);
    }

    public HtmlHttpImageGetter(TextView textView, String baseUrl, boolean matchParentWidth) {
        this.container = textView;
        this.matchParentWidth = matchParentWidth;
        URI uri = null;
        if (baseUrl != null) {
            try {
                uri = URI.create(baseUrl);
            } catch (IllegalArgumentException ignored) {
                // relative sources then stay unresolved
            }
        }
        this.baseUri = uri;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable urlDrawable = new UrlDrawable();
        if (source == null || source.isEmpty()) {
            return urlDrawable;
        }
        final String url = resolve(source);
        LOADER.execute(() -> {
            Bitmap bitmap = download(url);
            if (bitmap == null) {
                return;
            }
            mainHandler.post(() -> {
                BitmapDrawable drawable = new BitmapDrawable(container.getResources(), bitmap);
                int available = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                if (available > 0 && (width > available || matchParentWidth)) {
                    height = (int) ((long) height * available / width);
                    width = available;
                }
                drawable.setBounds(0, 0, width, height);
                urlDrawable.drawable = drawable;
                urlDrawable.setBounds(0, 0, width, height);
                // Setting the same text again makes the TextView measure the new image size.
                container.setText(container.getText());
            });
        });
        return urlDrawable;
    }

    private String resolve(String source) {
        if (baseUri == null) {
            return source;
        }
        try {
            return baseUri.resolve(source).toString();
        } catch (IllegalArgumentException e) {
            return source;
        }
    }

    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Placeholder returned at once; draws the loaded image once it arrives. */
    static final class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
