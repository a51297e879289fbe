package com.ralrobex.search.index.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.baseinteract.InteractTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TmpSearchDebugTest {
    static void dump(View v, String ind) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < rv.getChildCount(); i++) {
                sb.append(rv.getChildViewHolder(rv.getChildAt(i)) == null ? "NULL " : "ok ");
            }
            System.out.println(ind + "RV id=" + name(v) + " adapter=" + rv.getAdapter() + " children=" + sb);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
        }
    }

    static void hook(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            rv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                public void onChildViewAttachedToWindow(View c) {
                    Object h = null;
                    try { h = rv.getChildViewHolder(c); } catch (Exception e) { h = e; }
                    System.out.println("ATTACH to " + name(rv) + " " + c.getClass().getSimpleName() + " " + name(c) + " holder=" + h);
                }
                public void onChildViewDetachedFromWindow(View c) {
                    System.out.println("DETACH from " + name(rv) + " " + c.getClass().getSimpleName() + " " + name(c));
                }
            });
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) hook(((ViewGroup) v).getChildAt(i));
        }
    }

    static String name(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); }
    }

    @Test
    public void debug() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        InteractTestSupport.settle();
        String[] words = {"内容标题 1", "内容标题 2", "内容标题 3", "内容标题 1", "创作者", "内容标题 4", "内容标题 5"};
        for (int i = 0; i < 7 * 40; i++) {
            if (i == 39) hook(activity.getWindow().getDecorView());
            if (i % 40 == 0) { System.out.println("SEARCH " + words[i / 40]); activity.onQueryTextSubmit(words[i / 40]); }
            try {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            } catch (Throwable t) {
                System.out.println("CRASH at " + i + ": " + t);
                dump(activity.getWindow().getDecorView(), "");
                throw new RuntimeException(t);
            }
        }
        dump(activity.getWindow().getDecorView(), "");
    }
}
