/*
 * Builds the activity-topic dialog with two topics, the second holding one sub-topic. It taps rows
 * by child index and checks the selection label and what confirm hands back. The label reads
 * parent/child once a sub-topic is picked. Confirming returns the chosen topic with its sub-topic
 * marked checked, and dismisses the dialog.
 */
package com.ralrobex.component.ui.classify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.component.R;
import com.ralrobex.entity.custom.eventbean.ClassifyDialogBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Pick the activity topic (and its sub-topic) a published video joins. */
@RunWith(RobolectricTestRunner.class)
public class SelectorActivityDialogTest {
    @Test
    public void pickTopicThenSubTopicAndConfirm() {
        ClassifyDialogBean plain = topic("a1", "城市随手拍");
        ClassifyDialogBean festival = topic("a2", "春节");
        ClassifyDialogBean.Child sub = new ClassifyDialogBean.Child();
        sub.id = "s1";
        sub.parentId = "a2";
        sub.name = "年夜饭";
        // festival is the only topic with a sub-topic; the first tap below selects a topic without
        // one.
        festival.childList = Collections.singletonList(sub);
        SelectorActivityDialog dialog = new SelectorActivityDialog(
                Robolectric.buildActivity(Activity.class).setup().get(), Arrays.asList(plain, festival));
        AtomicReference<List<ClassifyDialogBean>> picked = new AtomicReference<>();
        dialog.setOnClassifyListener(new SelectorActivityDialog.OnCategoryListener() {
            @Override
            public void onConfirm(List<ClassifyDialogBean> list) {
                picked.set(list);
            }

            @Override
            public void onDisMissListener(List<ClassifyDialogBean> list) {
            }
        });
        dialog.show();
        RecyclerView left = dialog.findViewById(R.id.rv_left);
        RecyclerView right = dialog.findViewById(R.id.rv_right);
        RecyclerView label = dialog.findViewById(R.id.list_select);

        tap(left, 0);
        assertEquals("城市随手拍", label(label));
        tap(left, 1);
        tap(right, 0);
        assertEquals("春节/年夜饭", label(label));

        // the dialog's confirm, its last view
        ViewGroup root = (ViewGroup) label.getParent();
        // The confirm view is not looked up by id; it is taken as the last child of the label
        // list's parent.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals("a2", picked.get().get(0).id);
        assertTrue(picked.get().get(0).childList.get(0).isCheck);
        assertTrue(!dialog.isShowing());
    }

    private static ClassifyDialogBean topic(String id, String name) {
        ClassifyDialogBean b = new ClassifyDialogBean();
        b.id = id;
        b.name = name;
        return b;
    }

    private static void tap(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        // getChildAt takes an index among laid-out children, which matches the adapter position
        // only while the list shows its first row. The idle before the tap lets the list lay out
        // its rows.
        list.getChildAt(position).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String label(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        // The selection label list shows the current choice in its first row.
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString();
    }
}
