/*
 * Checks DownloadUtil against a local JDK HttpServer serving one 50000-byte file and one 404 path.
 * download starts a fetch with a Result listener and runs the main looper until the listener's
 * latch is released, since callbacks arrive on the main thread. The test then compares the cached
 * file byte for byte and checks that the failed fetch left no file.
 */
package com.ralrobex.kittools.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calnolor.wheat.ability.tools.AppContext;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {

    /** A splash ad file is fetched to the cache path callers look for, with progress up to 100; a 404 fails. */
    @Test
    public void downloadsToCachePathWithProgress() throws Exception {
        // Byte i holds i mod 256, so a copy that is cut short or out of order fails the array
        // comparison.
        byte[] payload = new byte[50_000];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        // Port 0 lets the system pick a free port, read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad/splash.jpg", exchange -> {
            exchange.sendResponseHeaders(200, payload.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(payload);
            }
        });
        server.createContext("/ad/missing.jpg", exchange -> {
            // Length -1 sends the 404 without a body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Context context = AppContext.getContext();
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The "?v=2" query is not part of the name: getNameFromUrl gives "splash.jpg", as the
            // assertion on the file name shows.
            String url = base + "/ad/splash.jpg?v=2";

            Result ok = download(context, url);
            assertTrue(ok.done.get());
            assertEquals(100, ok.lastProgress.get());
            File file = new File(DownloadUtil.getDownloadCachePath(context, DownloadUtil.getNameFromUrl(url)));
            assertEquals("splash.jpg", file.getName());
            assertArrayEquals(payload, Files.readAllBytes(file.toPath()));

            Result missing = download(context, base + "/ad/missing.jpg");
            assertTrue(missing.failed.get());
            // A failed fetch leaves nothing at the cache path.
            assertFalse(new File(DownloadUtil.getDownloadCachePath(context, "missing.jpg")).exists());
        } finally {
            // Stopped in finally so a failed assertion does not keep the port bound.
            server.stop(0);
        }
    }

    private static Result download(Context context, String url) throws InterruptedException {
        Result result = new Result();
        DownloadUtil.get().download(context, url, result);
        // Callbacks come on the main thread, so its looper is run while waiting.
        long end = System.currentTimeMillis() + 10_000;
        while (result.latch.getCount() > 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // A zero count means onDone or onFailure was called within the limit.
        assertEquals(0, result.latch.getCount());
        return result;
    }

    private static class Result implements IDownloadListener {
        /**
         * Released once by whichever of onDone and onFailure runs.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean done = new AtomicBoolean();
        final AtomicBoolean failed = new AtomicBoolean();
        /**
         * -1 means no progress call came at all.
         */
        final AtomicInteger lastProgress = new AtomicInteger(-1);

        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int currentLength) {
            lastProgress.set(currentLength);
        }

        @Override
        public void onDone() {
            done.set(true);
            latch.countDown();
        }

        @Override
        public void onFailure() {
            failed.set(true);
            latch.countDown();
        }
    }
}
