/*
 * Shows the list of points tasks, and lets the user sign in for the day or jump to a task.
 * initView looks up every row's views and copies them into arrays indexed by task id (1 to 13),
 * then loadData registers view-model observers before firing two queries. The executed-rules
 * result greys out finished tasks, sets the sign-in button and reports points analytics. The
 * page-rule result hides or shows rows, writes point labels and refreshes the
 * creator-certification label. A task click stores the task id through SpUtils and finishes the
 * host activity, while sign-in goes through the view model and reports back to the host via
 * FragmentSignCallback.
 */
package com.ralrobex.personalcentre.integral;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.common.listener.IUserTouchOffIntegralListener;
import com.ralrobex.common.onekey.UserStatusFetcher;
import com.ralrobex.common.utils.ToastUtils;
import com.ralrobex.entity.custom.integral.IntegralBuriedBean;
import com.ralrobex.entity.response.IntegralItemsStatusBean;
import com.ralrobex.entity.response.IntegralQueryExecutionOfRulesBean;
import com.ralrobex.entity.response.UserStatusBean;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.network.utils.JsonUtils;
import com.ralrobex.personalcentre.R;
import com.ralrobex.personalcentre.integral.vm.IQueryExecutionOfRulesListener;
import com.ralrobex.personalcentre.integral.vm.IQueryIntegralItemstatusListener;
import com.ralrobex.personalcentre.integral.vm.IUserSignInIntegralListener;
import com.ralrobex.personalcentre.integral.vm.IntegralViewModel;
import com.ralrobex.umeng.analytics.BuryingUtils;
import com.calnolor.wheat.ability.tools.AppContext;

import java.util.List;

/**
 * Task id is the shared key: it indexes the view arrays, completedTextResIds and the analytics
 * switch, and id 6 always means the daily sign-in, whose state lives on signInButton rather than
 * in a click label.
 */
@NBSInstrumented
public class GetIntegralFragment extends BaseFragment implements View.OnClickListener {
    private TextView registerText;
    private TextView creativeText;
    private TextView qqText;
    private TextView wechatText;
    private TextView weiboText;
    private TextView doubleLikeText;
    private TextView commentText;
    private TextView commentLiveText;
    private TextView watchLiveText;
    private TextView shareText;
    private TextView feedbackText;
    private TextView watchVideoText;
    private LinearLayout registerItem;
    private LinearLayout creativeItem;
    private LinearLayout qqItem;
    private LinearLayout wechatItem;
    private LinearLayout weiboItem;
    private LinearLayout doubleLikeItem;
    private LinearLayout commentItem;
    private LinearLayout commentLiveItem;
    private LinearLayout watchLiveItem;
    private LinearLayout shareItem;
    private LinearLayout feedbackItem;
    private LinearLayout watchVideoItem;
    private LinearLayout signInItem;
    /**
     * Assigned in loadData during initView; the sign-in click dereferences it, so clicks must not
     * arrive before initView has run.
     */
    private IntegralViewModel viewModel;
    private TextView registerClick;
    private ImageView registerArrow;
    private ImageView creativeArrow;
    private ImageView qqArrow;
    private ImageView wechatArrow;
    private ImageView weiboArrow;
    private ImageView shareArrow;
    private TextView shareClick;
    private ImageView feedbackArrow;
    private TextView feedbackClick;
    private ImageView commentArrow;
    private TextView commentClick;
    private ImageView doubleLikeArrow;
    private TextView doubleLikeClick;
    private ImageView watchVideoArrow;
    private TextView watchVideoClick;
    private ImageView commentLiveArrow;
    private TextView commentLiveClick;
    private ImageView watchLiveArrow;
    private TextView watchLiveClick;
    private TextView creativeClick;
    private TextView qqClick;
    private TextView wechatClick;
    private TextView weiboClick;
    /**
     * Both markSignedIn and markNotSignedIn restyle this button, and each also forces it visible.
     */
    private Button signInButton;

    public static GetIntegralFragment newInstance() {
        return new GetIntegralFragment();
    }

    /**
     * 回调接口
     */
    public interface FragmentSignCallback {
        /**
         * Called together with updateSingIntegralr only after a sign-in request succeeds;
         * updateHeight is called separately, and only when at least one row was hidden.
         */
        void signedSuccess();
        void updateHeight();
        void updateSingIntegralr();
    }

    /**
     * Set in onAttach from the host activity; it stays null when the host does not implement the
     * interface, so every use is null-checked.
     */
    private FragmentSignCallback callback;

    @Override
    protected String getLogTag() {
        return GetIntegralFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_integral_get;
    }

    @Override
    protected void initView(View contentView) {
        // registerClick is looked up below but gets no click listener, so the register branch in
        // onClick is never reached from that view.
        registerText = contentView.findViewById(R.id.tv_register);
        creativeText = contentView.findViewById(R.id.tv_creative);
        qqText = contentView.findViewById(R.id.tv_qq);
        wechatText = contentView.findViewById(R.id.tv_wechat);
        weiboText = contentView.findViewById(R.id.tv_weibo);
        doubleLikeText = contentView.findViewById(R.id.tv_double_like);
        commentText = contentView.findViewById(R.id.tv_comment);
        commentLiveText = contentView.findViewById(R.id.tv_comment_live);
        watchLiveText = contentView.findViewById(R.id.tv_watch_live);
        shareText = contentView.findViewById(R.id.tv_share);
        feedbackText = contentView.findViewById(R.id.tv_feedback);
        watchVideoText = contentView.findViewById(R.id.tv_watch_video);
        registerItem = contentView.findViewById(R.id.item_register);
        creativeItem = contentView.findViewById(R.id.item_creative);
        qqItem = contentView.findViewById(R.id.item_qq);
        wechatItem = contentView.findViewById(R.id.item_wechat);
        weiboItem = contentView.findViewById(R.id.item_weibo);
        doubleLikeItem = contentView.findViewById(R.id.item_double_like);
        commentItem = contentView.findViewById(R.id.item_comment);
        commentLiveItem = contentView.findViewById(R.id.item_comment_live);
        watchLiveItem = contentView.findViewById(R.id.item_watch_live);
        shareItem = contentView.findViewById(R.id.item_share);
        feedbackItem = contentView.findViewById(R.id.item_feedback);
        watchVideoItem = contentView.findViewById(R.id.item_watch_video);
        signInItem = contentView.findViewById(R.id.item_signin);

        registerArrow = contentView.findViewById(R.id.iv_register_jiantou);
        creativeArrow = contentView.findViewById(R.id.iv_creative_jiantou);
        qqArrow = contentView.findViewById(R.id.iv_qq_jiantou);
        wechatArrow = contentView.findViewById(R.id.iv_wechat_jiantou);
        weiboArrow = contentView.findViewById(R.id.iv_weibo_jiantou);
        shareArrow = contentView.findViewById(R.id.iv_share_jiantou);
        feedbackArrow = contentView.findViewById(R.id.iv_feedback_jiantou);
        commentArrow = contentView.findViewById(R.id.iv_comment_jiantou);
        doubleLikeArrow = contentView.findViewById(R.id.iv_double_like_jiantou);
        watchVideoArrow = contentView.findViewById(R.id.iv_watch_video_jiantou);
        commentLiveArrow = contentView.findViewById(R.id.iv_comment_live_jiantou);
        watchLiveArrow = contentView.findViewById(R.id.iv_watch_live_jiantou);
        registerClick = contentView.findViewById(R.id.tv_register_click);
        creativeClick = contentView.findViewById(R.id.tv_creative_click);
        creativeClick.setOnClickListener(this);
        qqClick = contentView.findViewById(R.id.tv_qq_click);
        qqClick.setOnClickListener(this);
        wechatClick = contentView.findViewById(R.id.tv_wechat_click);
        wechatClick.setOnClickListener(this);
        weiboClick = contentView.findViewById(R.id.tv_weibo_click);
        weiboClick.setOnClickListener(this);
        signInButton = contentView.findViewById(R.id.btn_sign_in);
        signInButton.setOnClickListener(this);
        shareClick = contentView.findViewById(R.id.tv_share_click);
        shareClick.setOnClickListener(this);
        feedbackClick = contentView.findViewById(R.id.tv_feedback_click);
        feedbackClick.setOnClickListener(this);
        commentClick = contentView.findViewById(R.id.tv_comment_click);
        commentClick.setOnClickListener(this);
        doubleLikeClick = contentView.findViewById(R.id.tv_double_like_click);
        doubleLikeClick.setOnClickListener(this);
        watchVideoClick = contentView.findViewById(R.id.tv_watch_video_click);
        watchVideoClick.setOnClickListener(this);
        commentLiveClick = contentView.findViewById(R.id.tv_comment_live_click);
        commentLiveClick.setOnClickListener(this);
        watchLiveClick = contentView.findViewById(R.id.tv_watch_live_click);
        watchLiveClick.setOnClickListener(this);

        // Must follow all the lookups: the arrays copy the field references at this moment, so
        // building them earlier would fill them with nulls.
        bindViewArrays();

        // Runs last because the observers registered there index the arrays built just above.
        loadData();
    }

    /**
     * Observers are registered before each query is triggered, so a response cannot arrive with no
     * listener attached.
     */
    private void loadData() {
        viewModel = getViewModel(IntegralViewModel.class);
        // Both outcomes only end the loading state; no UI is changed here.
        viewModel.observeUserTouchOffIntegralListener(this, new IUserTouchOffIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                stopLoading();
            }

            @Override
            public void onTouchOffIntegralFail(String errorTip) {
                stopLoading();
            }
        });

        viewModel.observeQueryExecutionOfRulesListener(this, new IQueryExecutionOfRulesListener() {
            @Override
            public void success(IntegralQueryExecutionOfRulesBean bean) {
                // Set when the completed list contains id 6, meaning the user has already signed
                // in today.
                boolean isContainSign = false;
                // A null or empty list means no task is done, so the button falls back to the
                // not-signed-in style.
                if (bean != null && bean.list != null && bean.list.size() > 0) {
                    for (int i = 0; i < bean.list.size(); i++) {
                        //表示当日签到
                        if (bean.list.get(i).id == 6) {
                            isContainSign = true;
                        }
                        // Every completed id is passed on, including 6, which updateTaskItem turns
                        // into markSignedIn.
                        updateTaskItem(bean.list.get(i).id);
                    }
                    //如果当天没有签到
                    if (!isContainSign) {
                        // Needed because the layout's initial button state is not assumed; the
                        // button is made clickable only here or on an empty result.
                        markNotSignedIn();
                    }
                } else {
                    markNotSignedIn();
                }
                // Reports on both branches; a null bean still produces a report with only the
                // count, level and default states.
                reportIntegralStatus(bean);
            }

            @Override
            public void failed(String message) {
                // Failure only logs, so the button keeps whatever state the layout gave it.
                Logger.d(message);
            }
        });


        viewModel.observeUserSignIntegralListener(this, new IUserSignInIntegralListener() {
            @Override
            public void onTouchOffIntegralSuccess(Object o) {
                // The order is: restyle the button, notify the host, end loading, then send the
                // success analytics event with state "1"; the failure path sends "0" instead.
                markSignedIn();
                ToastUtils.showShort("签到成功");
                if (callback != null) {
                    callback.signedSuccess();
                    callback.updateSingIntegralr();
                }
                stopLoading();
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("签到", "1", "", "6"));
            }

            @Override
            public void onTouchOffIntegralFail(String errorTip) {
                ToastUtils.showShort(errorTip);
                stopLoading();
                BuryingUtils.IntegralComplete(new IntegralBuriedBean("签到", "0", "", "6"));
            }
        });
        // The sign-in observer is registered before this query, although the query itself only
        // feeds the executed-rules observer above.
        viewModel.queryExecutionOfRules();

        // Observed with the activity as lifecycle owner, unlike the other observers, which use
        // this fragment.
        viewModel.observeQueryPagePointRuleListener(getActivity(), new IQueryIntegralItemstatusListener() {
            @Override
            public void success(IntegralItemsStatusBean bean) {
                Logger.t(getLogTag()).i("observeQueryPagePointRuleListener success");
                if (bean != null) {
                    applyItemStatus(bean);
                }
            }

            @Override
            public void failed(String message) {
                Logger.t(getLogTag()).i("observeQueryPagePointRuleListener failed");
                Logger.d(message);
            }

        });
        // Triggered after all observers are in place; its response drives row visibility and the
        // certification refresh.
        viewModel.queryPagePointRule();
    }

    /**
     * 上报当前用户积分状态
     */
    private void reportIntegralStatus(IntegralQueryExecutionOfRulesBean bean) {
        // The level comes from the locally stored points count. For example, 4500 passes the >=
        // 1000 check, fails < 2000 and meets < 5000, giving level 2; 999 stays at 0 and 25000
        // reaches 5.
        int integralCount = SpUtils.getIntegralCount();
        int integralLevel = 0;
        if (integralCount >= 1000) {
            if (integralCount < 2000) {
                integralLevel = 1;
            } else if (integralCount < 5000) {
                integralLevel = 2;
            } else if (integralCount < 12000) {
                integralLevel = 3;
            } else if (integralCount < 20000) {
                integralLevel = 4;
            } else if (integralCount >= 20000) {
                integralLevel = 5;
            }
        }
        // Built with the user id, name, count and level, plus string state fields; the loop below
        // sets a field to "1" for each completed task.
        IntegralBuriedBean buriedBean = new IntegralBuriedBean("0", SpUtils.getUserId(),
                SpUtils.getUserName(), integralCount,integralLevel, "1", "0", "0", "0",
                "0", "0", "0", "0", "0", "0", "0", "0");

        if (bean != null && bean.list != null) {
            for (int i = 0; i < bean.list.size(); i++) {
                // Each id from 1 to 13 marks one task field as done. Unknown ids are ignored, and
                // a repeated id just sets the same field again.
                switch (bean.list.get(i).id) {
                    case 1:
                        buriedBean.task_login_or_register_state = "1";
                        break;
                    case 2:
                        buriedBean.task_creator_attestation_state = "1";
                        break;
                    case 3:
                        buriedBean.task_qq_binding_state = "1";
                        break;
                    case 4:
                        buriedBean.task_wx_binding_state = "1";
                        break;
                    case 5:
                        buriedBean.task_wb_binding_state = "1";
                        break;
                    case 6:
                        buriedBean.sign_in_state = "1";
                        break;
                    case 7:
                        buriedBean.task_share_state = "1";
                        break;
                    case 8:
                        buriedBean.task_feedback_state = "1";
                        break;
                    case 9:
                        buriedBean.task_video_comment_state = "1";
                        break;
                    case 10:
                        buriedBean.task_like_state = "1";
                        break;
                    case 11:
                        buriedBean.task_watch_video_state = "1";
                        break;
                    case 12:
                        buriedBean.task_live_comment_state = "1";
                        break;
                    case 13:
                        buriedBean.task_watch_live_state = "1";
                        break;
                    default:
                        break;
                }
            }
        }
        BuryingUtils.IntegralStatus(buriedBean);
    }

    /**
     * All four arrays hold 14 slots indexed by task id, with slot 0 always null; a slot stays null
     * where that task has no such view.
     */
    private TextView[] clickTextViews = null;
    private ImageView[] arrowViews = null;
    private LinearLayout[] itemViews = null;
    private TextView[] itemTextViews = null;

    private void bindViewArrays() {
        // Slot 6 is null because the sign-in row uses signInButton instead of a click label.
        clickTextViews = new TextView[]{null,
                registerClick,
                creativeClick,
                qqClick,
                wechatClick,
                weiboClick,
                null,
                shareClick,
                feedbackClick,
                commentClick,
                doubleLikeClick,
                watchVideoClick,
                commentLiveClick,
                watchLiveClick};

        // Same index layout as clickTextViews; updateTaskItem requires both the label and the
        // arrow to be non-null before it touches a row.
        arrowViews = new ImageView[]{null,
                registerArrow,
                creativeArrow,
                qqArrow,
                wechatArrow,
                weiboArrow,
                null,
                shareArrow,
                feedbackArrow,
                commentArrow,
                doubleLikeArrow,
                watchVideoArrow,
                commentLiveArrow,
                watchLiveArrow};

        // Unlike the other arrays, slot 6 holds signInItem, so the page rules can hide the whole
        // sign-in row.
        itemViews = new LinearLayout[]{null,
                registerItem,
                creativeItem,
                qqItem,
                wechatItem,
                weiboItem,
                signInItem,
                shareItem,
                feedbackItem,
                commentItem,
                doubleLikeItem,
                watchVideoItem,
                commentLiveItem,
                watchLiveItem};

        // Slot 6 is null because the sign-in row shows no points text; applyItemStatus also skips
        // id 6 explicitly.
        itemTextViews = new TextView[]{null,
                registerText,
                creativeText,
                qqText,
                wechatText,
                weiboText,
                null,
                shareText,
                feedbackText,
                commentText,
                doubleLikeText,
                watchVideoText,
                commentLiveText,
                watchLiveText};
    }

    /**
     * 标记用户已经点击签到
     */
    private void markSignedIn() {
        // Grey background and text, with clicks disabled, so a second sign-in request cannot be
        // sent from this button.
        signInButton.setBackgroundResource(R.drawable.bg_integral_signed);
        signInButton.setText("已签到");
        signInButton.setTextColor(Color.parseColor("#FF999999"));
        signInButton.setClickable(false);
        signInButton.setVisibility(View.VISIBLE);
    }

    /**
     * 标记用户还没有点击签到
     */
    private void markNotSignedIn() {
        // Restores the active style and re-enables clicks, reversing every change that
        // markSignedIn makes.
        signInButton.setBackgroundResource(R.drawable.icon_sign_bg);
        signInButton.setText("签到");
        signInButton.setTextColor(Color.parseColor("#FFFFFFFF"));
        signInButton.setClickable(true);
        signInButton.setVisibility(View.VISIBLE);
    }

    /**
     * Indexed by task id like the view arrays. Slots 0 and 6 are never read by updateTaskItem,
     * because id 6 is handled before the array is used and slot 0 has no click label.
     */
    private int[] completedTextResIds = {R.string.integral_sign_text,
            R.string.integral_register_over,
            R.string.integral_creative_over,
            R.string.integral_qq_over,
            R.string.integral_wechat_over,
            R.string.integral_weibo_over,
            R.string.integral_sign_text,
            R.string.integral_share_over,
            R.string.integral_feedback_over,
            R.string.integral_comment_over,
            R.string.integral_double_like_over,
            R.string.integral_watch_video_over,
            R.string.integral_comment_live_over,
            R.string.integral_watch_live_over
    };

    /**
     * Callers must pass ids from 0 upward; ids of 14 or more are ignored, and ids whose label or
     * arrow is null are skipped.
     */
    private void updateTaskItem(int id) {
        if (id == 6) {
            markSignedIn();
        } else {
            if (id < 14) {
                if (clickTextViews[id] != null && arrowViews[id] != null) {
                    // Replaces the action text with the task's completed text, greys it and swaps
                    // the arrow icon to the finished icon.
                    clickTextViews[id].setText(completedTextResIds[id]);
                    clickTextViews[id].setTextColor(Color.parseColor("#FF999999"));
                    // The creative (certification) task stays clickable even when finished,
                    // because onClick decides its action from the label text.
                    if (2 != id) {
                        clickTextViews[id].setClickable(false);
                    }
                    arrowViews[id].setImageResource(R.drawable.icon_integral_over);
                }
            }
        }

    }

    /**
     * For each entry below 14, ruleStatus 2 hides the row and any other value shows it. Then,
     * except for id 6, the points text is written. For example, rulePoint 10 with ruleType 2 gives
     * "+10积分/次", and with any other ruleType gives "+10积分 ".
     */
    private void applyItemStatus(IntegralItemsStatusBean bean) {
        if (bean == null) {
            return;
        }
        Logger.t(getLogTag()).i("IntegralItemsStatusBean:" + JsonUtils.objToJson(bean));
        List<IntegralItemsStatusBean.IntegralStatus> list = bean.list;
        // Becomes true only when at least one row is hidden, so the host is asked to recompute
        // height only when the layout shrank.
        boolean hadAdjusted = false;
        // A null list returns before refreshCertificationStatus, so the certification label is
        // then left as it is.
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            int status_id = list.get(i).id;
            if (status_id < 14) {
                if (list.get(i).ruleStatus == 2) {//ruleStatus==2 时隐藏该条目
                    hadAdjusted = true;
                    if (itemViews[status_id] != null) {
                        itemViews[status_id].setVisibility(View.GONE);
                    }
                } else {
                    if (itemViews[status_id] != null) {
                        itemViews[status_id].setVisibility(View.VISIBLE);
                    }
                }
                // Sign-in has no points text view, so its row only gets a visibility update.
                if (status_id != 6) {
                    //ruleType==2 时按次显示积分
                    if (list.get(i).ruleType == 2) {
                        if (itemTextViews[status_id] != null) {
                            itemTextViews[status_id].setText("+" + list.get(i).rulePoint +
                                    "积分/次");
                        }
                    } else {
                        if (itemTextViews[status_id] != null) {
                            itemTextViews[status_id].setText("+" + list.get(i).rulePoint +
                                    "积分 ");
                        }
                    }
                }
            }
        }
        Logger.t(getLogTag()).i("queryUserStatus");
        // Runs on every non-null list. Because it rewrites creativeClick's text, whichever runs
        // last, this or updateTaskItem(2), sets the final label.
        refreshCertificationStatus();
        Logger.t(getLogTag()).i("更新页面高度");
        if (hadAdjusted && callback != null) {
            callback.updateHeight();
        }
    }

    /**
     * 刷新认证状态
     */
    private void refreshCertificationStatus() {
        // Maps the fetched status string onto creativeClick's label: "2" gives under
        // certification, "4" or "5" give verified, and "0", "1", "3", "6", any other value, a null
        // bean or a failed fetch give not certified.
        UserStatusFetcher fetcher = new UserStatusFetcher();
        fetcher.setListener(new UserStatusFetcher.IUserStatusListener() {
            @Override
            public void onGetSuccess(UserStatusBean bean) {
                Logger.t(getLogTag()).i("onGetSuccess userStatusBean:" + JsonUtils.objToJson(bean));
                if (bean == null) {
                    creativeClick.setText(AppContext.getContext().getString(R.string.not_certified));
                    return;
                }
                String status = bean.status;
                // Compared case-insensitively, with the literal on the left, so a null status
                // falls through to the final else and reads as not certified.
                if ("0".equalsIgnoreCase(status) || "1".equalsIgnoreCase(status) || "3".equalsIgnoreCase(status)
                        || "6".equalsIgnoreCase(status)) {
                    creativeClick.setText(AppContext.getContext().getString(R.string.not_certified));
                } else if ("2".equalsIgnoreCase(status)) {
                    creativeClick.setText(AppContext.getContext().getString(R.string.under_certification));
                } else if ("4".equalsIgnoreCase(status) || "5".equalsIgnoreCase(status)) {
                    creativeClick.setText(AppContext.getContext().getString(R.string.verified));
                } else {
                    creativeClick.setText(AppContext.getContext().getString(R.string.not_certified));
                }
            }

            @Override
            public void onGetFail(String errorTip) {
                Logger.t(getLogTag()).i("onGetFail");
                creativeClick.setText(AppContext.getContext().getString(R.string.not_certified));
            }
        });
        fetcher.queryUserStatus();
    }

    @Override
    public void onClick(View view) {
        // The instrumentation enter and exit calls bracket every branch, so exit must stay the
        // last statement on every path.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (view.getId() == R.id.tv_register_click) {
            // 注册任务无点击动作
        } else if (view.getId() == R.id.tv_creative_click) {
            BuryingUtils.IntegralTaskClick("task_creator_attestation_click");
            // The action is chosen by comparing the label with resource strings. A not-certified
            // label stores page 2 and closes the host, an under-certification label shows a
            // waiting toast, and any other label only records the click event.
            String result = creativeClick.getText().toString();
            if (AppContext.getContext().getString(R.string.not_certified).equals(result)) {
                SpUtils.saveIntegralPage(2);
                finishActivity();
            } else if (AppContext.getContext().getString(R.string.under_certification).equals(result)) {
                ToastUtils.showShort(AppContext.getContext().getString(R.string.under_certification_please_waiting));
            }
        } else if (view.getId() == R.id.tv_qq_click) {
            BuryingUtils.IntegralTaskClick("task_qq_binding_click");
            // Each task branch records a click event, stores its own task id as the integral page,
            // then finishes the host activity.
            SpUtils.saveIntegralPage(3);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_wechat_click) {
            BuryingUtils.IntegralTaskClick("task_wx_binding_click");
            SpUtils.saveIntegralPage(4);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_weibo_click) {
            BuryingUtils.IntegralTaskClick("task_wb_binding_click");
            SpUtils.saveIntegralPage(5);
            getActivity().finish();
        } else if (view.getId() == R.id.btn_sign_in) {
            // Loading is shown before the request; the sign-in observer ends it on both success
            // and failure.
            startLoading();
            // The sign-click analytics event is sent before the result is known, with the stored
            // city and -1.
            BuryingUtils.IntegralSignClick(new IntegralBuriedBean(SpUtils.getCity(), -1));
            viewModel.usersignIntegral();
        } else if (view.getId() == R.id.tv_share_click) {
            BuryingUtils.IntegralTaskClick("task_share_click");
            SpUtils.saveIntegralPage(7);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_feedback_click) {
            BuryingUtils.IntegralTaskClick("task_feedback_click");
            SpUtils.saveIntegralPage(8);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_comment_click) {
            BuryingUtils.IntegralTaskClick("task_video_comment_click");
            SpUtils.saveIntegralPage(9);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_double_like_click) {
            BuryingUtils.IntegralTaskClick("task_like_click");
            SpUtils.saveIntegralPage(10);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_watch_video_click) {
            BuryingUtils.IntegralTaskClick("task_watch_video_click");
            SpUtils.saveIntegralPage(11);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_comment_live_click) {
            BuryingUtils.IntegralTaskClick("task_live_comment_click");
            SpUtils.saveIntegralPage(12);
            getActivity().finish();
        } else if (view.getId() == R.id.tv_watch_live_click) {
            BuryingUtils.IntegralTaskClick("task_watch_live_click");
            SpUtils.saveIntegralPage(13);
            getActivity().finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Null-checks the host, since getActivity() returns null once the fragment is detached.
     */
    private void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Binds the host activity as the callback. If the cast fails, the exception is logged and
     * callback stays null, and every later use of callback is already guarded for that.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            //检查宿主 Activity 是否实现回调接口
            callback = (FragmentSignCallback) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
            Logger.d("MainActivity没有实现回调接口,无法获取数据");
        }
    }
}
