/*
 * Renders a message-board component: a cover image, up to a configured number of comments, an edit
 * button and a more button. prepareItem reads background colour, row count and text colour from
 * the CompBean and builds a fetcher, and onCreateViewHolder caches the child views. bindItem
 * creates the adapter once, trims the comments and hands them to setCommentData, which shows
 * converted rows at once and, for a user with a token, asks the fetcher for like statuses. The
 * fetcher callback goes through setAllList to updateComments, the only place that refills the
 * comments list the like and expand handlers index by row position.
 */
package com.ralrobex.component.comp.layoutmanager.channel.used;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.orhanobut.logger.Logger;
import com.ralrobex.baseinteract.adapter.PageCompCommentAdapter;
import com.ralrobex.baseinteract.listen.CompCommentDataStatusListener;
import com.ralrobex.baseinteract.listen.ICompCommentAdapterListener;
import com.ralrobex.baseinteract.model.CompCommentDataFetcher;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.CommonUtil;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.RenderViewOutlineProvider;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.BaseAdapter;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.CommentStatusBean;
import com.ralrobex.entity.response.CovertCommentBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * description: 留言板组件
 */
public class ItemSingleColumn06LayoutManager extends ItemLayoutManager<NavigationBeanNews> {

    private static final String logTag = "ItemSingleColumn06LayoutManager";
    /**
     * Maximum rows to show, read from sCommentCount in the extra data; optInt yields 0 when the
     * key is missing.
     */
    private int showCount = 0;
    private RecyclerView commentList;
    private RelativeLayout commentEditLayout;
    private RelativeLayout moreLayout;
    private TextView moreText;
    private ImageView moreIcon;
    /**
     * Colour for the more label and icon; replaced by mCommentFColor, which optString turns into
     * an empty string when absent, and then bindItem skips tinting.
     */
    private String commentColor = "#FFFFFF";
    private PageCompCommentAdapter commentAdapter;
    /**
     * Rows the like and expand handlers index by position; cleared on each non-empty
     * setCommentData and filled only by updateComments after a status result.
     */
    private List<CovertCommentBean> comments = new ArrayList<>();
    /**
     * The list last shown by setCommentData, or null after an empty input; updateComments compares
     * incoming results against it.
     */
    private List<CovertCommentBean> requestedComments;
    private CompCommentDataFetcher commentFetcher;
    private String compId;
    private ImageView coverImage;

    @Override
    public int getItemViewType() {
        return R.layout.jsyd_layout_item_single_column_06;
    }

    @Override
    public void prepareItem(View viewHolder, int viewType) {
        // Clips the whole item to a 6dp rounded outline; setClipToOutline is what makes the
        // outline trim the children.
        RenderViewOutlineProvider renderViewOutlineProvider = new RenderViewOutlineProvider(UiUtils.dp2px(6f));
        viewHolder.setOutlineProvider(renderViewOutlineProvider);
        viewHolder.setClipToOutline(true);

        CompBean compBean = section.getCompBean();
        compId = compBean.getId();

        coverImage = viewHolder.findViewById(R.id.imageView);
        ImageUtils.getInstance().loadImage(coverImage, compBean.getBackgroundImgUrl());

        String bgColor = compBean.getBackgroundColor();
        // Only a non-blank colour replaces the layout's own background.
        if (!StringUtils.isBlank(bgColor)) {
            RelativeLayout rlLeaveMessage = viewHolder.findViewById(R.id.rl_leave_message);
            rlLeaveMessage.setBackgroundColor(Color.parseColor(bgColor));
        }
        String extraDataStr = compBean.getExtraDataStr();
        if (!StringUtils.isBlank(extraDataStr)) {
            try {
                // The stored string is ECMAScript-escaped, so it is unescaped before JSON parsing;
                // a parse failure is printed and both fields keep their earlier values.
                extraDataStr = StringEscapeUtils.unescapeEcmaScript(extraDataStr);
                JSONObject jsonObject = new JSONObject(extraDataStr);
                showCount = jsonObject.optInt("sCommentCount");
                commentColor = jsonObject.optString("mCommentFColor");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The fetcher is rebuilt on each prepareItem, and its success callback routes like
        // statuses into setAllList.
        initCommentFetcher();
        checkOpenGrayModel(viewHolder, viewType);
    }

    @Override
    public void onCreateViewHolder(BaseAdapter baseAdapter, View viewHolder) {
        commentList = viewHolder.findViewById(R.id.rv_comment_list);
        commentEditLayout = viewHolder.findViewById(R.id.rl_comment_edit);
        moreLayout = viewHolder.findViewById(R.id.rl_more);
        moreText = viewHolder.findViewById(R.id.tv_more);
        moreIcon = viewHolder.findViewById(R.id.iv_more);
        // Turning off change animations lets notifyItemChanged in setCommentLikeStatus redraw a
        // row in place instead of cross-fading it.
        RecyclerView.ItemAnimator itemAnimator = commentList.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void bindItem(View viewHolder, int position, NavigationBeanNews data) {
        if (data == null) {
            return;
        }
        // Must run first, because setCommentData and addEmptyOrErrorItem both call into
        // commentAdapter.
        initCommentAdapter(viewHolder);
        // 取组件内容中的评论列表
        List<ContentBean> subList = data.getSubList();
        List<CommentListBean.ListBean> listBeans = new ArrayList<>();
        // Comments come only from the first content item. If that item or its comment list is
        // null, nothing is set and the rows stay as they were; an empty subList sets an empty
        // list, which shows the placeholder row.
        if (CommonUtil.isNotEmpty(subList)) {
            ContentBean contentBean = subList.get(0);
            if (contentBean != null) {
                List<CommentListBean.ListBean> compComments = contentBean.getCompComments();
                if (compComments != null) {
                    int size = compComments.size();
                    // Example: showCount 3 with 5 comments shows the first 3, while 2 comments are
                    // all shown. A showCount of 0 with any comments yields an empty list and so
                    // the placeholder.
                    if (size > showCount) {
                        // 只显示配置数量的留言
                        listBeans.addAll(compComments.subList(0, showCount));
                        setCommentData(listBeans);
                    } else {
                        setCommentData(compComments);
                    }
                }
            }
        } else {
            setCommentData(listBeans);
        }
        // 点击编辑图标弹框
        commentEditLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                // Without a stored token the user is sent to login instead of the input being
                // opened.
                String userToken = SpUtils.getUserToken();
                if (TextUtils.isEmpty(userToken)) {
                    ProcessUtils.toOneKeyLoginActivity();
                    return;
                }
                CompBean compBean = section.getCompBean();
                // postValue hands the CompBean to LiveData observers of this key on the main
                // thread.
                LiveDataBus.getInstance().with("comp_comment_input").postValue(compBean);
            }
        });
        // 更多
        moreLayout.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                CompBean compBean = section.getCompBean();
                LiveDataBus.getInstance().with("comp_comment_show").postValue(compBean);
            }
        });
        if (!StringUtils.isBlank(commentColor)) {
            // A malformed colour makes parseColor throw; the catch leaves the label and icon in
            // their current colours.
            try {
                moreText.setTextColor(Color.parseColor(commentColor));
                moreIcon.setColorFilter(Color.parseColor(commentColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCommentData(List<CommentListBean.ListBean> commentList) {
        // A null or empty list clears requestedComments so any status result still pending is
        // dropped, shows the placeholder row and hides the more button.
        if (CommonUtil.isNotEmpty(commentList)) {
            comments.clear();
            moreLayout.setVisibility(View.VISIBLE);
            List<CovertCommentBean> covertCommentBeans = new ArrayList<>();
            for (int i = 0; i < commentList.size(); i++) {
                CommentListBean.ListBean listBean = commentList.get(i);
                // Each server bean is copied into the adapter's CovertCommentBean type, with its
                // creation time formatted by dealCommentDate.
                CovertCommentBean covertCommentBean = toCovertBean(commentList.get(i));
                covertCommentBeans.add(covertCommentBean);
            }
            commentAdapter.setData(covertCommentBeans);
            requestedComments = covertCommentBeans;
            if (covertCommentBeans.size() == 0) { // 没有内容
                Logger.e("留言板组件  empty");
            } else { //获取评论状态（点赞）
                String userToken = SpUtils.getUserToken();
                if (!StringUtils.isBlank(userToken)) {
                    // Like statuses are fetched only for a logged-in user; the result comes back
                    // through onCompCommentStatusSuccess with this same list, which updateComments
                    // checks against requestedComments.
                    commentFetcher.getCommentStatusList(covertCommentBeans, 0, 1);
                }
            }
        } else {
            requestedComments = null;
            addEmptyOrErrorItem();
            moreLayout.setVisibility(View.GONE);
        }
    }

    private void initCommentAdapter(View viewHolder) {
        // Built once per instance; later binds reuse the adapter and its listener.
        if (commentAdapter == null) {
            commentAdapter = new PageCompCommentAdapter(viewHolder.getContext());
            commentList.setHasFixedSize(true);
            commentList.setLayoutManager(new LinearLayoutManager(viewHolder.getContext()));
            commentList.setAdapter(commentAdapter);
            commentAdapter.setCommentAdapterListener(new ICompCommentAdapterListener() {
                @Override
                public void commentLike(int pos) {
                    if (StringUtils.isBlank(SpUtils.getUserToken())) {
                        ProcessUtils.toOneKeyLoginActivity();
                        return;
                    }
                    // Positions past comments are ignored, which also covers the time before the
                    // first status result fills it.
                    if (pos >= comments.size()) {
                        return;
                    }
                    CovertCommentBean listBean = comments.get(pos);
                    if (listBean == null) {
                        return;
                    }
                    int likeStatus = listBean.getLikeStatus();
                    // Toggles the like: a current status of 1 sends 0, any other value sends 1.
                    // The local row changes right after the request without waiting for its
                    // response.
                    int status = 1;
                    if (likeStatus == 1) {
                        status = 0;
                    }
                    commentFetcher.compCommentLike(String.valueOf(listBean.getId()), compId, status);
                    setCommentLikeStatus(pos, status);
                }

                @Override
                public void clickExpandOrShrink(int pos, int status) {
                    if (pos >= comments.size()) {
                        return;
                    }
                    CovertCommentBean listBean = comments.get(pos);
                    if (listBean == null) {
                        return;
                    }
                    // Only records the state on the bean; no redraw is requested here.
                    listBean.setExpandableStatus(status);
                }

                @Override
                public void clickHead(int pos) {
                }
            });
        }
    }

    public void setAllList(List<CommentStatusBean> list, List<CovertCommentBean> covertCommentBeans) {
        // When StrUtils.isEmpty reports the status list empty, the beans go on to updateComments
        // with their like statuses untouched.
        final boolean commentStatusListEmpty = StrUtils.isEmpty(list);
        if (commentStatusListEmpty) {
            updateComments(covertCommentBeans);
            return;
        }
        // Each bean takes the status of every entry with the same comment id, so with duplicates
        // the last entry wins; the cost is beans times statuses.
        for (CovertCommentBean listBean : covertCommentBeans) {
            if (!commentStatusListEmpty) {
                for (CommentStatusBean commentStatusBean : list) {
                    if (commentStatusBean.getCommentId() == listBean.getId()) {
                        listBean.setLikeStatus(commentStatusBean.getStatus());
                    }
                }
            }
        }
        updateComments(covertCommentBeans);
    }

    /**
     * Replaces the rows with the given comments. A result for a list other than the one most
     * recently set in setCommentData is ignored.
     */
    private void updateComments(List<CovertCommentBean> covertCommentBeans) {
        // A null requestedComments, left by an empty input, never matches, so late results after
        // an empty list are dropped as well.
        if (covertCommentBeans == null || !covertCommentBeans.equals(requestedComments)) {
            return;
        }
        commentAdapter.setData(covertCommentBeans);
        // comments is refilled from the same beans the adapter shows, keeping positions in step
        // between the two.
        comments.clear();
        comments.addAll(covertCommentBeans);
    }

    private CovertCommentBean toCovertBean(CommentListBean.ListBean listBean) {
        CovertCommentBean covertCommentBean = new CovertCommentBean();
        covertCommentBean.setCommentLevel(listBean.getCommentLevel());
        covertCommentBean.setCommentContent(listBean.getCommentContent());
        covertCommentBean.setId(listBean.getId());
        covertCommentBean.setRootCommentId(listBean.getRootCommentId());
        covertCommentBean.setFromUserHeader(listBean.getFromUserHeader());
        covertCommentBean.setFromUserName(listBean.getFromUserName());
        covertCommentBean.setAdapterCommentDate(dealCommentDate(listBean.getCreateTime()));
        covertCommentBean.setContentAuthor(listBean.getContentAuthor());
        covertCommentBean.setAuthorLike(listBean.getAuthorLike());
        covertCommentBean.setFromUserId(listBean.getFromUserId());
        covertCommentBean.setFromCreatorId(listBean.getFromCreatorId());
        covertCommentBean.setCreatorFlag(listBean.getCreatorFlag());
        covertCommentBean.setRegion(listBean.getRegion());
        covertCommentBean.setLikeNum(listBean.getLikeNum());
        covertCommentBean.setCheckStatus(listBean.getCheckStatus());
        covertCommentBean.setReplayNum(listBean.getReplayNum());
        return covertCommentBean;
    }

    /**
     * 评论发表时间
     */
    public String dealCommentDate(String time) {
        // A null or empty time gives an empty string instead of calling the converter.
        if (TextUtils.isEmpty(time)) {
            return "";
        } else {
            return TimeUtil.converTimeForm(time);
        }
    }

    private void addEmptyOrErrorItem() {
        CovertCommentBean covertCommentBean = new CovertCommentBean();
        // Level 4 marks the row passed to addEmptyOrErrorData; no other field is set.
        covertCommentBean.setCommentLevel(4);
        commentAdapter.addEmptyOrErrorData(covertCommentBean);
    }

    /**
     * The empty case and the error case add the same placeholder row.
     */
    public void setNoEmptyView() {
        addEmptyOrErrorItem();
    }

    public void setErrorView() {
        addEmptyOrErrorItem();
    }

    public void setCommentLikeStatus(int pos, int status) {
        if (pos >= comments.size()) {
            return;
        }
        CovertCommentBean listBean = comments.get(pos);
        listBean.setLikeStatus(status);
        // Example: likeNum 5 becomes 6 on status 1 and 4 on status 0; on status 0 a count of 0
        // stays 0, so the count never goes negative.
        int praiseCount = listBean.getLikeNum();
        if (status == 1) {
            praiseCount = praiseCount + 1;
        } else {
            if (praiseCount > 0) {
                praiseCount = praiseCount - 1;
            }
        }
        listBean.setLikeNum(praiseCount);
        commentAdapter.notifyItemChanged(pos);
    }

    private void initCommentFetcher() {
        commentFetcher = new CompCommentDataFetcher(new CompCommentDataStatusListener() {
            @Override
            public void onCompCommentStatusSuccess(List<CommentStatusBean> list, List<CovertCommentBean> covertCommentBeans) {
                setAllList(list, covertCommentBeans);
            }

            // Failures are ignored, so rows keep the statuses they had from setCommentData.
            @Override
            public void onCompCommentStatusFailure(String message, int code) {
            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
