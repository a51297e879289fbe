/*
 * Runs the publish data fetchers against the stub video and shell APIs. The listener interfaces
 * are implemented by a dynamic proxy that records each callback's arguments by method name. await
 * polls that record while pumping the main looper, so callbacks posted to the main thread are
 * delivered. The first test chains bucket, upload, video id and publish, feeding each result into
 * the next step. The second gives a null bucket and then files that do not exist. The third posts
 * a publish event on LiveDataBus to the running main screen and checks the draft table.
 */
package com.ralrobex.publish.datafetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ralrobex.displayui.main.dialog.PublishEntryTest;
import com.ralrobex.displayui.main.model.DisplayTestSupport;
import com.ralrobex.entity.livedate.EventMessage;
import com.ralrobex.entity.request.PublishVideoReq;
import com.ralrobex.entity.response.OssBucketBean;
import com.ralrobex.entity.response.VideoIdBean;
import com.ralrobex.kittools.deviceinfomodel.DeviceUtil;
import com.ralrobex.kittools.sp.SpUtils;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.ormliteimpl.dao.VideoDraftsDao;
import com.ralrobex.ormliteimpl.model.VideoDraftsModel;
import com.ralrobex.publish.bean.VideoParams;
import com.ralrobex.publish.listener.PublishVideoListener;
import com.ralrobex.publish.listener.PublishVideoListenerOnlyCover;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.ShellApi;
import stubserver.VideoApi;

/**
 * The background upload and publish chain as AppMainActivity drives it: bucket, STS token, cover and
 * video to object storage, the video record, then the publish request; the new video is then served.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoDataFetcherTest {

    /**
     * Keyed by callback method name, so the last call of a name wins; JUnit creates a new test
     * instance for each test, so every test starts with an empty map.
     */
    private final Map<String, Object[]> calls = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Object methods are answered locally so the proxy can be hashed, compared and printed
        // without being recorded: hashCode gives 0, equals is identity and toString gives
        // "recorder". Every other call stores its argument array, or an empty array for a
        // no-argument method, and returns null, so it suits only methods that return void or an
        // object.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (p, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("hashCode") ? 0 : m.getName().equals("equals") ? p == a[0] : "recorder";
            }
            calls.put(m.getName(), a == null ? new Object[0] : a);
            return null;
        });
    }

    /**
     * Tries up to 200 times with a 50 ms sleep, about 10 seconds, then idles once more so late
     * posts run, and returns the recorded arguments, or null if the callback never came.
     */
    private Object[] await(String method) throws InterruptedException {
        for (int i = 0; i < 200 && !calls.containsKey(method); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        return calls.get(method);
    }

    /**
     * Writes size zero bytes into the app cache directory, replacing any earlier file of that
     * name; for example, file("clip.mp4", 64 * 1024) gives 65536 bytes.
     */
    private static File file(String name, int size) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Runs before each test: a token is issued for u-publisher and saved with the user id and
     * creator id, so every request goes out as that user.
     */
    @Before
    public void login() {
        Map<String, Object> tokens = ShellApi.issueTokens("u-publisher");
        SpUtils.saveUserToken((String) tokens.get("jwtToken"));
        SpUtils.saveUserId("u-publisher");
        SpUtils.saveCreatorId("cr9");
    }

    @Test
    public void uploadThenPublishMakesANewVideo() throws Exception {
        new PublishVideoDataFetcherOnlyCover(recorder(PublishVideoListenerOnlyCover.class)).getContentOssBucket();
        // The bucket comes from the cover-only fetcher and is reused for the upload, the video id
        // and the object keys checked below.
        OssBucketBean bucket = (OssBucketBean) await("onGetContentOssBucketSuccess")[0];

        File cover = file("cover.jpg", 2048);
        File video = file("clip.mp4", 64 * 1024);
        PublishVideoDataFetcher fetcher = new PublishVideoDataFetcher(recorder(PublishVideoListener.class));
        fetcher.uploadFile(cover.getAbsolutePath(), video.getAbsolutePath(), bucket);
        assertNotNull("upload finished", await("onOssUploadAllSuccess"));
        // Stored objects are keyed as bucket name, "/", the bucket's url, then the file's
        // extension.
        assertTrue(VideoApi.OBJECTS.containsKey(VideoApi.VIDEO_BUCKET + "/" + bucket.videoUrl + ".mp4"));
        assertTrue(VideoApi.OBJECTS.containsKey(VideoApi.PICTURE_BUCKET + "/" + bucket.pictureUrl1 + ".jpg"));

        VideoParams params = new VideoParams();
        params.url = bucket.videoUrl + ".mp4";
        params.bucket = bucket.videoBucket;
        params.duration = 15;
        // The video id request points at the uploaded object through the same url plus ".mp4" and
        // the video bucket.
        fetcher.getVideoId(params);
        VideoIdBean id = (VideoIdBean) await("onGetVideoIdSuccess")[0];
        assertTrue(id.contentVideoId > 0);

        PublishVideoReq req = new PublishVideoReq();
        req.title = "我的第一条视频";
        req.description = "家门口的小吃";
        req.creatorId = "cr9";
        PublishVideoReq.ContentVideos v = new PublishVideoReq.ContentVideos();
        v.id = id.contentVideoId;
        // Adding the returned id to contentVideos is what ties the publish request to the uploaded
        // video.
        req.contentVideos.add(v);
        fetcher.publishPage(req);
        assertNotNull(await("onPublishPageSuccess"));

        // The first entry of the recommend feed is expected to be the video just published.
        Map<String, Object> newest = VideoApi.recommend(null, 1).get(0);
        assertEquals("我的第一条视频", newest.get("title"));
    }

    @Test
    public void missingCoverOrBucketReportsAFailure() throws Exception {
        PublishVideoDataFetcher fetcher = new PublishVideoDataFetcher(recorder(PublishVideoListener.class));
        fetcher.uploadFile("/no/such/cover.jpg", "/no/such/video.mp4", null);
        // With a null bucket, onPublishFail is reported with 18886 as its first argument.
        assertEquals(18886, await("onPublishFail")[0]);

        OssBucketBean bucket = new OssBucketBean();
        // An empty bucket passes the null check; the missing cover file then yields onUploadFail
        // with "upload_image_failed" as its fourth argument, and onStartUpload is never reached.
        fetcher.uploadFile("/no/such/cover.jpg", "/no/such/video.mp4", bucket);
        Object[] fail = await("onUploadFail");
        assertNotNull("a missing cover is reported", fail);
        assertEquals("upload_image_failed", fail[3]);
        assertFalse(calls.containsKey("onStartUpload"));
    }

    /** A draft sent to publish from the main screen and refused by the server stays that one draft, updated, not saved twice. */
    @Test
    public void refusedPublishOfADraftUpdatesThatDraft() throws Exception {
        SpUtils.editFirstAgreementFlag();
        SpUtils.editFirstGuideFlag();
        DeviceUtil.saveCurrentVersion(RuntimeEnvironment.getApplication());
        DisplayTestSupport.login().put("status", 4);
        // The main screen has to be running, since it handles the publish event posted below.
        PublishEntryTest.launch("发布", "我的");
        try {
            String user = SpUtils.getUserId();
            VideoDraftsDao dao = new VideoDraftsDao(RuntimeEnvironment.getApplication());
            VideoDraftsModel draft = new VideoDraftsModel();
            draft.setUserId(user);
            draft.setTitle("草稿");
            dao.add(draft);
            // The id given to the row on insert identifies the draft the event must update.
            int draftId = dao.queryById(user).get(0).getIds();

            new PublishVideoDataFetcherOnlyCover(recorder(PublishVideoListenerOnlyCover.class)).getContentOssBucket();
            OssBucketBean bucket = (OssBucketBean) await("onGetContentOssBucketSuccess")[0];
            VideoParams params = new VideoParams();
            params.url = bucket.videoUrl + ".mp4";
            params.bucket = bucket.videoBucket;
            params.duration = 15;
            // the server refuses a publish without a title
            PublishVideoReq req = new PublishVideoReq();
            // A title of a single space is what the stub server refuses.
            req.title = " ";
            req.creatorId = "cr9";
            // The extras carry everything the chain needs: both local files, the bucket, the
            // request, the video params and the draft id to update.
            EventMessage publish = new EventMessage("on_publish_video_event");
            publish.putExtra("coverLocalPath", file("draft-cover.jpg", 2048).getAbsolutePath());
            publish.putExtra("videoLocalPath", file("draft-clip.mp4", 64 * 1024).getAbsolutePath());
            publish.putExtra("ossBucketBean", bucket);
            publish.putExtra("publishVideoReqBean", req);
            publish.putExtra("videoParams", params);
            publish.putExtra("draftsVideoId", draftId);
            LiveDataBus.getInstance().with("on_publish_video_event").postValue(publish);
            // Polls up to 200 times at 50 ms until the single draft's title changes or the row
            // count changes; either change ends the wait, so the assertions below check both.
            for (int i = 0; i < 200 && dao.queryById(user).size() == 1 && "草稿".equals(dao.queryById(user).get(0).getTitle()); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            List<VideoDraftsModel> drafts = dao.queryById(user);
            assertEquals(1, drafts.size());
            assertEquals(draftId, drafts.get(0).getIds());
            // The refused publish leaves one row with the same id, now holding the request's
            // title.
            assertEquals(" ", drafts.get(0).getTitle());
        } finally {
            PublishEntryTest.closeMain();
        }
    }
}
