/*
 * Builds and drives the first-run guide shown over AppMainActivity. init inflates the guide into
 * the activity's splash container and fills the page list with an optional welcome page plus four
 * guide pages. It attaches GuideAdapter and a page callback that plays the selected page, rewinds
 * the others, moves the indicator and shows the enter button only on the last page. With a welcome
 * page, swiping stays off until showGuide(true) removes that page, re-enables swiping and sets up
 * the indicator; otherwise init calls showGuide(false) itself. The enter button returns control
 * through activity.onGuideEnd.
 */
package com.ralrobex.displayui.main.guide;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.displayui.R;
import com.ralrobex.displayui.main.AppMainActivity;
import com.calnolor.wheat.ability.tools.ViewUtils;
import com.quatatec.pagerindicator.PagerIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class GuideHelper {
    /**
     * Supplies the splash container, the logo view and onGuideEnd, and is held for the helper's
     * lifetime.
     */
    private AppMainActivity activity;

    public GuideHelper(AppMainActivity activity) {
        this.activity = activity;
    }

    /**
     * 引导页列表
     */
    public List<GuideFragment> guideFragmentList;

    /**
     * 引导页Adapter
     */
    public GuideAdapter guideAdapter;

    /**
     * 引导页viewpager2
     */
    public ViewPager2 guideViewPager;

    /**
     * 引导页指示器
     */
    public PagerIndicatorView guideViewPagerIndicator;

    /**
     * 启动页 立即体验
     */
    public TextView guideTvEnter;

    public void initGuide(){
        // Inflated with a null parent and added to the splash container afterwards, so the layout
        // root's own layout parameters are not applied.
        View sView = LayoutInflater.from(activity).inflate(R.layout.activity_guide, null);
        guideViewPager = ViewUtils.findViewById(sView,R.id.viewpager2);
        // An empty transformer, so pages are not transformed while scrolling.
        guideViewPager.setPageTransformer(new ViewPager2.PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {

            }
        });
        guideViewPagerIndicator = ViewUtils.findViewById(sView,R.id.viewPagerIndicator);
        guideTvEnter = ViewUtils.findViewById(sView,R.id.tvEnter);
        guideTvEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                activity.onGuideEnd();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        activity.flsplashContainer.addView(sView);
        // The splash container is made visible here, while the pager itself is only made visible
        // in showGuide.
        activity.flsplashContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化引导页信息
     *
     * @param needWelcome true 需要显示欢迎页面 false 不需要显示欢迎页面
     */
    public void init(boolean needWelcome) {


        //显示引导页
        initGuide();

        // A new list is built on each init call, so showGuide must not run before init has created
        // it.
        guideFragmentList = new ArrayList<>();
        if (needWelcome) {
            guideFragmentList.add(GuideFragment.newInstance(GuideConstants.WELCOME_INDEX_0));
            // Swiping stays off while the welcome page is first, so the user cannot move past it
            // until showGuide(true) removes it.
            guideViewPager.setUserInputEnabled(false);
        }
        guideFragmentList.add(GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_0));
        guideFragmentList.add(GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_1));
        guideFragmentList.add(GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_2));
        guideFragmentList.add(GuideFragment.newInstance(GuideConstants.GUIDE_INDEX_3));

        guideAdapter = new GuideAdapter(activity, guideFragmentList);

        guideViewPager.setAdapter(guideAdapter);
        guideViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // The indicator follows scroll progress continuously, not only when a page is
                // selected.
                guideViewPagerIndicator.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
               super.onPageSelected(position);
                updatePlaybackForPage(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            /**
             * 根据页码控制动画的播放和暂停
             * @param position
             */
            private void updatePlaybackForPage(int position) {
                // 遍历所有的GuideFragment
                for (int i = 0; i < guideFragmentList.size(); i++) {
                    // Every page other than the selected one is stopped and rewound, so a page the
                    // user returns to starts its animation over.
                    if (i == position) {
                        // 对于当前页面的Fragment，继续播放
                        guideFragmentList.get(position).play();
                    } else {
                        // 对于其他页面的Fragment，暂停播放
                        guideFragmentList.get(i).unplay();
                    }
                }
                // 根据页码设置"立即体验"按钮的显示或隐藏
                guideTvEnter.setVisibility(position != guideFragmentList.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        // A limit of 4 keeps every page, at most five, within range of any position, so play and
        // unplay reach pages that are still created.
        guideViewPager.setOffscreenPageLimit(4);
        if (!needWelcome) {
            // Without a welcome page the pager and indicator are shown now; with one, the caller
            // must call showGuide(true) later.
            showGuide(false);
        }
    }



    /**
     * 显示引导页
     *
     * @param needWelcome true 移除欢迎页面 false 保留现有页面
     */
    public void showGuide(boolean needWelcome) {
        // The list holds at least four pages after init, so this check passes whenever init has
        // run.
        if (guideFragmentList.size() > 0) {
            guideViewPager.setVisibility(View.VISIBLE);

            //移除欢迎页
            if (needWelcome&&guideFragmentList.size()>1) {
                guideFragmentList.remove(0);
                // notifyItemRemoved lets the adapter compare ids through getItemId and
                // containsItem and drop the removed fragment.
                guideAdapter.notifyItemRemoved(0);
                guideViewPager.setUserInputEnabled(true);
            }
            ViewUtils.setVisible(activity.welcomeIvLogo, View.GONE);
            // The dot count is read after any removal, so it matches the remaining pages, which is
            // 4 once the welcome page is gone or was never added.
            guideViewPagerIndicator.setCount(guideAdapter.getItemCount())
                    .setMargin(6)
                    .setNormalDotSize(6, 6)
                    .setNormalDotColor(Color.WHITE)
                    .setScrollDotWidth(13, 6)
                    .setScrollDotColor(Color.WHITE)
                    .show();
            guideViewPagerIndicator.setVisibility(View.VISIBLE);
        }
    }
}
