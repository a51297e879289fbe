/*
 * Fetches a speech token through TokenLiveDataFetcher and initialises SpeechServiceImpl with it.
 * It then drives NativeNui through one recognised phrase and one stopped turn. The result callback
 * stores each delivered text, so an utterance yields the phrase and a stopped dialog yields null.
 * A separate test checks that initSpeechSdk returns false for an empty token.
 */
package com.ralrobex.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.idst.nui.NativeNui;
import com.ralrobex.entity.response.SpeechTokenBean;
import com.ralrobex.speech.datafetcher.ISpeechTokenListener;
import com.ralrobex.speech.datafetcher.TokenLiveDataFetcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class SpeechServiceImplTest {

    /** Token from the search service, then one utterance comes back as text; a failed turn gives null. */
    @Test
    public void tokenThenRecognisedText() throws Exception {
        // Holds the token bean on success or the message on failure; if the request failed, the
        // cast to SpeechTokenBean below throws ClassCastException.
        AtomicReference<Object> token = new AtomicReference<>();
        new TokenLiveDataFetcher(new ISpeechTokenListener() {
            @Override
            public void onGetTokenSuccess(Object o) {
                token.set(o);
            }

            @Override
            public void onGetTokenFailed(String msg) {
                token.set(msg);
            }
        }).sendQueryToken();
        // Polls up to 100 rounds of 50 ms, about 5 s, idling the main looper each round so the
        // posted token callback can run.
        for (int i = 0; i < 100 && token.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String accessToken = ((SpeechTokenBean) token.get()).getAccessToken();
        assertNotNull(accessToken);

        SpeechServiceImpl service = new SpeechServiceImpl();
        assertTrue(service.initSpeechSdk(accessToken, RuntimeEnvironment.getApplication()));
        // Starts as "unset" rather than null, so the later assertNull proves the callback actually
        // delivered null.
        AtomicReference<String> text = new AtomicReference<>("unset");
        service.setNuiResultCallBack(text::set);
        service.beginSpeech();
        assertTrue(NativeNui.GetInstance().hear("人民日报新闻"));
        ShadowLooper.idleMainLooper();
        assertEquals("人民日报新闻", text.get());

        // A second turn is started and stopped with no speech; the callback then replaces the
        // earlier phrase with null.
        service.beginSpeech();
        NativeNui.GetInstance().stopDialog();
        ShadowLooper.idleMainLooper();
        assertNull(text.get());
        service.release();
    }

    @Test
    public void emptyTokenDoesNotInitialise() {
        assertFalse(new SpeechServiceImpl().initSpeechSdk("", RuntimeEnvironment.getApplication()));
    }
}
