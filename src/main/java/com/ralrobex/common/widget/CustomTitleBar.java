/*
 * Builds a 44 dp title bar in code: a back button at the start, a centered single-line title, and
 * an end slot holding either an image or a text button. Clicks on the back button and on both end
 * views go to one TitleBarClickListener, and nothing happens until one is set. The end-slot
 * setters show one of the slot's two views and hide the other. The Glide loaders fill either image
 * from a URL, and the title and end text can also come from layout attributes read in the
 * constructor.
 */
package com.ralrobex.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用标题栏：左侧返回、居中标题、右侧图片或文字。左右点击交给 TitleBarClickListener。
 */
public class CustomTitleBar extends FrameLayout {

    /** 标题栏左右按钮点击 */
    public interface TitleBarClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Inner row that holds every child. It is exposed through getLl_title_bar so callers can style
     * it.
     */
    private RelativeLayout llTitleBar;
    private ImageView leftImage;
    private TextView titleText;
    private ImageView rightImage;
    private TextView rightText;
    /**
     * May stay null, so each click handler checks it first.
     */
    private TitleBarClickListener titleBarClickListener;

    public CustomTitleBar(Context context) {
        this(context, null);
    }

    public CustomTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        // a layout may give the title as android:title and the right button's words as android:text;
        // setTitle / setRightText replace them
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.title});
        // Indices follow the order of the attribute array: 0 is text and 1 is title. A missing
        // title gives null, which leaves the title empty.
        titleText.setText(a.getText(1));
        if (a.getText(0) != null) {
            // Goes through setRightText so the end image is hidden and the text is shown.
            setRightText(a.getText(0).toString());
        }
        a.recycle();
    }

    private int dp(float value) {
        // Adding 0.5 rounds to the nearest pixel. For example, 44 dp at density 2.625 is 115.5,
        // which becomes 116 rather than 115.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init(Context context) {
        llTitleBar = new RelativeLayout(context);
        addView(llTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));

        leftImage = new ImageView(context);
        leftImage.setId(View.generateViewId());
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Default back arrow drawn in code with a 2 dp stroke; setLeftImg or onLineLoadLeftImage
        // replace it.
        leftImage.setImageDrawable(new BackArrowDrawable(Color.parseColor("#222222"), dp(2)));
        leftImage.setContentDescription("返回");
        RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(dp(44), dp(44));
        leftLp.addRule(RelativeLayout.ALIGN_PARENT_START);
        leftLp.addRule(RelativeLayout.CENTER_VERTICAL);
        llTitleBar.addView(leftImage, leftLp);
        leftImage.setOnClickListener(v -> {
            if (titleBarClickListener != null) {
                titleBarClickListener.onLeftClick();
            }
        });

        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setTextColor(Color.parseColor("#222222"));
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setGravity(Gravity.CENTER);
        // Holds back 120 dp of the screen width so a long title ends in an ellipsis instead of
        // running under the 44 dp buttons. On a 1080 px screen at density 3 the title is at most
        // 720 px wide.
        titleText.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(120));
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        llTitleBar.addView(titleText, titleLp);

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setPadding(dp(12), dp(12), dp(12), dp(12));
        // The end image and the end text share the same slot at the end of the row, and both start
        // hidden until a setter shows one.
        rightImage.setVisibility(GONE);
        RelativeLayout.LayoutParams rightImgLp = new RelativeLayout.LayoutParams(dp(44), dp(44));
        rightImgLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightImgLp.addRule(RelativeLayout.CENTER_VERTICAL);
        llTitleBar.addView(rightImage, rightImgLp);

        rightText = new TextView(context);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setTextColor(Color.parseColor("#222222"));
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(dp(16), 0, dp(16), 0);
        rightText.setVisibility(GONE);
        RelativeLayout.LayoutParams rightTextLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dp(44));
        rightTextLp.addRule(RelativeLayout.ALIGN_PARENT_END);
        rightTextLp.addRule(RelativeLayout.CENTER_VERTICAL);
        llTitleBar.addView(rightText, rightTextLp);

        // One handler for both end views, so callers need not know which one is showing.
        OnClickListener rightClick = v -> {
            if (titleBarClickListener != null) {
                titleBarClickListener.onRightClick();
            }
        };
        rightImage.setOnClickListener(rightClick);
        rightText.setOnClickListener(rightClick);
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.titleBarClickListener = listener;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public TextView getTitleView() {
        return titleText;
    }

    /** 标题颜色，格式如 #333333；无法解析时不变 */
    public void setTitleColor(String color) {
        // Null or empty input returns with no change. A string Color.parseColor cannot read is
        // ignored, and the old colour stays.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            titleText.setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException ignored) {
        }
    }

    public void setTitleColor2(int color) {
        // Takes a resolved ARGB colour int, unlike setTitleColor, which parses a string.
        titleText.setTextColor(color);
    }

    public void setLeftImg(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setLeftImgAlpha(float alpha) {
        leftImage.setAlpha(alpha);
    }

    public void setLeftVisible(boolean visible) {
        leftImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImg(int resId) {
        // Hides the text first so the two end views are never shown together.
        rightText.setVisibility(GONE);
        rightImage.setVisibility(VISIBLE);
        rightImage.setImageResource(resId);
    }

    public void setRightText(String text) {
        rightImage.setVisibility(GONE);
        // Null or empty text leaves the whole end slot empty, because the image was hidden just
        // above.
        rightText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        rightText.setText(text);
    }

    /** 左侧图标使用网络图片 */
    public void onLineLoadLeftImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // An empty URL keeps the current icon; otherwise Glide replaces it with the loaded
            // image.
            Glide.with(getContext()).load(url).into(leftImage);
        }
    }

    /** 右侧图标使用网络图片 */
    public void onLineLoadRightImage(String url) {
        // Switches the slot the same way as setRightImg, but an empty URL returns before anything
        // changes, so the current end view stays.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        rightText.setVisibility(GONE);
        rightImage.setVisibility(VISIBLE);
        Glide.with(getContext()).load(url).into(rightImage);
    }

    /** 标题栏内容区（设置背景色等） */
    public RelativeLayout getLl_title_bar() {
        return llTitleBar;
    }

    /** 返回箭头 */
    private static final class BackArrowDrawable extends Drawable {
        /**
         * The arrow is a stroked, round-capped path whose colour and width are fixed in the
         * constructor and whose shape scales with the bounds.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        BackArrowDrawable(int color, float strokeWidth) {
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            float w = getBounds().width();
            float h = getBounds().height();
            path.reset();
            // Points are fractions of the bounds. For 20×20 bounds the line runs from (13,3) to
            // (6,10) to (13,17), an open chevron pointing left.
            path.moveTo(w * 0.65f, h * 0.15f);
            path.lineTo(w * 0.3f, h * 0.5f);
            path.lineTo(w * 0.65f, h * 0.85f);
            canvas.save();
            // The path is built from the origin, so the canvas is moved to the bounds' top-left
            // corner and restored afterwards.
            canvas.translate(getBounds().left, getBounds().top);
            canvas.drawPath(path, paint);
            canvas.restore();
        }

        @Override
        public int getIntrinsicWidth() {
            // A fixed 40 px, not scaled with density. In the 44 dp button with 12 dp padding,
            // CENTER_INSIDE never enlarges it, so at density 3 it stays 40 px inside a 60 px
            // content box.
            return 40;
        }

        @Override
        public int getIntrinsicHeight() {
            return 40;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The stroked lines leave most pixels transparent, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
