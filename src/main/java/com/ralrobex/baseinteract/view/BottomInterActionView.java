/*
 * Bottom action bar for a video detail page: it inflates the interaction layout, wires the like,
 * collect and share controls, and reports each action to analytics and to view models. Callers
 * supply data before the user taps, through setBottomInterActionData, setCollectData,
 * setLikeCount, setCollectionNum and setLikeSelected. Click handlers then change counts and labels
 * locally. A like tap updates local state at once and pushes the new state into a PublishSubject,
 * which is debounced for one second and posted only when it differs from the last posted state. A
 * collect tap sends its record right away, and a share tap checks the stored beans and passes them
 * to the shared ShareTools instance.
 */
package com.ralrobex.baseinteract.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.baseinteract.R;
import com.ralrobex.baseinteract.hepler.ShareCallback;
import com.ralrobex.baseinteract.hepler.ShareTools;
import com.ralrobex.baseinteract.viewmodel.EventDetailsViewModel;
import com.ralrobex.baseinteract.viewmodel.ThumbViewModel;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.entity.custom.ShareBean;
import com.ralrobex.entity.response.VideoItemBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.umeng.analytics.base.BaseUserActionQtTrack;
import com.ralrobex.umeng.analytics.common.ConvertQtBean;
import com.calnolor.wheat.ability.tools.ResUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.libpag.PAGView;

/**
 * 底部楼层、点赞、收藏、分享、关注view
 */
@NBSInstrumented
public class BottomInterActionView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "BottomInterActionView";
    public LinearLayout ll_collection, ll_like, ll_comment, ll_share;
    public TextView shareNum;
    public TextView commentNum;
    public TextView tvLikeNum;
    public TextView collectionNum;
    public ImageView ivAuthor, ivFollow, commentIcon;
    public AnimationView animLike;
    public PAGView pagFollow;
    public ConstraintLayout clFollow;
    private ImageView shareIcon;
    /**
     * Set by setBottomInterActionData. It supplies the share payload and the content id and source
     * for like posts, so it must be set before a like is posted.
     */
    private ShareBean shareBean;
    /**
     * Set together with collectStatus by setCollectData. It feeds the collect record, share and
     * like analytics, and sharing stops with a toast while it is null.
     */
    private VideoItemBean collectVideoBean;
    private ShareCallback shareCallback;
    private RefreshCallback refreshCallback;
    private AnimationView collectionAnim;
    /**
     * A value of 1 means collected and any other value means not collected; each collect tap moves
     * it to 0 or 1.
     */
    private int collectStatus;
    //点赞点击数字
    private long likeCount = 0;
    //是否点赞
    private boolean likeSelected;
    //点赞之前的状态
    private boolean lastLikeSelected;
    //点赞发射器
    private PublishSubject<Boolean> likeSubject;
    /**
     * Holds the result of inflate with this as the parent, which is this view itself once the
     * layout is attached.
     */
    private View rootView;
    //收藏数
    private long collectionCount = 0L;

    /**
     * Passed unchanged as share_count in the share click event.
     */
    private String shareCount;
    /**
     * The refresh count and strategy are only copied into share click analytics; callers update
     * them through the setters below.
     */
    private int refresh_count = 1;
    private String startegy = "first_load";

    public int getRefresh_count() {
        return refresh_count;
    }

    public void setRefresh_count(int refresh_count) {
        this.refresh_count = refresh_count;
    }

    public String getStartegy() {
        return startegy;
    }

    public void setStartegy(String startegy) {
        this.startegy = startegy;
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public BottomInterActionView(Context context) {
        this(context, null);
    }

    public BottomInterActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors delegate here. init runs after super so the layout is inflated
     * into this LinearLayout.
     */
    public BottomInterActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {
        // init registers this listener only on the share icon.
        if (v.getId() == R.id.iv_share) { //分享
            // When data is missing, checkShareData returns after a toast, but the refresh callback
            // and the share analytics below still run.
            checkShareData();
            if (refreshCallback != null) {
                refreshCallback.getRefreshNum();
            }
            ConvertQtBean convertQtBean = new ConvertQtBean();
            convertQtBean.share_click_HardParamater();
            convertQtBean.videoItemBeanToQtBean(collectVideoBean).setVideDetailPage();
            convertQtBean.refresh_count = "" + getRefresh_count();
            convertQtBean.startegy = getStartegy();
            convertQtBean.share_count = getShareCount();
            BaseUserActionQtTrack.share_click(convertQtBean);
        }
    }

    /**
     * Both view models are created lazily on first use and then reused.
     */
    private ThumbViewModel thumbViewModel;
    private EventDetailsViewModel eventDetailsViewModel;
    private VideoItemBean videoBean;

    /**
     * @description 初始化
     */
    private void init(Context context) {
        // The null check keeps the layout from being inflated twice into this view.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_interaction_bottom, this);
        }
        if (rootView != null) {
            commentIcon = rootView.findViewById(R.id.iv_comment);
            shareIcon = rootView.findViewById(R.id.iv_share);
            shareNum = rootView.findViewById(R.id.tv_shareNum);
            clFollow = rootView.findViewById(R.id.clFollow);
            ivFollow = rootView.findViewById(R.id.ivFollow);
            pagFollow = rootView.findViewById(R.id.pagFollow);
            ivAuthor = rootView.findViewById(R.id.ivAuthor);
            // The subject must exist before setClickListeners runs, because setupLikeDebounce
            // returns without subscribing when it is null.
            likeSubject = PublishSubject.create();
            animLike = rootView.findViewById(R.id.anim_like);
            collectionAnim = rootView.findViewById(R.id.anim_collection);
            shareIcon.setOnClickListener(this);
            ll_like = rootView.findViewById(R.id.ll_like);
            tvLikeNum = rootView.findViewById(R.id.tv_likeNum);
            ll_comment = rootView.findViewById(R.id.ll_comment);
            commentNum = rootView.findViewById(R.id.tv_commentNum);


            //收藏数
            collectionNum = rootView.findViewById(R.id.tv_collectionNum);
            animLike.setNeedLogin(true);
            collectionAnim.setNeedLogin(true);
            //点赞

            setClickListeners();
            //收藏
            setCollectClickListener();
            //监听用户登录状态
            observeLoginState();
        }
    }

    /**
     * A like tap by a logged-out user opens the one-tap login screen. Otherwise it notifies the
     * refresh callback and toggles the like. A tap on the count text is forwarded to animLike only
     * while animLike is visible.
     */
    private void setClickListeners() {
        animLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoggedIn()) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                if (refreshCallback != null) refreshCallback.getRefreshNum();
                toggleLike();
            }
        });
        tvLikeNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (animLike.getVisibility() == VISIBLE) {
                    animLike.performClick();
                }
            }
        });
        // The debounce pipeline is subscribed once here; toggleLike feeds it on each later tap.
        setupLikeDebounce();
    }

    private void setCollectClickListener() {
        collectionAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshCallback != null) refreshCallback.getRefreshNum();
                // The refresh callback has already fired by this point, so it also runs for
                // logged-out taps, unlike on the like button.
                if (isLoggedIn()) {
                    if (collectStatus == 1) {
                        collectStatus = 0;
                        // The count never drops below zero. For example, un-collecting an item
                        // whose count was parsed as 0 leaves it at 0.
                        if (collectionCount != 0) {
                            collectionCount -= 1;
                        }
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.videoItemBeanToQtBean(videoBean).setVideDetailPage();
                        convertQtBean.collection_count = "" + collectionCount;
                        BaseUserActionQtTrack.cancel_collection_click(convertQtBean);
                    } else {
                        collectStatus = 1;
                        collectionCount += 1;
                        ConvertQtBean convertQtBean = new ConvertQtBean();
                        convertQtBean.videoItemBeanToQtBean(videoBean).setVideDetailPage();
                        convertQtBean.collection_click_HardParamater();
                        convertQtBean.collection_count = "" + collectionCount;
                        BaseUserActionQtTrack.collection_click(convertQtBean);
                    }
                    if (eventDetailsViewModel == null) {
                        eventDetailsViewModel = new EventDetailsViewModel();
                    }
                    // At zero or below the label shows the word 收藏. Above zero NumberStrUtils
                    // formats the count.
                    if (collectionCount <= 0) {
                        collectionNum.setText("收藏");
                    } else {
                        String text = NumberStrUtils.Companion.getINSTANCE().handlerNumber(collectionCount + "");
                        collectionNum.setText(text);
                    }
                    // The server record is sent only when collectVideoBean is set; without it,
                    // only the local state, the label and analytics change.
                    if (collectVideoBean != null) {
                        eventDetailsViewModel.executeCollectRecord(collectVideoBean.getContentSource(), collectStatus, 2, collectVideoBean.getContentId());
                    }
                } else {
                    ProcessUtils.toOneKeyLoginActivity();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setBottomInterActionData(ShareBean shareBean, VideoItemBean videoItemBean) {
        this.shareBean = shareBean;
        this.videoBean = videoItemBean;
    }

    /**
     * A null or non-numeric value fails Long.parseLong and gives 0. Only the counter changes;
     * tvLikeNum is not touched here.
     */
    public void setLikeCount(String likeCount) {
        try {
            this.likeCount = Long.parseLong(likeCount);
        } catch (Exception e) {
            this.likeCount = 0;
        }
    }

    /**
     * Same parsing rule as setLikeCount: unparsable text gives 0. The label is rewritten only on
     * the next collect tap.
     */
    public void setCollectionNum(String collectNum) {
        try {
            collectionCount = Long.parseLong(collectNum);
        } catch (Exception e) {
            collectionCount = 0;
        }
    }

    /**
     * 设置点赞 是否选中
     */
    public void setLikeSelected(boolean selected) {
        // This seeds both the local state and the last-posted state. A like followed by an un-like
        // within one second then settles back to the seeded value and posts nothing.
        animLike.setSelected(selected);
        likeSelected = selected;
        lastLikeSelected = selected;
    }

    /**
     * 设置收藏 是否选中
     */
    public void setCollectSelected(boolean selected) {
        // Only the view's selected state changes. collectStatus keeps the value setCollectData
        // gave it, and that value decides the direction of the next tap.
        collectionAnim.setSelected(selected);
    }

    /**
     * 设置收藏数据来源
     */
    public void setCollectData(VideoItemBean collectVideoBean, int collectStatus) {
        this.collectVideoBean = collectVideoBean;
        this.collectStatus = collectStatus;
    }

    private void checkShareData() {
        // Sharing needs both shareBean and collectVideoBean; if either is missing, the
        // please-set-data toast is shown.
        if (shareBean == null) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_set_data));
            return;
        }
        if (collectVideoBean == null) {
            ToastUtils.showShort(ResUtils.getString(R.string.please_set_data));
            return;
        }
        doShare();
    }

    private void doShare() {
        ShareTools.getInstance().setShareBean(shareBean);
        ShareTools.getInstance().setBuryingData(collectVideoBean);
        // The context is cast to FragmentActivity, so this view must be hosted in one;
        // observeLoginState relies on the same cast.
        ShareTools.getInstance().shareData((FragmentActivity) getContext(), "BottomInterActionView");
        if (shareCallback != null) ShareTools.getInstance().setShareCallback(shareCallback);
    }

    public void setThumbsUpSelect() {
        // Only a not-yet-selected like is clicked, so this never un-likes. The simulated tap still
        // goes through the login check.
        if (!animLike.isSelected())
            animLike.performClick(); // 模拟点击我
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    private void setupLikeDebounce() {
        if (likeSubject == null) {
            return;
        }
        // debounce emits a value only after one second with no newer value, so a burst of like and
        // un-like taps collapses into its final state. Results are observed on the main thread,
        // where the click handlers also read and write the like fields.
        likeSubject
                // 设置防抖时间为 1 秒
                .debounce(1000, TimeUnit.MILLISECONDS)
                // 在 IO 线程中订阅
                .subscribeOn(Schedulers.io())
                // 在主线程中观察结果
                .observeOn(AndroidSchedulers.mainThread())
                // 订阅事件
                .subscribe(this::onLikeStateChanged);
    }

    private void onLikeStateChanged(boolean liked) throws Exception {
        // Posts only when the settled state differs from lastLikeSelected: false to true posts a
        // like, and true to false posts an un-like unless likeCount is negative.
        if (lastLikeSelected != liked) {
            if (liked) {
                postLikeStatus(true);
            } else {
                if (likeCount < 0) {
                    return;
                }
                postLikeStatus(false);
            }
        }
    }

    private void toggleLike() {
        // The count and state change optimistically before any server reply.
        if (tvLikeNum == null || animLike == null) return;

        // 更新点赞状态和计数
        if (likeSelected) {
            likeSelected = false;
            // If the item is selected and the count is 0, likeSelected turns false but the method
            // returns before updating the text or emitting, so no un-like is posted for that tap.
            if (likeCount <= 0) return;
            likeCount -= 1L;
        } else {
            likeCount += 1L;
            likeSelected = true;
        }

        // 更新点赞数量文本
        if (likeCount <= 0) {
            // A count of zero shows a placeholder chosen by updateLikeText; a positive count is
            // formatted by NumberStrUtils.
            updateLikeText();
        } else {
            String likeCountStr = NumberStrUtils.Companion.getINSTANCE().handlerNumber(likeCount + "");
            tvLikeNum.setText(likeCountStr);
        }
        // Emits the new state; the debounce decides whether and when it is posted.
        likeSubject.onNext(likeSelected);
    }

    private void updateLikeText() {
        // 初始化点赞文本：默认为“赞”，待会赋值会区分是否需要转化为“0”
        if (videoBean == null) {
            tvLikeNum.setText("赞");
            return;
        }
        // A likes style of 3 shows "0". Any other style, a missing ext or a missing videoBean
        // shows 赞.
        VideoItemBean.ContentExtBean ext = videoBean.getContentExt();
        if (ext != null) {
            int anInt = ext.getLikesStyle();
            if (anInt == 3) {
                tvLikeNum.setText("0");
            } else {
                tvLikeNum.setText("赞");
            }
        } else {
            tvLikeNum.setText("赞");
        }
    }

    /**
     * Builds the request map from shareBean's content id and source, the user type, status "1" or
     * "0", and the user id when one is stored. It records the like or cancel event, then hands the
     * map to ThumbViewModel. lastLikeSelected is updated last, so the next debounced value is
     * compared against this post.
     */
    private void postLikeStatus(boolean like) {
        Map<String, String> resultDataMap = new HashMap<>();
        resultDataMap.put("contentId", shareBean.getContentId());
        resultDataMap.put("contentSource", shareBean.getContentSource());
        resultDataMap.put("userType", "" + SpUtils.getUserType());
        ConvertQtBean convertQtBean = new ConvertQtBean();
        convertQtBean.videoItemBeanToQtBean(collectVideoBean).setVideDetailPage();
        if (like) {
            convertQtBean.bhv_type = "like";
            convertQtBean.bhv_value = "1";
            BaseUserActionQtTrack.like_click(convertQtBean);
            resultDataMap.put("status", "1");
        } else {
            convertQtBean.like_click_HardParamater();
            BaseUserActionQtTrack.cancel_like_click(convertQtBean);
            resultDataMap.put("status", "0");
        }
        String userId = SpUtils.getUserId();
        if (userId != null) {
            resultDataMap.put("userId", userId);
        }

        if (thumbViewModel == null) {
            thumbViewModel = new ThumbViewModel();
        }
        thumbViewModel.getThumbData(resultDataMap);
        this.lastLikeSelected = like;
    }

    private boolean isLoggedIn() {
        // TextUtils.isEmpty treats a null token as empty, so a null token counts as logged out.
        return !TextUtils.isEmpty(SpUtils.getUserToken());
    }

    private void observeLoginState() {
        // The observer is bound to the host FragmentActivity's lifecycle and receives the login
        // event as a Boolean.
        LiveDataBus.getInstance().with("action_user_already_login", Boolean.class).observe((FragmentActivity) getContext(),
                new Observer<Object>() {
                    @Override
                    public void onChanged(Object o) {
                        onLoginChanged((Boolean) o);
                    }

                    public void onLoginChanged(Boolean UserState) {

                    }
                });
    }

    /**
     * 获取评论图标
     *
     * @return 评论图标View
     */
    public View getCommentListView() {
        // Returns null only when inflation did not happen; otherwise it returns the same view as
        // commentIcon.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(R.id.iv_comment);
    }

}
