/*
 * Custom view that draws a horizontal growth track. It draws one dot per creator level, spaced
 * levelWidth apart from startX, with the level's score above the dot and its name below. A
 * gradient line runs through the dots, and a marker plus a bubble show the current score.
 * setGrowthParams stores the levels and the score, turns the score into a fractional level
 * position in progress, and requests layout. onMeasure then widens the view to fit every level,
 * and draw places the marker at that position and reports its x to the optional ScrollCallBack.
 */
package com.ralrobex.personalcentre.growth;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.entity.response.GrowthLevelInfo;
import com.ralrobex.personalcentre.R;

import java.util.List;

@NBSInstrumented
public class GrowthLine extends View {
    private Paint linePaint,
            greenPaint,
            circlePaint,
            levelTextPaint,
            valuePaint,
            bitmapPaint;

    private Context context;
    /**
     * Horizontal pixel distance between neighbouring level dots, 145dp.
     */
    private int levelWidth;
    /**
     * Marker position in level units: the integer part is the index of the last level reached and
     * the fraction is how far it has moved toward the next, so 1.25 is a quarter of the way from
     * level 1 to level 2.
     */
    private float progress;
    private float currentScore;
    private List<GrowthLevelInfo.CreatorLevel> creatorLevels;
    /**
     * Left inset in pixels where level 0 sits, 24dp; it is also added to the measured width.
     */
    private int startX;

    public GrowthLine(Context context) {
        super(context);
        initPaints(context);
    }

    public GrowthLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public GrowthLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    public GrowthLine(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints(context);
    }

    private void initPaints(Context context) {
        this.context = context;
        startX = dip2px(context, 24);

        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dip2px(context, 4));
        linePaint.setColor(ContextCompat.getColor(context, R.color.color_FF820C));
        linePaint.setAntiAlias(true);

        circlePaint = new Paint(Paint.DITHER_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.color_FF9A73));
        circlePaint.setAntiAlias(true);

        greenPaint = new Paint(Paint.DITHER_FLAG);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAntiAlias(true);

        levelTextPaint = new Paint(Paint.DITHER_FLAG);
        levelTextPaint.setStyle(Paint.Style.FILL);
        levelTextPaint.setColor(ContextCompat.getColor(context, R.color.color_A57765));
        levelTextPaint.setAntiAlias(true);
        levelTextPaint.setTextSize(dip2px(context, 12));

        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);

        valuePaint = new Paint(Paint.DITHER_FLAG);
        valuePaint.setStyle(Paint.Style.FILL);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setAntiAlias(true);
        valuePaint.setTextSize(dip2px(context, 16));
        valuePaint.setTextAlign(Paint.Align.CENTER);

        levelWidth = dip2px(getContext(), 145);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (creatorLevels == null) return;
        int h = getHeight();
        // The track sits 4dp below the vertical centre, and the line, dots and marker all share
        // this y.
        float y = h / 2.0f + dip2px(context, 4);
        float x = startX;
        LinearGradient linearGradient = new LinearGradient(x, y, creatorLevels.size() * levelWidth, y,
                new int[]{ContextCompat.getColor(context, R.color.color_59_FE4B05), ContextCompat.getColor(context, R.color.color_59_FF820C)}, null,
                Shader.TileMode.REPEAT);
        linePaint.setShader(linearGradient);
        canvas.drawLine(x, y, creatorLevels.size() * levelWidth, y, linePaint);
        for (int i = 0; i < creatorLevels.size(); i++) {
            int r = dip2px(context, 3);
            // r / 2 is integer division, so at density 1.5 (r = 5) the dot centre moves 2px left
            // of startX + levelWidth * i, while the labels below use r / 2.0f and centre on a
            // point 2.5px left.
            float cx = x - r / 2 + levelWidth * i;
            canvas.drawCircle(cx, y, r, circlePaint);
            String levelScore = creatorLevels.get(i).getLevelScore() + "";
            int scoreTextWidth = getTextWidth(levelTextPaint, levelScore);
            // Score labels take a fixed baseline 12dp from the top; name labels take h - 30 pixels
            // plus half the text size, so they hang near the bottom edge.
            canvas.drawText(levelScore, x - r / 2.0f + levelWidth * i - scoreTextWidth / 2.0f, dip2px(context, 12), levelTextPaint);

            String name = creatorLevels.get(i).getName();
            int nameTextWidth = getTextWidth(levelTextPaint, name);
            canvas.drawText(name, x - r / 2.0f + levelWidth * i - nameTextWidth / 2.0f, h - 30 + levelTextPaint.getTextSize() / 2.0f, levelTextPaint);
        }
        Bitmap markerBitmap = Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.current_experience_point),
                dip2px(context, 11), dip2px(context, 11), true);
        // Left edge of the marker, e.g. startX 48, progress 1.25, levelWidth 290 and a 22px marker
        // give 48 + 362.5 - 11 = 399.5.
        float cx = x + progress * levelWidth - markerBitmap.getWidth() / 2;
        canvas.drawBitmap(markerBitmap, cx, y - dip2px(context, 11) / 2.0f, bitmapPaint);

        Bitmap bubbleBitmap = Bitmap.createScaledBitmap(NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.current_experience_value_bg),
                dip2px(context, 43), dip2px(context, 22), true);
        // Adding half the 11dp marker width to the marker's left edge centres the 43dp bubble over
        // the marker's middle; the bubble is drawn against the top edge.
        float left = cx - bubbleBitmap.getWidth() / 2.0f + dip2px(context, 11) / 2.0f;
        canvas.drawBitmap(bubbleBitmap, left, 0, bitmapPaint);

        Rect rect = new Rect((int) left, 0, (int) left + dip2px(context, 43), dip2px(context, 22));
        Paint.FontMetrics fontMetrics = valuePaint.getFontMetrics();
        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        // Subtracting the mean of the font's top and bottom from the rectangle's centre puts the
        // middle of the text on the middle of the rectangle; the score is then raised 2dp and
        // drawn with its fraction dropped.
        int baseline = (int) (rect.centerY() - top / 2 - bottom / 2);
        canvas.drawText(String.valueOf((int) currentScore), rect.centerX(), baseline - dip2px(context, 2), valuePaint);
        // The listener gets the marker's left x on every draw, not only when the score changes.
        if (scrollCallBack != null) {
            scrollCallBack.onScroll(cx);
        }
    }

    /**
     * Optional receiver for the marker's left x, in this view's pixels.
     */
    ScrollCallBack scrollCallBack;

    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
        this.scrollCallBack = scrollCallBack;
    }

    interface ScrollCallBack {
        void onScroll(float dx);
    }

    public void setGrowthParams(float currentScore, List<GrowthLevelInfo.CreatorLevel> creatorLevels) {
        this.creatorLevels = creatorLevels;
        this.currentScore = currentScore;
        // Walks the levels in order up to the first score above currentScore; each level reached
        // sets progress to its index. A score above the last level adds 0.3, so scores 0, 100, 300
        // with currentScore 400 give 2.3, while exactly 300 gives 2. An empty list leaves progress
        // at its previous value.
        for (int i = 0; i < creatorLevels.size(); i++) {
            int levelScore = creatorLevels.get(i).getLevelScore();
            if (currentScore < levelScore) {
                // A score below the first level keeps the marker on level 0.
                if (i == 0) {
                    progress = 0;
                    break;
                }
                int prevLevelScore = creatorLevels.get(i - 1).getLevelScore();
                // progress still holds i - 1 from the previous pass, so scores 0, 100, 300 with
                // currentScore 150 give (150 - 100) / (300 - 100) + 1 = 1.25; the division is in
                // float because currentScore is a float.
                progress = (currentScore - prevLevelScore) / (levelScore - prevLevelScore) + progress;
                break;
            } else {
                progress = i;
                if (currentScore > creatorLevels.get(creatorLevels.size() - 1).getLevelScore()) {
                    progress += 0.3f;
                }
            }
        }
        // Makes onMeasure recompute the width for the new number of levels.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (creatorLevels == null)
            return;
        // Width is one levelWidth per level plus startX, e.g. 3 levels at density 2 give 3 * 290 +
        // 48 = 918px; height stays the size from the parent's spec. Until levels are set, the size
        // from super.onMeasure stays.
        setMeasuredDimension(creatorLevels.size() * levelWidth + startX, height);
    }

    /**
     * Adds each character's width rounded up, so widths 6.2 and 7.0 give 14; null or empty text
     * gives 0.
     */
    public static int getTextWidth(Paint paint, String str) {
        int iRet = 0;
        if (str != null && str.length() > 0) {
            int len = str.length();
            float[] widths = new float[len];
            paint.getTextWidths(str, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    /**
     * Converts dp to pixels rounding half up, e.g. 145dp at density 2.75 is 398.75 + 0.5,
     * truncated to 399.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
