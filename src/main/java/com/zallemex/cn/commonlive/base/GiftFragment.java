/*
 * Shows a paged grid of gifts and reports taps to a listener, turning rapid repeat taps on a cell
 * into a combo counter. setDataList stores the gift list and balance, and onCreateView then calls
 * initViewPager, which splits the list into pages of columns*rows gifts, builds one GridView per
 * page and draws the page dots. A tap on a cell turns its position into an absolute index and
 * marks it selected through selectGift, which rebinds the old and new cells through refreshGift
 * and bindData. The gift then goes to onGiftSend with its tap count, while count, time and
 * mClickView are shared by every tap and by the delayed reset.
 */
package com.zallemex.cn.commonlive.base;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zallemex.cn.commonlive.Gift;
import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.widget.LongCircleView;
import com.zallemex.cn.commonlive.widget.VpViewPager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.AnimationView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 礼物面板
 */
@NBSInstrumented
public class GiftFragment extends MBaseFragment {

    public GiftFragment() {
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing is passed through it, so the
     * gifts arrive later through setDataList.
     */
    public static GiftFragment Instance() {
        GiftFragment fragment = new GiftFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Receives sends and prompts; set through setListener or taken from the host activity in
     * onAttach, and grid taps only select and send when it is non-null.
     */
    private OnGiftClickListener listener;

    public void setListener(OnGiftClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttach(Activity activity) {
        // A host activity that implements the interface becomes the listener and replaces one set
        // before attach; a later setListener call replaces it again.
        if (activity instanceof OnGiftClickListener) {
            listener = (OnGiftClickListener) activity;
        }
        super.onAttach(activity);
    }

    /**
     * Time in milliseconds of the last tap that was not ignored; a new tap within 1000 ms of it
     * continues the combo.
     */
    private Long time = 0l;
    private VpViewPager giftViewPager;
    private LinearLayout pointLl;
    private GiftVPAdapter mVpAdapter;
    /**
     * Page size is columns * rows, 4 * 2 = 8 gifts by default, and every conversion between
     * absolute index, page and cell position uses it.
     */
    private static final int COLUMNS_COUNT_DEFAULT = 4;
    private static final int ROWS_COUNT_DEFAULT = 2;
    private int columns = COLUMNS_COUNT_DEFAULT;
    private int rows = ROWS_COUNT_DEFAULT;

    /**
     * 礼物总页数
     */
    private List<View> viewPagerItems = new ArrayList<View>();

    /**
     * 礼物数量
     */
    private List<Gift> giftList = new ArrayList<Gift>();

    /**
     * 选中礼物
     */
    private int selected = -1;

    /**
     * 当前所在页
     */
    private int currentPage = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    /**
     * Current combo count; it restarts at 1 on a slow tap, after 2 s without a new tap, or when
     * bindData first highlights a newly selected cell.
     */
    private int count = 1;
    /**
     * Balance given to setDataList, compared with a gift's price in onClickGift.
     */
    private int leftMoney;
    /**
     * While true, grid taps return at once; buyThenSendGift sets it.
     */
    private boolean loading;
    private int touchMax = 50;
    private int lastX = 0;
    private int lastY = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment", container);
        // Inflated without attaching to the container; initViews then builds pages from whatever
        // giftList holds at this moment.
        View view = inflater.inflate(R.layout.fragment_gift, container, false);

        giftViewPager = view.findViewById(R.id.gift_viewPager);
        pointLl = view.findViewById(R.id.pointLl);

        initViews();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment");
        return view;
    }

    /**
     * Rebuilds the indicator as one view per page: the current page gets a 20x6 pill and the
     * others 6x6 dots, scaled by scaledDensity. Example: size 3, current 1 gives dot, pill, dot,
     * each with a 5-unit right margin; a single page gets no margin, and size 0 just clears the
     * row.
     */
    private void refreshPointView(int size, int current) {
        pointLl.removeAllViews();
        for (int i = 0; i < size; ++i) {
            ImageView pointView = new ImageView(getContext());
            float dp = getContext().getResources().getDisplayMetrics().scaledDensity;
            LinearLayout.LayoutParams layoutParam;
            if (i == current) {
                layoutParam = new LinearLayout.LayoutParams((int) (dp * 20), (int) (dp * 6));
                pointView.setBackgroundResource(R.drawable.shape_pink30_r);
            } else {
                layoutParam = new LinearLayout.LayoutParams((int) (dp * 6), (int) (dp * 6));
                pointView.setBackgroundResource(R.drawable.shape_e5e8ec_r_);
            }
            layoutParam.rightMargin = size == 1 ? 0 : (int) (dp * 5);
            pointLl.addView(pointView, layoutParam);
        }
    }


    @Override
    protected boolean initParams() {
        return false;
    }

    private void initViews() {
        initViewPager();
    }

    /**
     * Returns early before the views exist. viewPagerItems is cleared before refilling so pages do
     * not pile up, and the adapter holds this same list, which lets refreshGift index it by page.
     */
    private void initViewPager() {
        if (giftViewPager == null) return;
        intiIndicator(giftList);
        viewPagerItems.clear();
        int count = getPagerCount(giftList);
        for (int i = 0; i < count; i++) {
            viewPagerItems.add(getViewPagerItem(i));
        }
        mVpAdapter = new GiftVPAdapter(viewPagerItems);
        giftViewPager.setAdapter(mVpAdapter);
        // Keeps up to two pages on each side of the current one attached, so their grids keep
        // child views for refreshGift to update.
        giftViewPager.setOffscreenPageLimit(2);
        giftViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                NBSActionInstrumentation.onPageSelectedEnter(index, this);
                // Redraws the dots for the new page and records currentPage, which onClickGift
                // uses to turn a cell position into an absolute index.
                refreshPointView(mVpAdapter.getCount(), index);
                currentPage = index;
                NBSActionInstrumentation.onPageSelectedExit();
            }
        });
    }

    private void intiIndicator(List<Gift> list) {
        refreshPointView(getPagerCount(list), 0);
    }

    /**
     * Ceiling division of the gift count by the page size. Example with 8 per page: 17 gifts give
     * 2 plus a remainder, so 3 pages; 16 give 2; an empty list gives 0.
     */
    private int getPagerCount(List<Gift> list) {
        int size = list.size() / (columns * rows);
        if (list.size() % (columns * rows) != 0) {
            size++;
        }
        return size;
    }

    /**
     * Builds the grid for one page from giftList[page*8, end). Example: 17 gifts, page 2 gives
     * start 16 and end 17, one cell. The slice is copied into a new list, and the GridView found
     * in the layout is returned, which refreshGift later casts back from viewPagerItems.
     */
    private View getViewPagerItem(int page) {
        LayoutInflater inflater = (LayoutInflater)
                getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.layout_gift_grid, null);//找到礼物GRIDVIEW布局
        GridView gridView = layout.findViewById(R.id.chart_gift_gv);
        // Clamps the end to the list size so the last, partly filled page does not run past the
        // list.
        int end = (page + 1) * columns * rows > giftList.size() ? giftList.size() : (page + 1) * columns * rows;
        final List<Gift> list = new ArrayList<Gift>();
        list.addAll(giftList.subList(page * columns * rows, end));//把当前的每一项添加的LIST中

        GiftGVAdapter mGiftGVAdapter = new GiftGVAdapter(list, page);

        gridView.setAdapter(mGiftGVAdapter);
        gridView.setNumColumns(this.columns);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View clickView, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(clickView, position, this);
                if (loading) {
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
                // Remembered so the combo overlay and the delayed reset act on the cell that was
                // tapped.
                mClickView = clickView;
                Long clickTime = new Date().getTime();
                // A tap within 1000 ms of the previous one extends the combo, otherwise it
                // restarts. Example: taps at 0, 600 and 1700 ms give counts 1, 2, 1, since 1700 -
                // 600 = 1100.
                if (clickTime - time < 1000l) {
                    count++;
                } else {
                    count = 1;
                }
                time = clickTime;
                // selectGift runs before the count is copied into the gift, because bindData may
                // reset count on a new selection. Example: two quick taps on A, then B within 1 s,
                // make count 3, but highlighting B resets it to 1, so B is sent with number 1; a
                // second quick tap on A keeps 2 because A is already highlighted.
                if (listener != null) {
                    // Absolute index in giftList: page 1, position 3 gives 1 * 8 + 3 = 11.
                    selectGift(page * columns * rows + position);
                    Gift item = list.get(position);
                    item.setNumber(count);
                    listener.onGiftSend(item);
                }
                // From the second rapid tap on, the normal content is hidden and the combo count,
                // label, animation view and ring are shown, with the ring animation started.
                if (count >= 2) {
                    Logger.t("GiftFragment").d("tvClick 3连击以上" + count);
                    LinearLayout mll_gift = mClickView.findViewById(R.id.ll_gift);
                    mll_gift.setVisibility(View.INVISIBLE);
                    TextView tv_combo_count = mClickView.findViewById(R.id.tv_combo_count);//展示数据
                    tv_combo_count.setVisibility(View.VISIBLE);
                    TextView tv_click = mClickView.findViewById(R.id.tv_click);
                    tv_click.setVisibility(View.VISIBLE);
                    AnimationView iv_batte = mClickView.findViewById(R.id.iv_batte);
                    iv_batte.setVisibility(View.VISIBLE);
                    LongCircleView lcvClick = mClickView.findViewById(R.id.lcv_click);
                    lcvClick.startAnim();
                    lcvClick.setVisibility(View.VISIBLE);

                }

                TextView tv_click = mClickView.findViewById(R.id.tv_click);
                LinearLayout mll_gift = mClickView.findViewById(R.id.ll_gift);
                // Runs only while the combo overlay is showing and count is above 1: it restarts
                // the ring animator, triggers the animation view and shows the count, e.g. "X3".
                if (tv_click.getVisibility() == View.VISIBLE && mll_gift.getVisibility() == View.INVISIBLE &&
                        count > 1) {
                    LongCircleView lcvClick = mClickView.findViewById(R.id.lcv_click);
                    ValueAnimator valueAnimator = lcvClick.getValueAnimator();
                    valueAnimator.start();
                    TextView tv_combo_count = mClickView.findViewById(R.id.tv_combo_count);//展示数据
                    AnimationView iv_batte = mClickView.findViewById(R.id.iv_batte);
                    iv_batte.performClick();
                    tv_combo_count.setText("X" + count);
                    // Captures this tap's count; after 2 s the runnable restores the cell only if
                    // count is unchanged, so a newer tap in the streak makes the earlier runnables
                    // do nothing.
                    int lastCount = count;
                    // 2 秒内没有新的连击则恢复礼物原样
                    tv_click.postDelayed(new Runnable() {
                                             public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                                             @Override
                                             public void run() {
                                                 if (nbsHandler != null) {
                                                     nbsHandler.preRunMethod();
                                                 }
                                                 if (lastCount == count) {
                                                     RelativeLayout rl_long_click = mClickView.findViewById(R.id.rl_long_click);
                                                     LinearLayout mll_gift = mClickView.findViewById(R.id.ll_gift);
                                                     mll_gift.setVisibility(View.VISIBLE);
                                                     rl_long_click.setVisibility(View.INVISIBLE);
                                                     iv_batte.setVisibility(View.INVISIBLE);
                                                     tv_click.setVisibility(View.INVISIBLE);
                                                     lcvClick.setVisibility(View.INVISIBLE);
                                                     tv_combo_count.setVisibility(View.INVISIBLE);
                                                     // Puts the combo back to 1 once the cell has been
                                                     // restored.
                                                     count = 1;
                                                 }
                                                 if (nbsHandler != null) {
                                                     nbsHandler.sufRunMethod();
                                                 }
                                             }
                                         }
                            , 2000
                    );


                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
        return gridView;
    }

    private View mClickView;

    /**
     * Turns a cell position into an absolute index with currentPage, e.g. page 1 position 3 gives
     * 11. A tap on the already selected gift returns at once; any other gift is selected, sent to
     * the listener and the method returns.
     */
    private void onClickGift(List<Gift> list, int position) {
        Gift item = list.get(position);
        int itemIndex = currentPage * (columns * rows) + position;
        if (selected == itemIndex) {
            return;
        }
        if (selected != itemIndex) {
            selectGift(itemIndex);
            if (listener != null) {
                listener.onGiftSend(item);
            }
            return;
        }

        // 花
        if ("0".equals(item.getId())) {
            if (listener != null) {
                listener.onFlowerSend(item.getNumber());
            }
            return;
        }

        // 判断礼物是否需要购买 number字段为0表示需要购买
        if (item.getNumber() <= 0 && item.getMoney() != 0) {
            // 礼物需要购买
            if (leftMoney >= item.getMoney()) {
                // 可以购买
                buyThenSendGift(item, listener);
            } else {
                // 用户金额不足
                if (listener != null) {
                    listener.onMoneyNotEnough();
                }
            }
        } else {
            // 礼物不需要购买
            sendGift(item, listener);
        }
    }

    /**
     * Sets loading, which makes the grid's tap handler ignore further taps.
     */
    private void buyThenSendGift(Gift gift, OnGiftClickListener listener) {
        loading = true;
    }

    private void sendGift(Gift item, OnGiftClickListener listener) {
        if (listener != null) {
            listener.onGiftSend(item);
        }
    }

    /**
     * Stores the new selection first, then rebinds the previous and the new cell so the old
     * highlight goes away. With no prior selection lastSelected is -1; in Java -1 / 8 is 0 and -1
     * % 8 is -1, so refreshGift looks at page 0 and returns at its visibility check.
     */
    private void selectGift(int index) {
        int lastSelected = selected;
        selected = index;

        // 刷新
        refreshGift(lastSelected);
        refreshGift(selected);
    }

    /**
     * Splits an absolute index into page and cell: 11 gives page 1, cell 3. A cell outside the
     * grid's visible range is skipped, because only visible cells have child views, and the child
     * is found relative to the first visible position.
     */
    private void refreshGift(int index) {
        int pageLen = columns * rows;
        int page = index / pageLen;
        int giftIndex = index % pageLen;
        GridView gridView = (GridView) viewPagerItems.get(page);

        int vLastVisible = gridView.getLastVisiblePosition();//当前gridview 可见区域的最后一个item的索引值
        int vFirstVisible = gridView.getFirstVisiblePosition();//当前gridview 可见区域的第一个item的索引值
        if ((giftIndex < vFirstVisible)
                || (giftIndex > vLastVisible)) {
            return;
        }

        View view = gridView.getChildAt(giftIndex - vFirstVisible);
        // Only views built by GiftGVAdapter carry a ViewHolder tag; others are left alone.
        if (view.getTag() == null) {
            return;
        }

        Gift gift = giftList.get(index);
        bindData((ViewHolder) view.getTag(), gift, index);
    }

    /**
     * Hides the money icon for locked gifts and finds the icon as a mipmap by name; getIdentifier
     * gives 0 when no such resource exists. An unselected cell gets the plain background, hidden
     * overlay and visible content, then returns.
     */
    private void bindData(ViewHolder holder, Gift info, int itemIndex) {
        if (info == null) return;
        holder.ivMoney.setVisibility(info.isLock() ? View.GONE : View.VISIBLE);
        int identify = mContext.getResources().getIdentifier(info.getIcon(), "mipmap", mContext.getPackageName());
        holder.giftImage.setImageResource(identify);
        holder.tvTitle.setText(TextUtils.isEmpty(info.getName()) ? "" : info.getName());
        if (selected != itemIndex) {
            // 未选中
            holder.itemView.setBackgroundResource(R.color.color14151b);
            holder.rlLongClick.setVisibility(View.INVISIBLE);
            holder.giftImage.setVisibility(View.VISIBLE);
            holder.llItem.setVisibility(View.VISIBLE);
            return;
        }
        // A selected cell shows the combo overlay in place of its content while the combo is at 2
        // or more.
        if (count >= 2) {
            Logger.t("GiftFragment").d("count数据 进入展示" + count);
            holder.rlLongClick.setVisibility(View.VISIBLE);
            holder.llItem.setVisibility(View.INVISIBLE);

        }

        // Alpha 70 marks that the highlight drawable is already in place, so the highlight is
        // applied and count reset to 1 only on the first bind after a cell becomes selected;
        // rebinding an already highlighted cell keeps the combo.
        if (holder.itemView.getBackground().getAlpha() != 70) {
            // 选中
            holder.itemView.setBackgroundResource(R.drawable.shape_stroke_14151b_8ad13d_r10);
            holder.itemView.getBackground().setAlpha(70);
            count = 1;
        }
    }

    /**
     * Forwards a locked gift to the listener when one is set.
     */
    private void lockTips(Gift item, OnGiftClickListener listener) {
        if (listener != null) {
            listener.onGiftLocked(item);
        }
    }


    /**
     * A null list is ignored. The list reference and balance are stored, but pages are not rebuilt
     * here, so the data must be set before onCreateView for the grid to show it.
     */
    public void setDataList(List<Gift> gifts, int leftMoney) {
        if (gifts == null) return;
        giftList = gifts;
        this.leftMoney = leftMoney;


    }


    /**
     * Serves prebuilt page views: instantiateItem adds the stored view for a position and
     * destroyItem removes it, while the list keeps every view so the same view returns when the
     * page comes back.
     */
    static class GiftVPAdapter extends PagerAdapter {

        private List<View> views;

        public GiftVPAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(@NonNull View container, int position, @NonNull Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull View container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    /**
     * Inner class so it can reach mContext, columns, rows and bindData. Each adapter holds one
     * page's slice and its page number.
     */
    class GiftGVAdapter extends BaseAdapter {

        private List<Gift> list;
        private int page;

        public GiftGVAdapter(List<Gift> list, int page) {
            this.list = list;
            this.page = page;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Gift item = list.get(position);
            ViewHolder viewHolder;
            // A new view is inflated and its subviews looked up only when there is no recycled
            // view; a recycled one reuses the holder stored in its tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.item_gift, null);
                viewHolder.itemView = view;
                viewHolder.itemView.setBackgroundResource(R.color.color14151b);
                viewHolder.giftImage = view.findViewById(R.id.giftImage);
                viewHolder.tvTitle = view.findViewById(R.id.tvTitle);
                viewHolder.tvMoney = view.findViewById(R.id.tvMoney);
                viewHolder.tvLeftCount = view.findViewById(R.id.tvLeftCount);
                viewHolder.tvLocked = view.findViewById(R.id.tvLocked);
                viewHolder.ivMoney = view.findViewById(R.id.ivMoney);
                viewHolder.ivMoney = view.findViewById(R.id.ivMoney);
                viewHolder.lcvClick = view.findViewById(R.id.lcv_click);
                viewHolder.rlLongClick = view.findViewById(R.id.rl_long_click);
                viewHolder.ivBatte = view.findViewById(R.id.iv_batte);
                viewHolder.llItem = view.findViewById(R.id.ll_gift);
                // The tag is what refreshGift and bindData read back, and refreshGift skips views
                // without it.
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Binds with the absolute index so the selection test matches selectGift: page 2,
            // position 1 gives 2 * 8 + 1 = 17.
            bindData(viewHolder, item, position + page * (columns * rows));
            return view;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }
    }

    /**
     * Caches a cell's subviews; itemView's background alpha is read by bindData to tell whether
     * the highlight is already applied.
     */
    static class ViewHolder {
        View itemView;//整个条目的布局
        private ImageView giftImage;//礼物图标
        private TextView tvTitle;//礼物名字
        private TextView tvMoney;//礼物对应的金币数
        private AnimationView ivBatte;
        private TextView tvLeftCount;
        private TextView tvLocked;
        private ImageView ivMoney;
        private LinearLayout llItem;
        private RelativeLayout rlLongClick;
        private LongCircleView lcvClick;
    }

    /**
     * 礼物点击监听器
     */
    public interface OnGiftClickListener {
        /**
         * 发送礼物
         *
         * @param item Gift
         */
        void onGiftSend(Gift item);

        /**
         * 点击购买礼物
         *
         * @param item Gift
         */
        void onGiftBuy(Gift item);

        /**
         * 礼物锁定了，提示
         *
         * @param giftItem Gift
         */
        void onGiftLocked(Gift giftItem);

        /**
         * 玩儿币不够，提示
         */
        void onMoneyNotEnough();

        /**
         * 赠送鲜花
         */
        void onFlowerSend(int giftIndex);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * fragment 生命周期 埋点 不要随意修改
     */
    public NBSTraceUnit _nbs_trace;

    /**
     * These lifecycle overrides wrap the superclass call with tracing hooks before and, for some
     * of them, after it, keeping that order.
     */
    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), this);
        super.onPause();
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment");
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment");
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment", this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.zallemex.cn.commonlive.base.GiftFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }
}
