/*
 * Process-wide singleton that holds the list player view and its activity, and adapts the view's
 * size and the window's system bars to the current orientation. Both setAliyunListPlayerView and
 * setContext must be called before updatePlayerViewMode has any effect. clear destroys the view
 * and drops both references.
 */
package com.ralrobex.live.player.helper;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.kittools.image.ToolsUtil;
import com.ralrobex.live.player.view.AliyunListPlayerView;
import com.ralrobex.player.playerutil.ScreenUtils;
import com.ralrobex.player.widget.AliyunScreenMode;

public class ShortVodListPlayHelper {


    private FragmentActivity mContext;

    private AliyunListPlayerView playerView;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation thread-safe.
     */
    public static final class PlayHelperCreator {
        public static final ShortVodListPlayHelper playHelper = new ShortVodListPlayHelper();
    }

    public void setAliyunListPlayerView(AliyunListPlayerView playerView) {
        this.playerView = playerView;
    }

    public static ShortVodListPlayHelper getInstance() {
        return PlayHelperCreator.playHelper;
    }

    public void setContext(FragmentActivity context) {
        mContext = context;
    }

    /**
     * Portrait restores the system bars and sets a 16:9 height from the screen width, e.g. 1080 ×
     * 9 / 16 = 607.5, truncated to 607. Landscape fills the parent and hides the bars unless
     * ToolsUtil.isStrangePhone is true. Other orientations are left untouched. The casts require
     * the view's parent to be a RelativeLayout.
     */
    public void updatePlayerViewMode() {
        if (playerView != null && mContext != null) {
            int orientation = mContext.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏时需要显示状态，并退出全屏
                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

                //设置view的布局，宽高
                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = (int) (ScreenUtils.getWidth(mContext) * 9.0f / 16);
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏时需要隐藏状态栏，显示全屏
                if(!ToolsUtil.isStrangePhone()) {
                    mContext.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

                    playerView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
                }

                RelativeLayout.LayoutParams aliVcVideoViewLayoutParams = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }

    }

    /**
     * Returns false when no view is set, since null never equals Full.
     */
    public boolean isFullMode() {
        return getScreenMode() == AliyunScreenMode.Full;
    }

    private AliyunScreenMode getScreenMode() {
        if (playerView != null) {
            return playerView.getScreenMode();
        }
        return null;
    }

    public void setScreenMode(AliyunScreenMode screenMode) {
        if (playerView != null) {
            playerView.setScreenMode(screenMode);
        }
    }

    /**
     * The view is destroyed before its reference is dropped; afterwards the singleton needs both
     * setters again before it can act.
     */
    public void clear() {
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }

        if (mContext != null) {
            mContext = null;
        }
    }
}
