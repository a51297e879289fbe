/*
 * Binds one search-result video card from a fastjson row and refreshes parts of it in place. On a
 * full bind, convert parses the row into a SearchVideoBean and fills in the author, title, time,
 * location and duration, sizes the cover by its orientation, and shows the counters. It shows the
 * like and comment sections only when their flags allow, registers the clickable child ids, and
 * rebuilds the comment preview rows through bindComments. convertPayloads handles the like,
 * collect and share string payloads by redrawing only those counters. An "expose" key written back
 * into the row's JSON lets exposeItem send the tracking event once per row, with values taken from
 * the shared adapter.
 */
package com.ralrobex.search.result.provider;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.common.widget.CircleImageView;
import com.ralrobex.entity.response.CommentListBean;
import com.ralrobex.entity.response.SearchVideoBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.ralrobex.kittools.string.NumberStrUtils;
import com.ralrobex.kittools.string.StrUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.model.ProvinceDataManager;
import com.ralrobex.search.R;
import com.ralrobex.search.result.adapter.SearchResultListAdapter;
import com.ralrobex.umeng.analytics.SearchPageQtTrack;
import com.calnolor.wheat.ability.tools.JsonUtils;
import com.calnolor.wheat.ability.tools.StringUtils;

import java.util.List;

/**
 * 视频卡片
 */
public class SearchVideoProvider extends BaseItemProvider<JSONObject,BaseViewHolder> {

    /**
     * Payload strings that convertPayloads compares with equals. Any other payload object falls
     * through all branches and is ignored.
     */
    public static final String PAYLOAD_LIKE = "like";
    public static final String PAYLOAD_COLLECT = "collect";
    public static final String PAYLOAD_SHARE = "share";
    /**
     * Used only by exposeItem, which reads the refresh count and strategy from it for tracking.
     */
    SearchResultListAdapter adapter;


    public SearchVideoProvider(SearchResultListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int viewType() {
        // Type key 1, which matches rows to this provider and its layout among the adapter's item
        // providers.
        return 1;
    }

    @Override
    public int layout() {
        return R.layout.item_search_video;
    }
    @Override
    public void convertPayloads(BaseViewHolder helper, JSONObject item, int position, List<Object> payloads) {
        // Each payload is handled on its own. A row that fails to parse returns from the whole
        // method, so any payloads after it are skipped.
        for (Object payload : payloads) {
            if (payload instanceof String && payload.equals(PAYLOAD_LIKE)) {
                SearchVideoBean bean = JsonUtils.convertJsonToObject(item.toJSONString(), SearchVideoBean.class);
                if (bean == null) {
                    return;
                }
                //点赞
                AnimationView mLike = helper.getView(R.id.anim_like);
                boolean isChecked = bean.isLike();
                mLike.setSelected(isChecked);
                TextView likeNumTv = helper.getView(R.id.tv_like_num);
                int likeNum = bean.getLikeNumInt();
                // The shown count adds one while liked. For example, a likeNumInt of 10 with
                // isLike true shows 11, and with isLike false shows 10.
                likeNum = isChecked ? likeNum + 1 : likeNum;
                likeNumTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(likeNum + ""));

            } else if (payload instanceof String && payload.equals(PAYLOAD_COLLECT)) {
                SearchVideoBean bean = JsonUtils.convertJsonToObject(item.toJSONString(), SearchVideoBean.class);
                if (bean == null) {
                    return;
                }
                //收藏
                AnimationView mCollect = helper.getView(R.id.anim_collection);
                boolean isChecked = bean.isCollect();
                mCollect.setSelected(isChecked);
                TextView collectNumTv = helper.getView(R.id.tv_collect_num);
                int collectNum = bean.getCollectNumInt();
                // Same rule as likes. A collectNumInt of 4 shows 5 while collected.
                collectNum = isChecked ? collectNum + 1 : collectNum;
                collectNumTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(collectNum + ""));
            } else if (payload instanceof String && payload.equals(PAYLOAD_SHARE)) {
                SearchVideoBean bean = JsonUtils.convertJsonToObject(item.toJSONString(), SearchVideoBean.class);
                if (bean == null) {
                    return;
                }
                //分享
                TextView shareNumTv = helper.getView(R.id.tv_share_num);
                String shareNum = bean.getShareNum();

                // The share count is incremented and written back into the row JSON, so a later
                // full convert shows it. Each share payload adds one more. For example, "5"
                // becomes "6", and a blank value becomes "1". A non-numeric value makes
                // Integer.valueOf throw NumberFormatException.
                if(!StringUtils.isBlank(shareNum)){
                    int share = Integer.valueOf(shareNum);
                    share += 1;

                    bean.setShareNum(share+"");
                    item.put("shareNum",share+"");
                }else{
                    bean.setShareNum("1");
                    item.put("shareNum","1");
                }
                shareNumTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(bean.getShareNum()));
            }
        }
    }

    @Override
    public void convert(BaseViewHolder helper, JSONObject data, int position) {
        // The bean is parsed from the item JSON on every bind. Fields set on it last only for this
        // bind; expose is read back from the item JSON.
        SearchVideoBean dataBean = JsonUtils.convertJsonToObject(data.toJSONString(), SearchVideoBean.class);
        // Returns before any view is touched.
        if (dataBean == null) {
            return;
        }

        CircleImageView mheaderIv = helper.getView(R.id.iv_header);
        ImageView mHeaderIvBag = helper.getView(R.id.iv_header_bag);
        //右下角的标志隐藏
        mHeaderIvBag.setVisibility(View.GONE);

        String mHeaderUrl = dataBean.getAuthorHeaderUrl();
        //加载头像
        ImageUtils.getInstance().loadImageCircle(mheaderIv, mHeaderUrl, R.mipmap.default_head_portrait);

        ImageView mImgindentifier = helper.getView(R.id.cerMark_Iv);
        //有认证图标时加载，否则隐藏
        if (!StringUtils.isEmpty(dataBean.getAuthIcon())) {
            mImgindentifier.setVisibility(View.VISIBLE);
            ImageUtils.getInstance().loadImageAuthIcon(mImgindentifier, dataBean.getAuthIcon());
        } else {
            mImgindentifier.setVisibility(View.GONE);
        }


        helper.setText(R.id.tv_name, StrUtils.getStringValue(dataBean.getAuthorName()));
        helper.setText(R.id.tv_content, StrUtils.getStringValue(dataBean.getTitle()));

        AppCompatTextView pubTimeTv = helper.getView(R.id.tv_time);
        String pubTime = dataBean.getPublishTime();

        // A blank publish time hides the time view instead of formatting it.
        if (StringUtils.isBlank(pubTime)) {
            pubTimeTv.setVisibility(View.GONE);
        } else {
            pubTimeTv.setVisibility(View.VISIBLE);
            pubTimeTv.setText(TimeUtil.converTimeForm(pubTime));
        }
        ImageView ivPlayer = helper.getView(R.id.comp_player_img);
        TextView tv_duration = helper.getView(R.id.tv_duration);
        TextView tv_location = helper.getView(R.id.tv_location);

        // The place name is looked up from the province, city and district codes. A blank result
        // hides the location view.
        String provinceCodeToName = ProvinceDataManager.getInstance().find(dataBean.getProvinceCode(), dataBean.getCityCode(), dataBean.getDistrictCode());
        if(StringUtils.isBlank(provinceCodeToName)){
            tv_location.setVisibility(View.GONE);
        }else{
            tv_location.setVisibility(View.VISIBLE);
            tv_location.setText(provinceCodeToName);
        }
        // The long literal makes the product a long. For example, 75 seconds becomes 75000 ms for
        // time2String. Zero hides the duration view.
        long duration = dataBean.getDuration() * 1000L;//秒转换成毫秒
        if (duration != 0) {
            tv_duration.setVisibility(View.VISIBLE);
            tv_duration.setText(TimeUtil.time2String(duration));
        } else {
            tv_duration.setVisibility(View.GONE);
        }


        ViewGroup.LayoutParams params = ivPlayer.getLayoutParams();
        //判断横竖版
        boolean isLandscape = dataBean.isHorizontalImage();
        // Side margin, subtracted once per side when sizing landscape covers.
        float dimension = mContext.getResources().getDimension(R.dimen.rmrb_dp16);

        if (isLandscape) {
            // Landscape covers fill the screen width less both margins at 16:9. For example, a
            // 1080 px screen with a 48 px margin gives a width of 984 and a height of 984*9/16 =
            // 553.
            params.width = (int) (ScreenUtils.getRealWidth(mContext) - dimension * 2);
            params.height = params.width * 9 / 16;
            String mVideoCoverUrl = dataBean.getHorizontalImageCoverUrl();
            if (!StringUtils.isBlank(mVideoCoverUrl)) {
                ImageUtils.getInstance().loadUrlCircularImageView(ivPlayer, mVideoCoverUrl);
            } else {
                ivPlayer.setImageResource(R.drawable.rmrb_placeholder_default);
            }

        } else {
            // Portrait covers take 168/375 of the screen width at 3:4. For example, a 1080 px
            // width gives 1080*168/375 = 483 wide and 483*4/3 = 644 tall.
            params.width = ScreenUtils.getRealWidth(mContext) * 168 / 375;
            params.height = params.width * 4 / 3;
            String mVideoCoverUrl = dataBean.getVerticalImageCoverUrl();
            if (!StringUtils.isBlank(mVideoCoverUrl)) {
                ImageUtils.getInstance().loadUrlCircularImageView(ivPlayer, mVideoCoverUrl);
            } else {
                ivPlayer.setImageResource(R.drawable.rmrb_placeholder_default);
            }
        }

        // The params object was changed in place, and setting it back applies the new size to the
        // view.
        ivPlayer.setLayoutParams(params);
        TextView mSharCountTv = helper.getView(R.id.tv_share_num);
        TextView mCollCountTv = helper.getView(R.id.tv_collect_num);
        AnimationView mCollIv = helper.getView(R.id.anim_collection);
        LinearLayout mLikeLl = helper.getView(R.id.ll_like);
        LinearLayout mComentLl = helper.getView(R.id.ll_comment);

        mCollCountTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(dataBean.getCollectNum()));
        mSharCountTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(dataBean.getShareNum()));
        //收藏
        mCollIv.setNeedLogin(true);
        mCollIv.setSelected(dataBean.isCollect());

        //点赞显示
        if(!dataBean.isLikeOpenFlag()){
            mLikeLl.setVisibility(View.GONE);
        }else{
            mLikeLl.setVisibility(View.VISIBLE);
            TextView mLikeCountTv = helper.getView(R.id.tv_like_num);
            AnimationView mLikeIv = helper.getView(R.id.anim_like);
            mLikeIv.setNeedLogin(true);
            mLikeIv.setOpenEffect(dataBean.isLikeOpenFlag());
            mLikeIv.setSelected(dataBean.isLike());
            mLikeCountTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(dataBean.getLikeNum()));
            helper.addOnClickListener(R.id.anim_like);

        }


        //评论
        if(!dataBean.isCommentOpenFlag()){
            mComentLl.setVisibility(View.GONE);
        }else{
            mComentLl.setVisibility(View.VISIBLE);
            TextView mCommentCountTv = helper.getView(R.id.tv_comment_num);
            mCommentCountTv.setText(NumberStrUtils.Companion.getINSTANCE().handlerNumber(dataBean.getCommentNum()));
            helper.addOnClickListener(R.id.ll_comment);
        }

        // These child ids are registered on every bind, so their clicks reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.anim_collection);
        helper.addOnClickListener(R.id.ll_share);
        helper.addOnClickListener(R.id.iv_header);
        helper.addOnClickListener(R.id.tv_name);
        helper.addOnClickListener(R.id.ll_comment_container);
        LinearLayoutCompat llCommentContainer = helper.getView(R.id.ll_comment_container);

        bindComments(dataBean.getCommentList(), llCommentContainer);
        // Posted so that tracking runs after this bind finishes. The expose flag, kept on the row's
        // JSON data, keeps one row from being reported twice.
        dataBean.expose = data.getBooleanValue("expose");
        // The row's JSON flag is set before the post runs, so a rebind that happens earlier reads
        // true. This bind's bean still holds the previous value, so its own post can report.
        data.put("expose", true);
        helper.itemView.post(()-> exposeItem(dataBean,position));
    }

    /**
     * Runs on the UI thread after the bind. It reports only when the bean's flag is false. Setting
     * the flag here affects only this bean, while the JSON key set in convert covers later binds.
     */
    private void exposeItem(SearchVideoBean dataBean,int position){
        if (!dataBean.expose) {
            dataBean.expose = true;
            SearchPageQtTrack.videoItemExpore(dataBean, position, adapter.getRefresh_count(), adapter.getStartegy());
        }
    }

    /**
     * Keeps the container's TextView children in step with the comment list by index: it reuses
     * existing children, adds missing ones and removes surplus ones. Every child must be a
     * TextView, because reused children are cast directly.
     */
    private void bindComments(List<CommentListBean.ListBean> commentList, LinearLayoutCompat llCommentContainer) {
        int childCount = llCommentContainer.getChildCount();
        if(commentList!=null && commentList.size() != 0){

            llCommentContainer.setVisibility(View.VISIBLE);
            int size = commentList.size();
            for (int i = 0; i < size; i++) {
                CommentListBean.ListBean listBean = commentList.get(i);
                StringBuffer sb = new StringBuffer();
                // A full-width colon separates name and text, and the bold span covers the name
                // and the colon. For example, a name "ab" makes a span from 0 to 3. A null name is
                // joined as the text "null".
                String nameWithMH = listBean.getFromUserName() + "：";
                sb.append(nameWithMH).append(listBean.getCommentContent());
                SpannableString spannableString = new SpannableString(sb);
                StyleSpan span = new StyleSpan(Typeface.BOLD);
                //评论者名称加粗
                spannableString.setSpan(span, 0, nameWithMH.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                View childAt = llCommentContainer.getChildAt(i);
                if (childAt == null) {
                    LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                    // Only rows created after the first get the 8dp top gap. The margin is set
                    // once, when the view is created.
                    if(i!=0){
                        layoutParams.topMargin = UiUtils.dp2px(8.0F);
                    }
                    TextView childView = new TextView(mContext);
                    TextViewUtils.setText(childView,spannableString);

                    childView.setTextColor(ContextCompat.getColor(mContext, com.ralrobex.component.R.color.color_333333));
                    childView.setEllipsize(TextUtils.TruncateAt.END);
                    childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                    childView.setMaxLines(1);
                    childView.setLayoutParams(layoutParams);
                    llCommentContainer.addView(childView);
                }else{
                    // A reused child keeps the layout params and styling it was given when it was
                    // created. Only its text is replaced.
                    TextViewUtils.setText((TextView)childAt,spannableString);
                }
            }
            // Drops the rows left over from a longer previous list. For example, 3 children and 2
            // comments removes 1 view starting at index 2.
            if(childCount > size){
                llCommentContainer.removeViews(size,childCount - size);
            }
        }else{

            llCommentContainer.setVisibility(View.GONE);
            // With no comments, the hidden container is reduced to exactly one child: a styled
            // empty TextView is created if there are none, or all but the first are removed, and
            // that first child keeps its old text.
            if(childCount == 0){
                TextView childView = new TextView(mContext);
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                childView.setTextColor(ContextCompat.getColor(mContext, com.ralrobex.component.R.color.color_333333));
                childView.setLayoutParams(layoutParams);
                childView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                childView.setEllipsize(TextUtils.TruncateAt.END);
                childView.setMaxLines(1);
                llCommentContainer.addView(childView);
            }else if(childCount > 1){
                llCommentContainer.removeViews(1,childCount - 1);
            }
        }
    }
}
