/*
 * Drives the WeChat callback screen directly with hand-built SDK responses and checks where each
 * kind of result goes. A login response's code is read back from the LiveDataBus channel
 * "weixin_code", and a share response's outcome is read from the latest toast. In both cases the
 * screen is expected to finish itself. Each response gets a fresh activity from screen(), so only
 * the bus value carries over between checks.
 */
package cn.com.ralrobex.watch.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralrobex.livedate.base.LiveDataBus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Builds and creates a new WXEntryActivity under Robolectric; the tests then call onResp on it
     * directly.
     */
    private WXEntryActivity screen() {
        return Robolectric.buildActivity(WXEntryActivity.class).create().get();
    }

    /** A WeChat login result hands its code to the login flow; a refused one hands "". */
    @Test
    public void loginCodeGoesToLoginFlow() {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code-1";
        WXEntryActivity a = screen();
        a.onResp(ok);
        // The bus is read only after the main looper has run, so a value posted to the main thread
        // has landed.
        ShadowLooper.idleMainLooper();
        assertEquals("wx-code-1", LiveDataBus.getInstance().with("weixin_code", String.class).getValue());
        assertTrue(a.isFinishing());

        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        denied.code = "ignored";
        screen().onResp(denied);
        ShadowLooper.idleMainLooper();
        // The refused login posts to the same channel, so this reads the empty string that
        // replaced the earlier code; its own code field is not what arrives.
        assertEquals("", LiveDataBus.getInstance().with("weixin_code", String.class).getValue());
    }

    /** A WeChat share result is told to the user: done, cancelled or failed. */
    @Test
    public void shareResultIsShown() {
        // These are parallel arrays: the response code at index i is expected to produce the toast
        // text at index i.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_SENT_FAILED};
        String[] texts = {"分享成功", "分享已取消", "分享失败"};
        for (int i = 0; i < codes.length; i++) {
            SendMessageToWX.Resp r = new SendMessageToWX.Resp();
            r.errCode = codes[i];
            WXEntryActivity a = screen();
            a.onResp(r);
            assertEquals(texts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(a.isFinishing());
        }
    }
}
