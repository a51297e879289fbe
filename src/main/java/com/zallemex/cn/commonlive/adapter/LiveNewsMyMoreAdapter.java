/*
 * Lists live broadcast reports, and for each row it chooses the badge, the appointment icon and
 * the time text from the item's status string. Rows waiting to start show a booking icon and the
 * planned start time, running rows show the elapsed minutes, and ended rows that have a recording
 * show a playback flag. Every row loads its cover image and sends taps on the booking icon to the
 * adapter's child-click listener.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.entity.response.LiveCenterEsBean;
import com.ralrobex.kittools.date.TimeUtil;

import java.text.ParseException;

/**
 * @Descrip 直播报道
 */
public class LiveNewsMyMoreAdapter extends BaseQuickAdapter<LiveCenterEsBean.ListBean, BaseViewHolder>{

  private Context mContext;
  public LiveNewsMyMoreAdapter() {
    super(R.layout.live_news_my_more);
  }

  @Override
  protected void convert(BaseViewHolder helper, LiveCenterEsBean.ListBean item) {
    ImageView cover = helper.getView(R.id.iv_cover);
    TextView title = helper.getView(R.id.tv_title);
    TextView time = helper.getView(R.id.tv_time);
    ImageView appointment = helper.getView(R.id.iv_make_an_appointment);
    ImageView status = helper.getView(R.id.iv_status);
    title.setText(item.getTitle());
    // Statuses are tested in order, so "end" with a recording is caught before the later branch
    // that hides both icons for "end". A status that matches no branch keeps the visibilities left
    // by the view's previous binding.
    if("wait".equals(item.getStatus())){
      appointment.setVisibility(View.VISIBLE);
      // The icon follows isAppointment: booked rows get un_make_an_appointment and the rest get
      // make_an_appointment.
      if (item.isAppointment()){
        appointment.setImageResource(R.mipmap.un_make_an_appointment);
      }else{
        appointment.setImageResource(R.mipmap.make_an_appointment);
      }
      try {
        // The planned start time is parsed and turned into display text; an unparsable value is
        // rethrown as an unchecked exception, and the bind fails.
        time.setText(TimeUtil.converTimeToText(TimeUtil.parseDatetime(item.getPlanStartTime()).getTime()));
      } catch (ParseException e) {
        throw new RuntimeException(e);
      }
      status.setImageResource(R.mipmap.appointment);
      status.setVisibility(View.VISIBLE);
      time.setVisibility(View.VISIBLE);
    }else if("end".equals(item.getStatus())&&item.isHasRecord()){
      appointment.setVisibility(View.INVISIBLE);
      status.setVisibility(View.VISIBLE);
      time.setVisibility(View.GONE);
      status.setImageResource(R.mipmap.ic_play_detail_flag);
    }else if("expire".equals(item.getStatus())||"noExist".equals(item.getStatus())||"cancel".equals(item.getStatus())||("end").equals(item.getStatus())){
      appointment.setVisibility(View.INVISIBLE);
      status.setVisibility(View.INVISIBLE);
    }else if("running".equals(item.getStatus())){
      status.setImageResource(R.mipmap.news_live_noew);
      status.setVisibility(View.VISIBLE);
      appointment.setVisibility(View.INVISIBLE);
      time.setVisibility(View.VISIBLE);
      try {
        long currentTime = System.currentTimeMillis();
        // The elapsed-minutes label is written only when the current time is past the start time;
        // otherwise the time view keeps its earlier text, and any failure here is rethrown
        // unchecked.
        if (currentTime > TimeUtil.time2timestamp(item.getStartTime())){
          time.setText("已开播"+ TimeUtil.getDifferenceMinute(item.getStartTime())+"分钟");
        }
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
    // The cover is loaded for every status after the status branches, with R.drawable.alert_bg
    // passed alongside the URL.
    ImageUtils.getInstance().loadImage(cover, item.getCoverHImageUrl(), R.drawable.alert_bg);
    helper.addOnClickListener(R.id.iv_make_an_appointment);
  }
}
