/*
 * Each fragment is one page of the guide. newInstance stores a page index in the arguments, and
 * initView reads it back. For any index other than the welcome value, initView inserts a
 * full-screen PAGView behind the other views and loads the asset "guide<index>.pag". It also moves
 * the message image to the top-start corner and shows the matching drawable. The welcome page gets
 * none of this, so its pagView stays null and play and unplay do nothing. GuideHelper calls play
 * and unplay as pages are selected, and onDestroy stops the animation and drops the view.
 */
package com.ralrobex.displayui.main.guide;

import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.displayui.R;
import com.ralrobex.kittools.deviceinfomodel.ScreenUtils;
import com.calnolor.wheat.ability.tools.ViewUtils;

import org.libpag.PAGFile;
import org.libpag.PAGView;

public class GuideFragment extends BaseFragment {

    /**
     * Indexed directly by the page index, so 0 to 3 are the only non-welcome indices initView can
     * handle.
     */
    private final int[] guideImgs = {R.drawable.ic_guide_message1, R.drawable.ic_guide_message2, R.drawable.ic_guide_message3, R.drawable.ic_guide_message4};
    private PAGView pagView;

    /**
     * 新建引导页 并传递下标
     *
     * @param index 引导页下标
     * @return 引导页
     */
    public static GuideFragment newInstance(final int index) {
        Bundle args = new Bundle();
        args.putInt(GuideConstants.ARGUMENTS_INDEX, index);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getLogTag() {
        return GuideFragment.class.getSimpleName();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_guide;
    }

    @Override
    protected void initView(View rootView) {

        // Defaults to the welcome value when there are no arguments, so a fragment built without
        // newInstance shows the welcome page.
        int index = GuideConstants.WELCOME_INDEX_0;

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            index = bundle.getInt(GuideConstants.ARGUMENTS_INDEX);
        }

        ImageView ivMessage = ViewUtils.findViewById(rootView, R.id.ivMessage);

        if (index != GuideConstants.WELCOME_INDEX_0) {

            // The view is added at child index 0, placing the animation behind the layout's
            // existing children so the message image stays on top.
            pagView = new PAGView(getActivity());
            pagView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            ((ConstraintLayout) rootView).addView(pagView, 0);
            // 加载
            PAGFile pagFile = PAGFile.Load(getActivity().getAssets(), "guide" + index + ".pag");

            // This scale mode is set before the sizes are known; the branches below set mode 3 or
            // an explicit matrix depending on those sizes.
            pagView.setScaleMode(0);
            // The message image is re-anchored with fixed dimension resources; clearing the end
            // and bottom constraints leaves only the top and start constraints positioning it.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivMessage.getLayoutParams();
            layoutParams.width = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp318);
            layoutParams.height = (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp99);

            layoutParams.setMargins((int) getActivity().getResources().getDimension(R.dimen.rmrb_dp21), (int) getActivity().getResources().getDimension(R.dimen.rmrb_dp67), 0, 0);

            layoutParams.startToStart = ConstraintSet.PARENT_ID;
            layoutParams.endToEnd = ConstraintSet.UNSET;
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.UNSET;
            ivMessage.setLayoutParams(layoutParams);
            ivMessage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMessage.setImageDrawable(ResourcesCompat.getDrawable(getResources(), guideImgs[index], null));
            pagView.setComposition(pagFile);
            // Plays a single time per play() call.
            pagView.setRepeatCount(1);


            int screenWidth = ScreenUtils.getScreenSize(getActivity(), true);
            int screenHeight = ScreenUtils.getScreenSize(getActivity(), false);
            int pagWidth = pagFile.width();
            int pagHeight = pagFile.height();
            // A zero in any of the four sizes would make the ratio below meaningless, so that case
            // falls back to scale mode 3.
            if(screenWidth==0||screenHeight==0||pagWidth==0||pagHeight==0){
                pagView.setScaleMode( 3 );
            }else{
                Matrix matrix = new Matrix();
                // 按屏幕宽度缩放，超出屏幕的高度超过60时向上偏移
                if(1.0f*pagHeight*screenWidth/pagWidth>screenHeight){
                    float disScale = 1.0f*screenWidth/pagWidth;
                    float floatCostHeight = pagHeight*disScale-screenHeight;
                    if(floatCostHeight>60){
                        matrix.setScale(disScale,disScale,0.0f,(floatCostHeight-60)/2/disScale);
                    }else{
                        // With an overflow of 60 or less the pivot is the origin, so the content
                        // is only scaled and the extra height extends past the bottom edge.
                        matrix.setScale(disScale,disScale,0.0f,0);
                    }
                    pagView.setMatrix(matrix);
                }else{
                    pagView.setScaleMode( 3 );
                }
            }
        }
    }

    public void play() {
        // Only animated pages have a PAGView; for the welcome page this does nothing.
        if (pagView != null) {
            pagView.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagView != null) {
            // Clearing the reference after stopping makes later play or unplay calls on this
            // instance do nothing, since both check for null.
            pagView.stop();
            pagView = null;
        }
    }

    public void unplay() {
        if (pagView != null) {
            pagView.stop();
            // Rewinds to the start so the page plays from the beginning when it is selected again.
            pagView.setProgress(0.0);
        }
    }
}
