/*
 * Checks ShareManager's QQ and QZone sharing under Robolectric by reading the static
 * Tencent.lastShare and Tencent.lastShareTarget fields. Each test clears lastShare first, because
 * it is static and would otherwise keep a bundle from an earlier share. initData binds the
 * ShareManager singleton to an activity and bean before each share call. The main looper is idled
 * so that posted share work runs before the checks.
 */
package com.ralrobex.share.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.ralrobex.entity.custom.ShareBean;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {

    /**
     * Builds a share bean with a fixed title and description; only the link varies between calls.
     */
    private static ShareBean bean(String url) {
        ShareBean b = new ShareBean();
        b.setTitle("两会特别报道");
        b.setDescription("现场直击");
        b.setShareUrl(url);
        return b;
    }

    /**
     * When qqInstalled is true, registers a package named Tencent.QQ_PACKAGE with the shadow
     * package manager, so QQ counts as installed; otherwise no such package exists.
     */
    private static Activity activity(boolean qqInstalled) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        if (qqInstalled) {
            PackageInfo qq = new PackageInfo();
            qq.packageName = Tencent.QQ_PACKAGE;
            shadowOf(a.getPackageManager()).installPackage(qq);
        }
        return a;
    }

    /** Share to QQ (and QZone): the page link, title and summary are handed to the QQ app. */
    @Test
    public void qqShareCarriesPage() {
        Tencent.lastShare = null;
        Activity a = activity(true);
        ShareBean b = bean("https://www.news.example/v/1");
        ShareManager.getInstance().initData(a, b);
        ShareManager.getInstance().shareToQQ(b);
        ShadowLooper.idleMainLooper();

        assertEquals("qq", Tencent.lastShareTarget);
        assertEquals("https://www.news.example/v/1", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals("两会特别报道", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("现场直击", Tencent.lastShare.getString(QQShare.SHARE_TO_QQ_SUMMARY));

        // The same bean shared to QZone switches lastShareTarget to "qzone"; the bundle is not
        // checked again.
        ShareManager.getInstance().shareToQZone(b);
        ShadowLooper.idleMainLooper();
        assertEquals("qzone", Tencent.lastShareTarget);
    }

    /** Without the QQ app, or without a link, nothing is shared and the user is told why. */
    @Test
    public void missingAppOrLinkSharesNothing() {
        Tencent.lastShare = null;
        Activity noQq = activity(false);
        ShareManager.getInstance().initData(noQq, bean("https://www.news.example/v/2"));
        ShareManager.getInstance().shareToQQ(bean("https://www.news.example/v/2"));
        // The toast is read without idling the looper, so the missing-app message must be shown
        // synchronously inside shareToQQ.
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());

        Activity a = activity(true);
        // initData gets an empty link and shareToQQ gets a link of one space, so neither bean
        // carries a usable URL.
        ShareManager.getInstance().initData(a, bean(""));
        ShareManager.getInstance().shareToQQ(bean(" "));
        ShadowLooper.idleMainLooper();
        assertEquals("缺少分享数据", ShadowToast.getTextOfLatestToast());
        // lastShare is still the null set at the top of the test, so neither failed attempt handed
        // anything to Tencent.
        assertNull(Tencent.lastShare);
    }
}
