/*
 * Inflates the card layout that Player01LayoutManagerLocal returns from getItemViewType. The card
 * is prepared and bound with a ContentBean whose source length is "125", and the test checks the
 * duration text.
 */
package com.ralrobex.component.comp.layoutmanager.channel.news;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.component.R;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.content.ProgramInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The local video card (Player-01) shows its video's length. */
@RunWith(RobolectricTestRunner.class)
public class Player01LayoutManagerLocalTest {

    @Test
    public void cardShowsTheVideosLength() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Player01LayoutManagerLocal manager = new Player01LayoutManagerLocal();
        // The value from getItemViewType is used as the layout resource id. The throwaway parent
        // only supplies layout params, because attachToRoot is false.
        View card = LayoutInflater.from(activity).inflate(manager.getItemViewType(), new FrameLayout(activity), false);
        ContentBean bean = new ContentBean();
        ProgramInfoBean.ProgramSource source = new ProgramInfoBean.ProgramSource();
        source.setLengthTime("125");
        bean.setSource(source);

        // prepareItem is called first, then bindItem with the bean at position 0.
        manager.prepareItem(card, 0);
        manager.bindItem(card, 0, bean);

        // The length "125" is shown as is, with the seconds suffix 秒, not converted to minutes.
        assertEquals("125秒", ((TextView) card.findViewById(R.id.tv_video_duration)).getText().toString());
    }
}
