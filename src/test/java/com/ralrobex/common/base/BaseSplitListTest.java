/*
 * Checks that BaseSplitActivity and BaseSplitFragment fall back to the base list layout when a
 * subclass gives none. Bare subclasses with empty hooks are created through Robolectric, and the
 * tests assert that the inherited mRecyclerView field was filled.
 */
package com.ralrobex.common.base;

import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A paged list screen that takes the base list layout, without a layout of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseSplitListTest {

    /**
     * Bare subclass that overrides only the required hooks, each empty, so nothing in it chooses a
     * layout.
     */
    public static class PlainSplitActivity extends BaseSplitActivity {
        @Override
        protected String getTag() {
            return "PlainSplitActivity";
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initViewModel() {
        }

        @Override
        protected void onRefreshData() {
        }

        @Override
        protected void onLoadMoreData() {
        }
    }

    public static class PlainSplitFragment extends BaseSplitFragment {
        @Override
        protected String getLogTag() {
            return "PlainSplitFragment";
        }

        @Override
        protected void lazyLoadData() {
        }

        @Override
        protected void onRefreshData() {
        }

        @Override
        protected void onLoadMoreData() {
        }
    }

    @Test
    public void anActivityWithoutItsOwnLayoutOpensOnTheListLayout() {
        // setup() drives the activity through create, start and resume, so the base class has
        // bound its views before the assertion.
        PlainSplitActivity activity = Robolectric.buildActivity(PlainSplitActivity.class).setup().get();

        assertNotNull(activity.mRecyclerView);
    }

    @Test
    public void aFragmentWithoutItsOwnLayoutBuildsTheListLayout() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlainSplitFragment fragment = new PlainSplitFragment();
        // commitNow() attaches the fragment synchronously, so its view exists when the assertion
        // runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertNotNull(fragment.mRecyclerView);
    }
}
