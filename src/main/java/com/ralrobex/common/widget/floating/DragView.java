/*
 * Shows one floating advert image that the user can drag around the screen and that snaps to the
 * nearest side edge when released. The constructor filters the rule's adverts by date range, daily
 * time windows and a show-once flag, sorts the rest by stored show count, then display level, then
 * a random tie-break, and inflates the layout only for the first one. Dragging works only after
 * setCanDrag(true) and while the view is open. open(), close(), forceOpen() and forceClose() slide
 * the view partly past its edge and dim the image, and clicks go to a DragViewClickListener.
 */
package com.ralrobex.common.widget.floating;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.custom.adv.AdvertsBean;
import com.ralrobex.entity.custom.adv.AdvsRuleBean;
import com.ralrobex.entity.custom.adv.RecordNormalAdvBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.utils.HostUtil;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

public class DragView extends FrameLayout {
    private static final String TAG = "DragView";
    public static int MODEL_LEFT = 0; //可拖动留在页面左侧
    public static int MODEL_RIGHT = 1;//可拖动留在页面右侧

    /**
     * lastX/lastY hold the previous move position for per-event deltas, while downX/downY keep the
     * press position so total travel can also be checked against the touch slop.
     */
    private int lastX, lastY, downX, downY;
    private ImageView imageView;
    private View closeView;
    private int statusHeight, screenWidth, screenHeight, screenWidthHalf;
    /**
     * Starts true; open() and close() return early unless this flag changes state, and dragging is
     * ignored while it is false.
     */
    private boolean isOpen = true;
    private int minScrollerDistance;
    /**
     * Set only by setCanDrag and false by default, so until it is set, moves neither reposition
     * the view nor trigger the release snap.
     */
    private boolean mIsDrag;
    private Animation mOpenAnimation = null;
    private Animation mCloseAnimation = null;
    private int showModel = MODEL_RIGHT;
    private int type;
    /**
     * 浮窗底部不可移动高度
     */
    private int limitPaddingBottom;
    private Context context;
    /**
     * Reset on every press and set once movement reaches the touch slop; it decides whether
     * onTouchEvent consumes the event.
     */
    private boolean isDrag;//是否处于拖动中
    private DragViewClickListener dragViewClickListener;
    private AdvertsBean advertsBean;


    public DragView(Context context, AdvsRuleBean advsRuleBean, int type) {
        super(context);
        this.context = context;
        // Any position other than "left_down", including null, selects the right-side layout.
        if (("left_down").equals(advsRuleBean.getPos())) {
            this.showModel = MODEL_LEFT;
        } else {
            this.showModel = MODEL_RIGHT;
        }
        this.type = type;
        // If no advert qualifies, init() never runs, so imageView and closeView stay null and the
        // view shows nothing.
        dealData(advsRuleBean);
    }

    /**
     * 广告逻辑处理，根据时间，优先级算出展示的广告；
     *
     * @param advsRuleBean
     */
    private void dealData(AdvsRuleBean advsRuleBean) {
        if (advsRuleBean.getAdverts() == null || advsRuleBean.getAdverts().size() == 0)
            return;
        List<AdvertsBean> data = new ArrayList<>();
        handlerByDataAndShowonce(data, advsRuleBean.getAdverts());
        int size = data.size();
        if (size > 0) {
            if (data.size() > 1) {
                // Fewer stored shows sort first; with equal counts the lower display level sorts
                // first. When both match, the order is a fresh coin flip on each comparison.
                Collections.sort(data, new Comparator<AdvertsBean>() {
                    @Override
                    public int compare(AdvertsBean t1, AdvertsBean t2) {
                        int t1_show_count = SpUtils.getRecordNormalAdvCount(1, t1.getId());
                        int t2_show_count = SpUtils.getRecordNormalAdvCount(1, t2.getId());
                        if (t1_show_count != t2_show_count) {
                            // Example: counts 3 and 1 give 2, so the advert shown once sorts
                            // ahead.
                            return t1_show_count - t2_show_count;
                        } else {
                            if (t1.getDisplayLevelInt() == t2.getDisplayLevelInt()) {
                                int randomInt = new Random().nextInt(2);
                                Logger.t("DragView").d("randomInt=====>" + randomInt);
                                if (randomInt == 0) {
                                    return -1;
                                } else {
                                    return 1;
                                }
                            }
                            return t1.getDisplayLevelInt() - t2.getDisplayLevelInt();
                        }
                    }
                });
            }

        }
        if (data.size() > 0) {
            // Only the head of the sorted list is shown; the other candidates are discarded.
            this.advertsBean = data.get(0);
            init();
        }
    }

    private void handlerByDataAndShowonce(List<AdvertsBean> data, List<AdvertsBean> cpAdvertsBean) {
        // Filtering uses the server-side clock in HostUtil rather than the device clock, and the
        // day string built from it anchors the daily windows below.
        long currentTimeStamp = HostUtil.serverTime;
        Logger.t(TAG).d("currentTimeStamp=====>" + currentTimeStamp);
        String yyyyMMdd = TimeUtil.getDay(currentTimeStamp);
        Logger.t(TAG).d("yyyyMMdd=====>" + yyyyMMdd);
        for (AdvertsBean bean : cpAdvertsBean) {
            int show_count = SpUtils.getRecordNormalAdvCount(1, bean.getId());
            // A show-once advert is skipped unless its stored count is -1.
            if (StringUtils.isEqual("1", bean.getShowOnce() + "")) {
                // 如过一次，（如果已经加载过图片，放弃）

                if (show_count != -1)
                    continue;
            }
            // A parse failure in any of this advert's times is caught and only drops that one
            // advert from the candidates.
            try {
                long currentAdvStartTime = TimeUtil.time2timestamp(bean.getStartTime());
                long currentAdvEndTime = TimeUtil.time2timestamp(bean.getEndTime());
                if (currentTimeStamp < currentAdvStartTime || currentTimeStamp > currentAdvEndTime)
                    continue;
                String displayTimeTmp = bean.getDisplayTime();
                // An advert with an empty display time is never added, even inside its start–end
                // range.
                if (!TextUtils.isEmpty(displayTimeTmp)) {
                    // The display time holds "|"-separated windows, each "start-end". Each side is
                    // prefixed with today's date and parsed, and the advert is added once for the
                    // first window containing the current time.
                    String str[] = displayTimeTmp.split("\\|");
                    if (str.length > 0) {
                        for (String advTimeTmp : str) {
                            String advsTime[] = advTimeTmp.split("-");
                            // Segments that do not split into exactly two parts are ignored.
                            if (advsTime.length == 2) {
                                String advstart = yyyyMMdd + " " + advsTime[0];
                                String advEnd = yyyyMMdd + " " + advsTime[1];
                                long advTimeStart = TimeUtil.jsonToTimeInMillis2(advstart);
                                long advTimeEnd = TimeUtil.jsonToTimeInMillis2(advEnd);
                                if (currentTimeStamp >= advTimeStart && currentTimeStamp <= advTimeEnd) {
                                    Logger.t(TAG).d("advstart=" + advstart + "--" + advTimeStart + "    advEnd=" + advEnd + "--" + advTimeEnd);
                                    data.add(bean);
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * init() runs inside the constructor and overwrites this field, so a value passed here only
     * holds if it is set after construction.
     */
    public void setLimit(int limitPaddingBottom) {
        this.limitPaddingBottom = limitPaddingBottom;
    }

    private void init() {
        // The system touch slop is the smallest movement that counts as a drag rather than a tap.
        minScrollerDistance = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        screenWidth = ScreenUtils.getRealWidth(context);
        screenWidthHalf = screenWidth / 2;

        screenHeight = ScreenUtils.getRealHeight(context);

        statusHeight = getStatusHeight();

        // Reserved bottom band, scaled with screen width. Example: width 1080 gives 200*1080/375 =
        // 576 px with integer division.
        this.limitPaddingBottom = 200 * screenWidth / 375;


        if (MODEL_LEFT == showModel) {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_left, this, true);
            // Left layout starts near the left edge; the right one at 283*1080/375 = 815 px for a
            // 1080 px screen.
            this.setX(4 * screenWidth / 375);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.floating_layout_right, this, true);
            this.setX(283 * screenWidth / 375);
        }


        closeView = findViewById(R.id.float_close);
        // Type 1 lowers the start position by the status bar height plus a dimension resource;
        // other types use only the scaled height.
        if (type == 1)
            this.setY(504 * screenHeight / 812 + statusHeight + context.getResources().getDimension(R.dimen.rmrb_dp50));
        else this.setY(504 * screenHeight / 812);
        imageView = findViewById(R.id.float_img);
        ImageUtils.getInstance().loadImage(imageView, advertsBean.getCoverAddrV());
        // Saves a record keyed by the advert id under category 1 through SpUtils, the same store
        // dealData reads show counts from when it filters and sorts.
        RecordNormalAdvBean recordNormalAdvBean = new RecordNormalAdvBean();
        recordNormalAdvBean.setAdvId(advertsBean.getId());
        SpUtils.saveOrUpdateNormalAdvInfor(1, recordNormalAdvBean);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dragViewClickListener != null)
                    dragViewClickListener.onImgClick();
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dragViewClickListener != null)
                    dragViewClickListener.onCloseClick();
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int currenx = (int) event.getRawX();
        int curreny = (int) event.getRawY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops parent views such as scrolling lists from taking over the gesture once it
                // starts here.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                lastX = currenx;
                downX = currenx;
                lastY = curreny;
                downY = curreny;
                break;
            case MotionEvent.ACTION_CANCEL:
                /* 取消状态 */
                break;
            case MotionEvent.ACTION_UP:
                // Releases without a real drag, or while dragging is disabled, do not snap, so
                // taps still reach the click listeners.
                if (!mIsDrag || !isDrag) {
                    break;
                }
                // The side is chosen from the finger's raw X, not the view's position. Releasing
                // at 600 on a 1080 px screen (half 540) snaps right.
                if (currenx >= screenWidthHalf) {
                    this.animate().setInterpolator(new DecelerateInterpolator())
                            .setDuration(500)
                            .xBy(screenWidth - this.getWidth() - getX())
                            .start();
                } else {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(this, "x", new float[]{getX(), 0});
                    animator.setInterpolator(new DecelerateInterpolator());
                    animator.setDuration(500);
                    animator.start();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int diffX, diffY, diffDownX, diffDownY;
                diffX = currenx - lastX;
                diffY = curreny - lastY;
                diffDownX = currenx - downX;
                diffDownY = curreny - downY;
                // Two distances are measured: since the last move event and since the press.
                // Either reaching the slop marks a drag.
                double factX = Math.sqrt(diffX * diffX + diffY * diffY);
                double factDownX = Math.sqrt(diffDownX * diffDownX + diffDownY * diffDownY);
                if (factX == 0 && factDownX == 0) {
                    isDrag = false;
                    break;//没有移动
                } else {
                    if (factX >= minScrollerDistance || factDownX >= minScrollerDistance) {
                        isDrag = true;
                    }
                }
                //限制在屏幕左右边界及上（状态栏）下（预留区域）边界内
                if (mIsDrag && isOpen) {
                    // X is clamped to [0, screenWidth - width]. Example: X 900, diffX 50, width
                    // 200 on 1080 px gives 950, which exceeds 880, so X becomes 880.
                    setX(getX() + diffX >= 0 ? (getX() + diffX >= screenWidth - this.getWidth() ? screenWidth - this.getWidth() : getX() + diffX) : 0);
                    // Y is clamped between the status bar height and the point where the bottom
                    // edge meets the reserved band: screenHeight - height - limitPaddingBottom.
                    setY(getY() + diffY >= statusHeight ? (getY() + diffY + this.getHeight() >= screenHeight - limitPaddingBottom ? screenHeight - this.getHeight() - limitPaddingBottom : getY() + diffY) : statusHeight);
                }
                // Last position updates even when the move is not applied, so the next delta is
                // measured from the current finger position.
                lastX = currenx;
                lastY = curreny;
                break;
        }

        // Events are consumed during a drag; otherwise FrameLayout's default handling applies.
        return isDrag || super.onTouchEvent(event);
    }

    /**
     * Returns a readable name for the four handled actions and an empty string for any other
     * action.
     */
    public String formatActon(int actionid) {
        String str = "";
        if (actionid == MotionEvent.ACTION_DOWN) {
            str = "ACTION_DOWN";
        } else if (actionid == MotionEvent.ACTION_UP) {
            str = "ACTION_UP";
        } else if (actionid == MotionEvent.ACTION_MOVE) {
            str = "ACTION_MOVE";
        } else if (actionid == MotionEvent.ACTION_CANCEL) {
            str = "ACTION_CANCEL";
        }

        return str;
    }

    /*
     * 获取状态栏高度，失败时返回0
     */
    public int getStatusHeight() {
        int statusHeight = 0;
        try {
            // Reads the framework's internal status bar dimension id through reflection. Any
            // failure, such as the class or field being absent, yields 0, which lets dragging
            // reach the very top.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField(
                    "status_bar_height").get(object).toString());
            statusHeight = getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            return 0;
        }
        return statusHeight;
    }

    // 打开动画
    public void open() {
        if (isOpen)
            return;
        isOpen = true;
        // Built once and cached; move_dis is fixed from screenWidth at that time.
        if (null == mOpenAnimation) {
            int move_dis = 50 * screenWidth / 375;
            if (showModel == MODEL_LEFT) {
                // Left mode slides in from move_dis pixels left of the layout position. Right mode
                // uses a positive offset, sliding in from the right.
                mOpenAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        -move_dis,
                        Animation.ABSOLUTE,
                        0.0F,
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        0
                );
            } else {
                mOpenAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        move_dis,
                        Animation.ABSOLUTE,
                        0.0F,
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        0
                );
            }

            mOpenAnimation.setDuration(350);
            mOpenAnimation.setFillEnabled(true);
            // Fill-after keeps the final translation drawn after the animation ends. View
            // animations move only the drawing, not the view's X used for touch bounds.
            mOpenAnimation.setFillAfter(true);
        }
        startAnimation(mOpenAnimation);
        if (imageView != null)
            imageView.setAlpha(1.0f);
    }

    /**
     * Sets state without animation; imageView is non-null only when an advert was selected at
     * construction.
     */
    public void forceOpen() {
        isOpen = true;
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        imageView.setAlpha(1.0f);
    }

    public void forceClose() {
        // Clears any running animation and shows the view before applying the closed offset at
        // once.
        clearHomeAnim();
        setVisibility(View.VISIBLE);
        isOpen = false;
        imageView.setAlpha(0.0f);
        // Example: 1080 px width gives 50*1080/375 = 144 px of offset past the edge.
        int move_dis = 50 * screenWidth / 375;
        if (showModel == MODEL_LEFT) {
            mCloseAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    -move_dis,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0
            );
        } else {
            mCloseAnimation = new TranslateAnimation(
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    move_dis,
                    Animation.ABSOLUTE,
                    0,
                    Animation.ABSOLUTE,
                    0
            );
        }
        // Zero duration applies the offset instantly. This instance replaces the cached close
        // animation, so later close() calls reuse it, along with its listener.
        mCloseAnimation.setDuration(0);
        mCloseAnimation.setFillEnabled(true);
        mCloseAnimation.setFillAfter(true);
        mCloseAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (imageView != null) {
                    // Alpha goes from 0 during the jump to 0.5 once it ends, matching the dimmed
                    // look close() gives.
                    imageView.setAlpha(0.5f);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(mCloseAnimation);

    }

    // 关闭动画
    public void close() {
        if (!isOpen)
            return;
        isOpen = false;
        // Lazily built like the open animation, but forceClose may already have replaced it.
        if (null == mCloseAnimation) {
            int move_dis = 50 * screenWidth / 375;
            if (showModel == MODEL_LEFT) {
                mCloseAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        -move_dis,
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        0
                );
            } else {
                mCloseAnimation = new TranslateAnimation(
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        move_dis,
                        Animation.ABSOLUTE,
                        0,
                        Animation.ABSOLUTE,
                        0
                );
            }
            mCloseAnimation.setDuration(350);
            mCloseAnimation.setFillEnabled(true);
            mCloseAnimation.setFillAfter(true);
        }
        startAnimation(mCloseAnimation);
        if (imageView != null)
            imageView.setAlpha(0.5f);


    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * Removes the view animation, which drops any fill-after offset, and restores full opacity.
     */
    public void clearHomeAnim() {
        clearAnimation();
        if (imageView != null) {
            imageView.setAlpha(1.0f);
        }
    }


    public void setCanDrag(boolean canDrag) {
        mIsDrag = canDrag;
    }

    public void setData(AdvsRuleBean advsRuleBean) {

    }

    public AdvertsBean getAdvertsBean() {
        return advertsBean;
    }

    public void setOnDragViewClick(DragViewClickListener dragViewClickListener) {
        this.dragViewClickListener = dragViewClickListener;
    }

    /**
     * Callbacks for taps on the advert image and on the close control, both wired in init().
     */
    public interface DragViewClickListener {
        void onImgClick();

        void onCloseClick();
    }
}
