/*
 * Binds each message-notification entry to a row showing its title, its message text or a
 * placeholder, a reformatted time, and an icon chosen by classify value. Tapping a row opens the
 * details page for that entry's classify and title and records a click event. Every bind also
 * posts an exposure event that runs once the row view's queue reaches it. Only the first row shows
 * the top spacer.
 */
package com.ralrobex.personalcentre.messagenotification.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.entity.response.MessageNotificationListBean;
import com.ralrobex.kittools.date.TimeUtil;
import com.ralrobex.personalcentre.R;
import com.ralrobex.umeng.analytics.BuryingUtils;

import java.util.Objects;

public class MessageNotificationListAdapter extends BaseQuickAdapter<MessageNotificationListBean, BaseViewHolder> {

    public MessageNotificationListAdapter() {
        super(R.layout.item_my_messagenotificationlist);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNotificationListBean item) {
        // Layout position is read on each bind because recycled views move between positions.
        int position = helper.getLayoutPosition();
        TextView titlearticleName =  helper.getView(R.id.title_);//标题
        ImageView titleimgIv =  helper.getView(R.id.titleimg);//图标
        TextView contentText =  helper.getView(R.id.msg_text);//内容
        RelativeLayout rootRel =  helper.getView(R.id.root_rel);//根布局
        TextView timeTv =  helper.getView(R.id.time_);//时间
        View topview =  helper.getView(R.id.topview);//顶部间隔

        // Rows are recycled, so GONE has to be set explicitly. Otherwise a view reused from
        // position 0 would keep its spacer.
        if (position == 0){
            topview.setVisibility(View.VISIBLE);
        }else {
            topview.setVisibility(View.GONE);
        }

        // A null or empty title becomes an empty string.
        String articleName =  TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle();
        titlearticleName.setText(articleName);  //标题

        // A null message and an empty message both fall back to the placeholder string resource.
        if (item.getMessage()!= null && !Objects.equals(item.getMessage(), "")){
            contentText.setText(item.getMessage());
        }else {
            contentText.setText(R.string.no_msg_itemtext);
        }
        if (item.getTime() != null){
            // The time string has to match the pattern yyyy-MM-dd HH:mm:ss before it is
            // reformatted for display.
            timeTv.setText(TimeUtil.converTime(TimeUtil.StringToDate(item.getTime(), "yyyy-MM-dd HH:mm:ss").getTime()));
        }

        // Classify values "1" to "5" select the matching icon; any other value clears it.
        switch (item.getClassify() == null ? "" : item.getClassify()){
            case "1":
                titleimgIv.setImageResource(R.mipmap.msg_details_list_icon1);
                break;
            case "2":
                titleimgIv.setImageResource(R.mipmap.msg_details_list_icon2);
                break;
            case "3":
                titleimgIv.setImageResource(R.mipmap.msg_details_list_icon3);
                break;
            case "4":
                titleimgIv.setImageResource(R.mipmap.msg_details_list_icon4);
                break;
            case "5":
                titleimgIv.setImageResource(R.mipmap.msg_details_list_icon5);
                break;
            default:
                titleimgIv.setImageDrawable(null);
                break;
        }
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the entry it currently shows. The NBS enter and exit calls bracket the handler body.
        rootRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                 //消息通知详情页面
                ProcessUtils.jumpMsgNotificationDetailsPage(item.getClassify(), item.getTitle());
                BuryingUtils.msgListItemClick(item);//埋点
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Posting defers the exposure call until the view's message queue runs it. It fires once
        // per bind, which includes rebinds of recycled rows.
        helper.itemView.post(() -> {
            exposeItem(item);
        });
    }

    private static void exposeItem(MessageNotificationListBean item) {
        //列表曝光
        BuryingUtils.msgListItemExpose(item);
    }
}
