/*
 * Binds the goods rows of the live room's product pocket, all using item_product_layout. Each raw
 * item is cast to BabyInfoBean and drives the sort label, rounded product image, sold-out state,
 * pinned and explaining badges, name and formatted price.
 */
package com.zallemex.cn.commonlive.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallemex.cn.commonlive.R;
import com.ralrobex.common.imageglide.FilletUtil;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;
import com.ralrobex.entity.response.BabyInfoBean;

import java.util.List;

public class BabyPocketAdapter extends BaseQuickAdapter {

    public BabyPocketAdapter(List data) {
        super(R.layout.item_product_layout,data);
    }


    @Override
    protected void convert(BaseViewHolder helper, Object tItem) {
        // An item of another type throws ClassCastException; a null item returns early, leaving
        // the recycled row showing its previous content.
        BabyInfoBean baby=(BabyInfoBean) tItem;
        if(baby==null)return;
        //挂件序号
        AppCompatTextView shopnotv=helper.getView(R.id.shopno);
        // This radius, dp6 in pixels, is reused for the grey overlay in the sold-out branch.
        float cornradius=mContext.getResources().getDimension(R.dimen.rmrb_dp6);
        FilletUtil.setRoundBg(shopnotv,"#80333333",new float[]{cornradius,cornradius,0,0,cornradius,cornradius,0,0});
        shopnotv.setText(TextUtils.isEmpty(baby.sortPocket)?"":baby.sortPocket);
        //商品图片
        AppCompatImageView shopiv=helper.getView(R.id.shopiv);
        ImageUtils.loadGlideShape(mContext,shopiv,baby.goodsInfoImg,(int)(mContext.getResources().getDimension(R.dimen.rmrb_dp6)),null);
        //去购买按钮
        AppCompatTextView buytv=helper.getView(R.id.buytv);
        //抢光状态
        AppCompatTextView babyemptytv=helper.getView(R.id.babyemptytv);
        //遮罩层
        View grayviwe=helper.getView(R.id.grayview);
        // liveStockShow is true when stock is sold out: null or empty, exactly "0", or any value
        // containing "-". Example: "5" gives false and the buy style; "0" or "-3" gives true and
        // the greyed overlay.
        boolean liveStockShow = TextUtils.isEmpty(baby.liveStock) || "0".equals(baby.liveStock) || baby.liveStock.contains("-");
        // Each branch sets the visibility of both the empty label and the overlay, so a recycled
        // row does not keep the other state.
        if(!liveStockShow){
            buytv.setBackgroundResource(R.drawable.gobuybtnbg);
            buytv.setTextColor(Color.WHITE);
            buytv.setText("去抢购");
            babyemptytv.setVisibility(View.GONE);
            //遮罩层
            grayviwe.setVisibility(View.GONE);
        }else{
            FilletUtil.setRoundBg(grayviwe,"#80000000",cornradius);
            grayviwe.setVisibility(View.VISIBLE);
            FilletUtil.setRoundBg(buytv,"#E6E6E6",mContext.getResources().getDimension(R.dimen.rmrb_dp15));
            buytv.setTextColor(Color.parseColor("#999999"));
            buytv.setText("已抢光");
            babyemptytv.setVisibility(View.VISIBLE);
        }
        //置顶标识
        if("1".equals(baby.stickTop)){
            helper.itemView.setBackgroundColor(Color.parseColor("#FFF9F9"));
            helper.getView(R.id.shoptoppingiv).setVisibility(View.VISIBLE);
        }else{
            helper.itemView.setBackgroundColor(Color.WHITE);
            helper.getView(R.id.shoptoppingiv).setVisibility(View.GONE);
        }
        //讲解标识
        RelativeLayout statebg=helper.getView(R.id.staterl);
        float right=mContext.getResources().getDimension(R.dimen.rmrb_dp4);
        FilletUtil.setRoundBg(statebg,"#FE4B05",new float[]{0,0,0,0,right,right,right,right});
        AppCompatTextView statetv=helper.getView(R.id.statetv);
        // Only "1" shows the explaining badge; its rounded background is applied on every bind
        // either way.
        if("1".equals(baby.isExplain)) {
            statetv.setText("讲解中");
            statebg.setVisibility(View.VISIBLE);
        }else{
            statebg.setVisibility(View.GONE);
        }
        //商品名称
        AppCompatTextView shopnametv=helper.getView(R.id.shopnametv);
        shopnametv.setText(!TextUtils.isEmpty(baby.goodsInfoName)?baby.goodsInfoName:"");

        //商品价格
        AppCompatTextView shopprice=helper.getView(R.id.shopprice);
        // Stays "¥" alone when costPrice is empty. Examples: "12" gives "¥12"; "12." splits to
        // ["12"] and gives "¥12"; "12.00" has fraction 0 and gives "¥12"; "12.50" gives "¥" plus
        // UiUtils.deleteO("12.50"); "1.2.3" has three parts and gives "¥1.2.3".
        String reslutnum="¥";
        if(!TextUtils.isEmpty(baby.costPrice)) {
            if(baby.costPrice.contains(".")) {
                String[]str=baby.costPrice.split("\\.");
                if(str.length==1){
                    reslutnum="¥"+str[0];
                }else if(str.length==2){
                    // A fraction part that is not digits, such as in "12.5a", makes parseInt throw
                    // NumberFormatException here.
                    if(Integer.parseInt(str[1])==0){
                        reslutnum="¥"+str[0];
                    }else{
                        reslutnum=  "¥"+ UiUtils.deleteO(baby.costPrice) ;
                    }
                }else{
                    reslutnum="¥"+baby.costPrice;
                }
            }else{
                reslutnum="¥"+baby.costPrice;
            }
        }
        SpannableString ss=new SpannableString(reslutnum);
        AbsoluteSizeSpan ass=new AbsoluteSizeSpan((int)mContext.getResources().getDimension(R.dimen.rmrb_dp12));
        // The range 0 to 1 covers only the "¥" sign, drawn at dp12 pixels while the digits keep
        // the view's own text size.
        ss.setSpan(ass,0,1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        shopprice.setText(ss);




    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //不执行默认绑定
    }
}
