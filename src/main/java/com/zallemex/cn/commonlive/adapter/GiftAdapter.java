/*
 * Binds and animates the banner rows of a RewardLayout gift queue, each showing a sender avatar, a
 * gift image, a user name, a gift name and an "xN" count. onInit fills a fresh row and keeps its
 * views in fields, and addAnim animates those same fields, so for a given row addAnim must follow
 * onInit. onUpdate folds a repeated send into a shown row: it raises the count, widens a
 * background image to fit the longer label and replays the number animation. checkUnique decides
 * which sends fold together, and generateBean copies a bean through clone.
 */
package com.zallemex.cn.commonlive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallemex.cn.commonlive.R;
import com.zallemex.cn.commonlive.SendGiftBean;
import com.zallemex.cn.commonlive.anim.AnimUtils;
import com.zallemex.cn.commonlive.anim.NumAnim;
import com.zallemex.cn.commonlive.gift.RewardLayout;
import com.ralrobex.common.imageglide.ImageUtils;
import com.ralrobex.common.utils.UiUtils;

public class GiftAdapter implements RewardLayout.GiftAdapter<SendGiftBean> {
    private Context mContext;
    public GiftAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * Views of the row most recently passed to onInit; addAnim reads giftImage and giftNum from
     * here rather than from its own view argument.
     */
    ImageView giftImage,giftMyAvatar;
    TextView giftNum,userName,giftName;
    @Override
    public View onInit(View view, SendGiftBean bean) {
        giftImage = view.findViewById(R.id.iv_gift_img);
        giftNum = view.findViewById(R.id.tv_gift_amount);
        userName = view.findViewById(R.id.tv_user_name);
        giftName = view.findViewById(R.id.tv_gift_name);
        giftMyAvatar = view.findViewById(R.id.riv_gift_my_avatar);
        ImageUtils.getInstance().loadImage(giftMyAvatar, bean.getGiftgetUserHeard(), R.mipmap.default_head_portrait);
        // A send size below 1 is displayed as x1, but the raw size is still what gets stored as
        // the running count next.
        if (bean.getTheSendGiftSize() < 1) {
            giftNum.setText("x1");
        }else{
            giftNum.setText("x" + bean.getTheSendGiftSize());
        }
        // Seeds the running count that onUpdate compares against and later raises.
        bean.setTheGiftCount(bean.getTheSendGiftSize());
        // The gift image is looked up by resource name in mipmap; getIdentifier returns 0 when no
        // resource has that name.
        int resId = mContext.getResources().getIdentifier(bean.getGiftImg(), "mipmap", mContext.getPackageName());
        giftImage.setImageResource(resId);
        userName.setText(TextUtils.isEmpty(bean.getUserName()) ? "" : bean.getUserName());
        giftName.setText("送出" + bean.getGiftName());
        return view;
    }

    @Override
    public View onUpdate(View view, SendGiftBean bean, SendGiftBean bean1) {
        ImageView imageView = view.findViewById(R.id.iv_gift_img);
        TextView textView = view.findViewById(R.id.tv_gift_amount);
        ImageView giftMyAvatar = view.findViewById(R.id.riv_gift_my_avatar);
        ImageView imageView2 = view.findViewById(R.id.imageView2);
        ImageUtils.getInstance().loadImage(giftMyAvatar, bean.getGiftgetUserHeard(), R.mipmap.default_head_portrait);
        // The new count comes from bean1, falling back to bean's count and then to 1; bean's count
        // is the one compared against and finally updated. For example, bean1 count 0 and bean
        // count 3 give 3, which equals bean's count, so the view is returned untouched.
        int current = bean1.getTheGiftCount();
        if (current < 1) {
            current = bean.getTheGiftCount();
            if (current < 1) {
                current = 1;
            }
        }
        if (current == bean.getTheGiftCount()) {
            return view;
        }
        textView.setText("x" + current);
        // The imageView2 width steps with the label length at a fixed height: "x5" (2 chars) uses
        // dp230, "x12" (3) uses dp235, "x123" or "x1234" use dp245, 6 chars use dp265 and 7 chars
        // use dp275, while longer labels keep whatever size was set before.
        if (("x"+current).length()>1&&("x"+current).length()<=2){
            UiUtils.setWH(imageView2,mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp230),mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }
        if (("x"+current).length()>2&&("x"+current).length()<=3){
            UiUtils.setWH(imageView2,mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp235),mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }
        if (("x"+current).length()>3&&("x"+current).length()<=5){
            UiUtils.setWH(imageView2,mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp245),mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }
        if (("x"+current).length()>5&&("x"+current).length()<=6){
            UiUtils.setWH(imageView2,mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp265),mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }
        if (("x"+current).length()>6&&("x"+current).length()<=7){
            UiUtils.setWH(imageView2,mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp275),mContext.getResources().getDimensionPixelSize(R.dimen.rmrb_dp40));
        }
        int resId = mContext.getResources().getIdentifier(bean.getGiftImg(), "mipmap", mContext.getPackageName());
        imageView.setImageResource(resId);
        // A new NumAnim replays the count animation on the updated label, and only then does bean
        // record the new count.
        NumAnim animator = new NumAnim();
        animator.start(textView);
        bean.setTheGiftCount(current);
        return view;
    }

    @Override
    public void addAnim(View view) {
        Animation inAnim = AnimUtils.getInAnimation(mContext);
        Animation inAnim_num = AnimUtils.getInAnimation(mContext);
        NumAnim valueAnimator = new NumAnim();
        inAnim_num.setStartTime(500);
        // The count label is hidden while the gift image animates in, then made visible and given
        // its own number animation when that animation ends, so the count appears after the image.
        inAnim_num.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftNum.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                giftNum.setVisibility(View.VISIBLE);
                valueAnimator.start(giftNum);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(inAnim);
        giftImage.startAnimation(inAnim_num);
    }

    @Override
    public AnimationSet outAnim() {
        return AnimUtils.getOutAnimation(mContext);
    }

    @Override
    public boolean checkUnique(SendGiftBean bean1, SendGiftBean bean2) {
        // Two sends fold into one row only when both the gift id and the user id match; equals is
        // called on bean1's gift id, so that id must be non-null.
        return bean1.getTheGiftId().equals(bean2.getTheGiftId()) &&
                bean1.getTheUserId().compareTo(bean2.getTheUserId()) == 0;
    }

    @Override
    public void onComboEnd(SendGiftBean bean) {

    }

    @Override
    public void onKickEnd(SendGiftBean bean) {

    }

    @Override
    public SendGiftBean generateBean(SendGiftBean bean) {
        // Returns bean.clone() cast to SendGiftBean; on CloneNotSupportedException the stack trace
        // is printed and null is returned instead.
        SendGiftBean result = null;
        try {
            result = (SendGiftBean) bean.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return result;
    }

}
