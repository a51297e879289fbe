/*
 * Binds message-notification detail rows to one of seven layouts chosen by each entity's item
 * type, filling titles, message text, times, avatars and comments from a
 * MessageNotificationDetailsListBean. Activity and social rows pull extra fields out of the JSON
 * held in the bean's remark, each inside its own try block, so a bad remark leaves the rest of the
 * row bound. Most visible text views are made partly selectable, and a selection is copied to the
 * clipboard. addData appends to the backing list and resData replaces it, and both are followed by
 * a full refresh.
 */
package com.ralrobex.personalcentre.msgnotificationdetails.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.widget.selectabletexthelper.OnSelectListener;
import com.ralrobex.common.widget.selectabletexthelper.SelectableTextHelper;
import com.ralrobex.entity.response.MessageNotificationDetailsListBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.kittools.json.JsonParseUtil;
import com.ralrobex.kittools.system.ClipboardUtils;
import com.ralrobex.kittools.views.TextViewUtils;
import com.ralrobex.personalcentre.R;

import java.util.List;

/**
 * @Description: 个人中心-系统消息通知适配器
 */
public class MsgNotificationDetailsListAdapter extends BaseMultiItemQuickAdapter<MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>, BaseViewHolder> {

    /**
     * Registers one layout per item type code; convert branches on the same seven codes, so a new
     * type needs both an entry here and a branch there.
     */
    public MsgNotificationDetailsListAdapter(List<MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>> data) {
        super(data);
        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE1, R.layout.item_msgnotificationdetails_1);
        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE2, R.layout.item_msgnotificationdetails_2);

        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE4, R.layout.item_msgnotificationdetails_4);
        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE5, R.layout.item_msgnotificationdetails_5);

        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE3_1, R.layout.item_msgnotificationdetails_3_1);
        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE3_2, R.layout.item_msgnotificationdetails_3_2);
        addItemType(MsgNotificationDetailsItemEntity.MSG_TYPE3_3, R.layout.item_msgnotificationdetails_3_3);
    }

    /**
     * Appends to the list held by the base adapter and redraws every row with notifyDataSetChanged
     * rather than an insert notification; an empty list still triggers the full refresh.
     */
    public void addData(List<MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>> list) {
        getData().addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows, for example when reloading from the first page; an empty list leaves the
     * adapter with no rows.
     */
    public void resData(List<MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean>> list) {
        getData().clear();
        getData().addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Runs each if block whose code equals the holder's view type; the codes are distinct, so at
     * most one block binds a row, and a type with no block binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder helper, MsgNotificationDetailsItemEntity<MessageNotificationDetailsListBean> item) {
        helper.getLayoutPosition();
        //基本控件赋值
        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE1) {//普通系统通知
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView timetext = helper.getView(R.id.time_text);//时间
            TextViewUtils.setText(mtitle, item.t.getMessage());
            TextViewUtils.setText(timetext, item.t.getTime());
            //设置局部文字可选择
            setTextSelectable(mtitle);
        }

        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE2) {//活动
            TextView mtitle = helper.getView(R.id.titletext);//标题
            TextView mtext = helper.getView(R.id.msg_text);//内容
            TextView mtime = helper.getView(R.id.timetext);//时间
            TextViewUtils.setText(mtitle, item.t.getTitle());
            TextViewUtils.setText(mtext, item.t.getMessage());
            // Shows the raw time with T replaced by a space, so a value shaped like
            // yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm:ss; this text stays on screen if the
            // range below cannot be built.
            mtime.setText(item.t.getTime().replaceAll("T", " "));
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtext);

            //时间区间取remark中的
            try {
                // Any exception here, such as a remark that does not parse or a start or end time
                // shorter than ten characters, is logged and leaves the time text set above.
                JSONObject jsonObject = JsonParseUtil.parseJsonObject(item.t.getRemark());
                String startTime = jsonObject.getString("activityStartTime");
                String endTime = jsonObject.getString("activityEndTime");
                // Keeps the first ten characters of each time and swaps dashes for dots, so
                // yyyy-MM-dd HH:mm:ss start and end values show as yyyy.MM.dd ~ yyyy.MM.dd.
                mtime.setText(startTime.substring(0, 10).replaceAll("-", ".") + " ~ " + endTime.substring(0, 10).replaceAll("-", "."));
            } catch (Exception e) {
                e.printStackTrace();
                Logger.t(TAG).e("时间区间错误" + e.toString());
            }
        }

        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE3_1) {//关注
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView mtitle2 = helper.getView(R.id.title2);//标题
            TextView mtime = helper.getView(R.id.time_text);//时间
            ImageView imageView = helper.getView(R.id.image_head);//头像
            TextViewUtils.setText(mtitle, item.t.getTitle());
            mtitle2.setText("关注了你");
            // The time string must parse with the pattern "yyyy-MM-dd HH:mm:ss". converTime
            // receives the parsed value as epoch milliseconds.
            mtime.setText(TimeUtil.converTime(TimeUtil.StringToDate(item.t.getTime(), "yyyy-MM-dd HH:mm:ss").getTime()));

            //取头像
            try {
                // headUrl comes from the remark JSON; if parsing throws, no image load is started
                // for this bind, and the default head portrait is passed as the fallback resource
                // for the load itself.
                JSONObject jsonObject = JsonParseUtil.parseJsonObject(item.t.getRemark());
                String headUrl = jsonObject.getString("headUrl");
                ImageUtils.getInstance().loadImageCircle(imageView, headUrl, com.ralrobex.component.R.mipmap.default_head_portrait);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtitle2);
        }

        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE3_2) { //视频评论
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView mtitle2 = helper.getView(R.id.title2);//标题
            TextView mtime = helper.getView(R.id.time_text);//时间
            ImageView imageView = helper.getView(R.id.image_head);//头像
            TextView commenttext = helper.getView(R.id.commenttext);//评论
            mtitle.setText(item.t.getTitle());
            mtitle2.setText("评论了你的视频");
            mtime.setText(TimeUtil.converTime(TimeUtil.StringToDate(item.t.getTime(), "yyyy-MM-dd HH:mm:ss").getTime()));

            //取头像
            try {
                // The comment and the avatar come from the same remark, and both keys are read
                // before anything is set, so a parse failure leaves both the comment text and the
                // avatar unset for this row.
                JSONObject jsonObject = JsonParseUtil.parseJsonObject(item.t.getRemark());
                String headUrl = jsonObject.getString("headUrl");
                String comment = jsonObject.getString("comment");
                TextViewUtils.setText(commenttext, comment);
                ImageUtils.getInstance().loadImageCircle(imageView, headUrl, com.ralrobex.component.R.mipmap.default_head_portrait);
            } catch (Exception e) {
                e.printStackTrace();

            }
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtitle2);
            setTextSelectable(commenttext);
        }
        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE3_3) { //回复评论
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView mtitle2 = helper.getView(R.id.title2);//标题
            TextView mtime = helper.getView(R.id.time_text);//时间
            ImageView imageView = helper.getView(R.id.image_head);//头像
            TextView commenttext = helper.getView(R.id.commenttext);//评论
            TextView commenttext2 = helper.getView(R.id.comment2text);//被回复内容
            TextViewUtils.setText(mtitle, item.t.getTitle());
            mtitle2.setText("回复了你的评论");
            mtime.setText(TimeUtil.converTime(TimeUtil.StringToDate(item.t.getTime(), "yyyy-MM-dd HH:mm:ss").getTime()));

            //取头像
            try {
                // Reads headUrl, comment and the replied-to text beReply from the remark before
                // setting any of them; a failed parse skips all three.
                JSONObject jsonObject = JsonParseUtil.parseJsonObject(item.t.getRemark());
                String headUrl = jsonObject.getString("headUrl");
                String comment = jsonObject.getString("comment");
                String beReply = jsonObject.getString("beReply");
                TextViewUtils.setText(commenttext, comment);
                TextViewUtils.setText(commenttext2, beReply);
                ImageUtils.getInstance().loadImageCircle(imageView, headUrl, com.ralrobex.component.R.mipmap.default_head_portrait);
            } catch (Exception e) {
                e.printStackTrace();

            }
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtitle2);
            setTextSelectable(commenttext);
            setTextSelectable(commenttext2);
        }

        // Appointment rows show the title, the message and the time string as received, with no
        // reformatting, unlike types 2 and 3_x.
        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE4) {//预约
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView mtext = helper.getView(R.id.commenttext);//内容
            TextView mtime = helper.getView(R.id.time_text);//时间
            TextViewUtils.setText(mtitle, item.t.getTitle());
            TextViewUtils.setText(mtext, item.t.getMessage());
            TextViewUtils.setText(mtime, item.t.getTime());
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtext);
        }
        // Binds exactly as type 4 does, using the same view ids in its own layout.
        if (helper.getItemViewType() == MsgNotificationDetailsItemEntity.MSG_TYPE5) {//预约通过、拒绝
            TextView mtitle = helper.getView(R.id.title);//标题
            TextView mtext = helper.getView(R.id.commenttext);//内容
            TextView mtime = helper.getView(R.id.time_text);//时间
            TextViewUtils.setText(mtitle, item.t.getTitle());
            TextViewUtils.setText(mtext, item.t.getMessage());
            TextViewUtils.setText(mtime, item.t.getTime());
            //设置局部文字可选择
            setTextSelectable(mtitle);
            setTextSelectable(mtext);
        }


    }


    /**
     * 设置局部文字可选择
     *
     * @param mTextView
     */
    private void setTextSelectable(TextView mTextView) {
        // Builds a new SelectableTextHelper on every call, so each bind of a recycled row creates
        // another helper for the same view; null views, such as an id absent from a layout, are
        // skipped.
        if (mTextView == null) {
            return;
        }
        SelectableTextHelper mSelectableTextHelper = new SelectableTextHelper.Builder(mTextView)
                .setSelectedColor(ContextCompat.getColor(mContext, R.color.selected_color))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(ContextCompat.getColor(mContext, R.color.cursor_handle_color))
                .build();
        // A completed selection is copied as plain text to the primary clipboard; a null selection
        // is ignored.
        mSelectableTextHelper.setSelectListener(new OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                if (content == null) {
                    return;
                }
                ClipboardUtils.getInstance().setPrimaryClip(content.toString());
            }
        });
    }
}
