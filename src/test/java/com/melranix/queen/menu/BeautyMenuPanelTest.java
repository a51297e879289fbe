/*
 * Hosts the beauty menu panel in a plain Robolectric activity, lays it out at a fixed 1080 by 400
 * size, and taps items in its scene list. The results are checked on the shared QueenParam held by
 * QueenParamHolder. That parameter is reset before each test, so one test's scene choice cannot
 * leak into the next.
 */
package com.melranix.queen.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.melranix.queen.menu.view.SimpleHorizontalScrollView;
import com.melranix.queen.param.QueenParam;
import com.melranix.queen.param.QueenParamHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The beauty panel as the anchor page hosts it; tapping a scene changes the beauty parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class BeautyMenuPanelTest {

    private Activity activity;
    private BeautyMenuPanel panel;

    @Before
    public void setUp() {
        QueenParamHolder.resetQueenParam();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        panel = new BeautyMenuPanel(activity);
        activity.setContentView(panel, new ViewGroup.LayoutParams(1080, 400));
        // The menu is hidden, given the dark style and shown again;
        // tappingSceneAppliesItsBeautyLevel later expects the style still to read as dark.
        panel.onHideMenu();
        panel.onHideCopyright();
        panel.onSetMenuUIStyle(MENU_UI_STYLE.STYLE_DARK);
        panel.onShowMenu();
        // An explicit measure and layout give the list real bounds, so its layout manager has
        // views at the positions scene() looks up. The looper run afterwards lets posted layout
        // work finish.
        panel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 1080, 400);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the laid-out view at an adapter position, or null if that item has no view; the
     * tests use positions 0 and 3.
     */
    private View scene(int index) {
        SimpleHorizontalScrollView list = panel.findViewById(R.id.beauty_scenes_items_scrollview);
        return list.getLayoutManager().findViewByPosition(index);
    }

    @Test
    public void tappingSceneAppliesItsBeautyLevel() {
        scene(3).performClick();

        QueenParam param = QueenParamHolder.getQueenParam();
        assertEquals(3, param.scenesId);
        assertTrue(param.basicBeautyRecord.enableSkinBuffing);
        assertEquals(0.75f, param.basicBeautyRecord.skinBuffingParam, 0.001f);
        assertEquals(MENU_UI_STYLE.STYLE_DARK, panel.getMenuUIStyle());
    }

    @Test
    public void noneSceneTurnsBeautyOffAndSameSceneTapIsIgnored() {
        scene(0).performClick();
        QueenParam param = QueenParamHolder.getQueenParam();
        assertEquals(0, param.scenesId);
        assertFalse(param.basicBeautyRecord.enableSkinBuffing);

        // Tapping the focused item again changes nothing.
        param.scenesId = 99;
        scene(0).performClick();
        // The value 99 was written by the test, so finding it unchanged shows the repeated tap
        // wrote nothing to scenesId.
        assertEquals(99, param.scenesId);
    }
}
