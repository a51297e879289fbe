/*
 * Renders a poll's options in a BaseQuickAdapter list, each row showing the option name, a
 * horizontal progress bar and, for some states, a percentage or vote-count label. Each row is an
 * ItemData that pairs a VoteBean option with a numeric display type, and convert uses that type to
 * pick colours, bar values and labels. The total vote count is supplied separately through
 * setTotalQuantity and serves as every bar's maximum and as the percentage denominator, so it
 * should be set before rows are bound or refreshed. Taps on a row's content area are reported
 * through the adapter's child-click mechanism.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.progress.ZzHorizontalProgressBar;
import com.ralrobex.entity.base.BaseBean;
import com.ralrobex.entity.custom.room.VoteBean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class InteractivePollAdapter extends BaseQuickAdapter<InteractivePollAdapter.ItemData, BaseViewHolder> {

  /**
   * Total votes across all options; it stays 0 until setTotalQuantity is called, and with 0 the
   * get helper returns "0%".
   */
  private int totalQuantity = 0;
  private Context mContext;

  /**
   * Only this constructor stores a Context, and convert needs that Context to resolve colours for
   * types 2 through 7.
   */
  public InteractivePollAdapter(int layoutResId, Context context) {
    super(layoutResId);
    mContext = context;
  }

  public InteractivePollAdapter(int layoutResId,
      List<ItemData> data) {
    super(layoutResId, data);
  }

  public InteractivePollAdapter(List<ItemData> data) {
    super(data);
  }

  public void setTotalQuantity(int quantity) {
    totalQuantity = quantity;
  }

  @Override
  protected void convert(BaseViewHolder helper, ItemData item) {
    ZzHorizontalProgressBar progressBar = helper.getView(R.id.hpv_progress);
    TextView name = helper.getView(R.id.tv_name);
    name.setText(TextUtils.isEmpty(item.getItemsBean().getName()) ? "" : item.getItemsBean().getName());
    // Type 1 leaves the row with just its plain name; types 2 to 7 each apply their own colours,
    // bar values and labels.
    if (item.getType() == 1) {

    } else if (item.getType() == 2) {
      //当前用户已投票的进度条和字体时 颜色
      name.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
      name.setText(item.getItemsBean().getName() + "（已投）");
      // Type 2 sets the bar's maximum and colours but no progress value.
      progressBar.setMax(totalQuantity);
      progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.color_FFE9E1));
      progressBar.setBgColor(ContextCompat.getColor(mContext, R.color.color_FF7F31));
    } else if (item.getType() == 3) {
      //当前未投票的已投项目
      name.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
      name.setText(item.getItemsBean().getName() + "（已投）");
      name.setGravity(Gravity.START);
      // getVoteNum is a string that is parsed here; a non-numeric value throws
      // NumberFormatException, and binding of the row stops.
      progressBar.setProgress(Integer.parseInt(item.getItemsBean().getVoteNum()));
      progressBar.setMax(totalQuantity);
      progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.color_FFE9E1));
      progressBar.setBgColor(ContextCompat.getColor(mContext, R.color.color_FF7F31));
      Logger.t("InteractivePollAdapter").d("获取当前的选中票数 " + Integer.valueOf(item.getItemsBean().getVoteNum()));
      Logger.t("InteractivePollAdapter").d("获取当前总票数 " + totalQuantity);
      // The percentage is written only when the option's votes do not exceed the total, so the
      // label never reads above 100% and otherwise keeps its previous text. For example, 3 votes
      // out of 12 gives "25%".
      if (totalQuantity >= Integer.valueOf(item.getItemsBean().getVoteNum())) {
        ((TextView) helper.getView(R.id.tv_percent)).setText(get(Integer.valueOf(item.getItemsBean().getVoteNum()), totalQuantity));
        Logger.t("InteractivePollAdapter").d("获取当前 算出的票数" + get(Integer.valueOf(item.getItemsBean().getVoteNum()), totalQuantity));
      }
    } else if (item.getType() == 4) {
      // 已投票未 投这个项目
      name.setTextColor(ContextCompat.getColor(mContext, R.color.black));
      name.setGravity(Gravity.START);
      progressBar.setProgress(Integer.parseInt(item.getItemsBean().getVoteNum()));
      progressBar.setMax(totalQuantity);
      progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0));
      progressBar.setBgColor(ContextCompat.getColor(mContext, R.color.color_F9F9F9));
      if (totalQuantity >= Integer.valueOf(item.getItemsBean().getVoteNum())) {
        ((TextView) helper.getView(R.id.tv_percent)).setText(get(Integer.valueOf(item.getItemsBean().getVoteNum()), totalQuantity));
      }
    } else if (item.getType() == 5) {
      name.setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4B05));
      // Type 5 zeroes the bar first, then applies the parsed vote count and then the maximum.
      progressBar.setProgress(0.0);
      progressBar.setProgress(Integer.parseInt(item.getItemsBean().getVoteNum()));
      progressBar.setMax(totalQuantity);
      progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.color_FFE9E1));
      progressBar.setBgColor(ContextCompat.getColor(mContext, R.color.color_FF7F31));
    } else if (item.getType() == 6) {
      ((TextView) helper.getView(R.id.tv_percent)).setText(item.getItemsBean().getVoteNum() + "票");
      progressBar.setProgress(0.0);
      progressBar.setProgress(Integer.parseInt(item.getItemsBean().getVoteNum()));
      progressBar.setMax(totalQuantity);
      progressBar.setProgressColor(ContextCompat.getColor(mContext, R.color.color_F0F0F0));
      progressBar.setBgColor(ContextCompat.getColor(mContext, R.color.color_F9F9F9));
    } else if (item.getType() == 7) {
      // Type 7 only changes the colour of the name text.
      name.setTextColor(ContextCompat.getColor(mContext, R.color.color_BFBFBF));
    }
    // Registers rl_content for child clicks, which the adapter's item-child-click listener
    // receives for every row type.
    helper.addOnClickListener(R.id.rl_content);
  }

  /**
   * Row model read by convert: the poll option plus the display type, which setType can change
   * before the list is refreshed.
   */
  public static class ItemData extends BaseBean {
    private VoteBean.ItemsBean itemsBean;
    private int type;

    public int getType() {
      return type;
    }

    public void setType(int type) {
      this.type = type;
    }

    public ItemData(VoteBean.ItemsBean itemsBean, int type) {

      this.itemsBean = itemsBean;
      this.type = type;
    }

    public VoteBean.ItemsBean getItemsBean() {
      return itemsBean;
    }

    public void setItemsBean(VoteBean.ItemsBean itemsBean) {
      this.itemsBean = itemsBean;
    }
  }

  /**
   * Rounds num/total to two places, using ROUND_HALF_UP, and formats it as a percent. For
   * example, 1 of 3 gives 0.33, shown as "33%", and 2 of 3 gives 0.67, shown as "67%". A total of
   * 0 or less gives "0%".
   */
  public static String get(int num, int total) {
    if (total <= 0) {
      return "0%";
    }
    double radio = new BigDecimal((float) num / total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    DecimalFormat df = new DecimalFormat("#%");
    return df.format(radio);
  }
}
