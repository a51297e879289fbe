/*
 * Subscribes a listener to SearchPopUpViewModel on a real FragmentActivity and requests the popup
 * keyword list. It then asks for the material of the first keyword and of an id the server does
 * not know. Each callback stores its argument in an AtomicReference that the test polls with
 * waitFor. Material is requested only after the keywords arrive, because its id and keyword come
 * from that list.
 */
package com.ralrobex.search.index.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.baseinteract.InteractTestSupport;
import com.ralrobex.entity.custom.comp.PopUpsBean;
import com.ralrobex.entity.response.SearchPopUpKeywordsBean;
import com.ralrobex.search.index.listener.ISearchPopUpListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The popup keywords arrive; a keyword's material comes back, an unknown material falls back. */
@RunWith(RobolectricTestRunner.class)
public class SearchPopUpViewModelTest {
    @Test
    public void keywordMaterialAndFallback() {
        // The activity is the lifecycle owner for observeDetailListener; setup() brings it to
        // resumed, so observed updates are delivered rather than held back.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<List<SearchPopUpKeywordsBean>> keywords = new AtomicReference<>();
        AtomicReference<PopUpsBean> pop = new AtomicReference<>();
        AtomicReference<String> failed = new AtomicReference<>();
        SearchPopUpViewModel vm = new SearchPopUpViewModel();
        vm.observeDetailListener(activity, new ISearchPopUpListener() {
            @Override
            public void onGetPoppFailed(String id, boolean isUpdatePopId) {
                failed.set(id);
            }

            @Override
            public void onGetPoppSuccess(PopUpsBean p, String id, boolean isUpdatePopId) {
                pop.set(p);
            }

            @Override
            public void onGetPoppKeywordsSuccess(List<SearchPopUpKeywordsBean> list) {
                keywords.set(list);
            }

            // Hint callbacks are not exercised here and do nothing.
            @Override
            public void onGetSearchHintsSuccess(List<String> list) {
            }

            @Override
            public void onGetSearchHintsFailure() {
            }
        });
        vm.searchPopUpKeywordsList();
        InteractTestSupport.waitFor(() -> keywords.get() != null);
        SearchPopUpKeywordsBean k = keywords.get().get(0);
        // The returned popup's title is expected to equal the keyword passed here.
        vm.searchPopUpMaterial(k.getId(), k.getSearchKeyword(), true);
        InteractTestSupport.waitFor(() -> pop.get() != null);
        assertNotNull(pop.get());
        assertEquals(k.getSearchKeyword(), pop.get().getTitle());

        // "missing" is an id with no material on the server, so the failure callback fires instead
        // of the success one.
        vm.searchPopUpMaterial("missing", "无此词", true);
        InteractTestSupport.waitFor(() -> failed.get() != null);
        assertEquals("无此词", failed.get());
    }
}
