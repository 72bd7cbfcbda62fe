/*
 * Exercises DownloadLibrary against an in-process HttpServer whose handlers are built in setUp.
 * /file serves a fixed random body and honors Range, /file/slow holds halfway until a latch opens,
 * /redirect sends to /file, /missing returns 404 and /huge claims a vast length. Each test
 * enqueues through a Recorder that logs callbacks. It waits by idling the main looper, because
 * callbacks are delivered there. It then checks the files, the temp files, the request headers and
 * the rows that DatabaseManager holds. Teardown opens the latch before cancelling, so held server
 * threads can finish.
 */
package com.brirevan.downloadlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.brirevan.downloadlib.callback.CancelCallback;
import com.brirevan.downloadlib.callback.CompleteCallback;
import com.brirevan.downloadlib.callback.FailCallback;
import com.brirevan.downloadlib.callback.PauseCallback;
import com.brirevan.downloadlib.callback.ProgressCallback;
import com.brirevan.downloadlib.callback.StartCallback;
import com.brirevan.downloadlib.core.DownloadError;
import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.model.DownloadInfo;
import com.brirevan.downloadlib.request.DownloadRequest;
import com.brirevan.downloadlib.request.DownloadRequestQueue;
import com.brirevan.downloadlib.service.NetworkMonitorService;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

// The library needs only a context; the app's own Application is not part of this area.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadLibraryTest {

    /**
     * 256 KB filled from a seed of 7, so the content is the same on every run and byte comparisons
     * are meaningful.
     */
    private final byte[] body = new byte[256 * 1024];
    /**
     * One entry per /file request, in arrival order; server threads write to it while the test
     * thread reads, hence the copy-on-write list.
     */
    private final List<Headers> fileRequests = new CopyOnWriteArrayList<>();
    private final AtomicInteger missingHits = new AtomicInteger();
    /**
     * Holds /file/slow responses halfway; tests open it once they have paused or cancelled, and
     * teardown always opens it.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    private Application context;
    private HttpServer server;
    private String base;
    private String dir;

    @Before
    public void setUp() throws IOException {
        context = RuntimeEnvironment.getApplication();
        dir = new File(context.getCacheDir(), "dl").getPath();
        new Random(7).nextBytes(body);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a held slow response run alongside other requests, such as a resumed
        // one, instead of blocking them.
        server.setExecutor(Executors.newCachedThreadPool());
        // "/file" serves the body with Range support; "/slow" stops halfway until the gate opens.
        server.createContext("/file", exchange -> {
            fileRequests.add(exchange.getRequestHeaders());
            String range = exchange.getRequestHeaders().getFirst("Range");
            // Keeps only the digits, so a Range of bytes=131072- becomes 131072; any other range
            // form would be misread.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            // 206 with the remaining length for a resume, 200 with the full length otherwise.
            exchange.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // From 0 the first write sends 131072 bytes and then may wait. From 200000 the
                // half is 200000, so nothing is sent before the wait.
                int half = Math.max(from, body.length / 2);
                out.write(body, from, half - from);
                out.flush();
                // The /file context also receives /file/slow, because contexts match by path
                // prefix; the check here decides which requests are held.
                if (exchange.getRequestURI().getPath().startsWith("/file/slow")) {
                    // The wait is capped at 10 seconds, so a test that never opens the latch
                    // cannot hold a server thread forever.
                    gate.await(10, TimeUnit.SECONDS);
                }
                out.write(body, half, body.length - half);
            } catch (IOException | InterruptedException ignored) {
                // the client stopped reading
            }
        });
        server.createContext("/redirect", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/file");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            missingHits.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/huge", exchange -> {
            // Only the declared length of 2^50 matters; the exchange closes without sending a
            // body.
            exchange.sendResponseHeaders(200, 1L << 50);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Opening the latch first lets any held response end, so cancelAll and server.stop are not
        // waiting on a blocked write.
        gate.countDown();
        DownloadRequestQueue.getInstance().cancelAll();
        DownloadLibrary.release();
        server.stop(0);
    }

    @Test
    public void downloadFollowsRedirectWithHeadersAndSavesFile() throws Exception {
        Recorder recorder = new Recorder();
        int id = recorder.attach(DownloadLibrary.download(context, base + "/redirect", dir, "a.bin")
                .withHeader("appKey", "k1").withUserAgent("watch-test").build());

        // Waits for completion, which follows the progress events that set recorder.last.
        await(() -> recorder.events.contains("complete"));

        assertEquals("start", recorder.events.get(0));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "a.bin").toPath()));
        // Data is written to name.temp and renamed on success, so no temp file is left afterwards.
        assertFalse(new File(dir, "a.bin.temp").exists());
        assertEquals("k1", fileRequests.get(0).getFirst("appKey"));
        assertEquals("watch-test", fileRequests.get(0).getFirst("User-Agent"));
        assertEquals(body.length, recorder.last.getCurrentBytes());
        assertEquals(body.length, recorder.last.getTotalBytes());
        // Once finished, the download is neither tracked by the queue nor kept in the database.
        assertEquals(Status.UNKNOWN, DownloadRequestQueue.getInstance().getStatus(id));
        assertNull(DatabaseManager.getInstance().getDownloadDao().getInfo(id));
    }

    @Test
    public void pauseThenResumeContinuesWithRange() throws Exception {
        Recorder recorder = new Recorder();
        int id = recorder.attach(DownloadLibrary.download(context, base + "/file/slow", dir, "b.bin").build());
        // The first progress report means the first half has arrived and the server is now
        // holding.
        await(() -> recorder.last != null);
        // Pausing while the response is held, then opening the latch, lets the worker see the
        // pause as it reads further.
        DownloadRequestQueue.getInstance().pauseDownload(id);
        gate.countDown();
        await(() -> recorder.events.contains("pause"));

        // The temp length is what was kept, between zero and the full size; the resumed request
        // must start from exactly this offset.
        long held = new File(dir, "b.bin.temp").length();
        assertTrue(held > 0 && held < body.length);
        assertEquals(Status.PAUSED, DownloadRequestQueue.getInstance().getStatus(id));
        assertEquals("pause", DatabaseManager.getInstance().getDownloadDao().getInfo(id).getStatus());

        DownloadRequestQueue.getInstance().resumeDownload(id);
        await(() -> recorder.events.contains("complete"));

        // The second recorded request is the resume, with an open-ended Range from the kept
        // length.
        assertEquals("bytes=" + held + "-", fileRequests.get(1).getFirst("Range"));
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "b.bin").toPath()));
    }

    @Test
    public void duplicateOfRunningDownloadIsRefused() throws Exception {
        Recorder first = new Recorder();
        first.attach(DownloadLibrary.download(context, base + "/file/slow", dir, "c.bin").build());
        await(() -> first.last != null);
        Recorder second = new Recorder();
        second.attach(DownloadLibrary.download(context, base + "/file/slow", dir, "c.bin").build());

        // Checked with no wait: the second request for the same file gets only a fail event and
        // never starts.
        assertEquals("[fail]", second.events.toString());
        gate.countDown();
        await(() -> first.events.contains("complete"));
    }

    @Test
    public void cancelDeletesTempFileAndRow() throws Exception {
        Recorder recorder = new Recorder();
        int id = recorder.attach(DownloadLibrary.download(context, base + "/file/slow", dir, "d.bin").build());
        await(() -> recorder.last != null);
        assertTrue(new File(dir, "d.bin.temp").exists());

        // Cancel comes before opening the latch, so the held response lets the worker go on and
        // see the cancel.
        DownloadRequestQueue.getInstance().cancelDownload(id);
        gate.countDown();

        // The callback, the temp file deletion and the row removal can land at different times, so
        // the test waits for all three.
        await(() -> recorder.events.contains("cancel") && !new File(dir, "d.bin.temp").exists()
                && DatabaseManager.getInstance().getDownloadDao().getInfo(id) == null);
        assertEquals(Status.UNKNOWN, DownloadRequestQueue.getInstance().getStatus(id));
        assertFalse(new File(dir, "d.bin").exists());
        assertFalse(recorder.events.contains("complete"));
    }

    @Test
    public void mobileNetworkPausesWifiOnlyDownload() throws Exception {
        // Starts on a connected WiFi network before the download with network type 2 is enqueued.
        setNetwork(ConnectivityManager.TYPE_WIFI, 0);
        Recorder recorder = new Recorder();
        int id = recorder.attach(DownloadLibrary.download(context, base + "/file/slow", dir, "e.bin")
                .withNetworkType(2).build());
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(NetworkMonitorService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records started services, so the monitor is built and started by hand
        // from the recorded intent.
        Robolectric.buildService(NetworkMonitorService.class, started).create().startCommand(0, 1);
        await(() -> recorder.last != null);

        // Switches the active network to LTE mobile and broadcasts the change; idling delivers it
        // to the monitor before the latch opens.
        setNetwork(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        gate.countDown();

        await(() -> recorder.events.contains("pause"));
        assertEquals(Status.PAUSED, DownloadRequestQueue.getInstance().getStatus(id));
        assertEquals("pause", DatabaseManager.getInstance().getDownloadDao().getInfo(id).getStatus());
        // The pause took effect before the rest of the body arrived.
        assertTrue(new File(dir, "e.bin.temp").length() < body.length);
    }

    @Test
    public void firstDownloadDeletesStaleTempDownloads() throws Exception {
        // The database is set up directly so rows can exist before the library's first download
        // call.
        DatabaseManager.init(context);
        long day = 24L * 60 * 60 * 1000;
        new File(dir).mkdirs();
        File stale = new File(dir, "old.bin.temp");
        File fresh = new File(dir, "new.bin.temp");
        assertTrue(stale.createNewFile() && fresh.createNewFile());
        // Row 1 was last touched 31 days ago and row 2 one day ago; only the older one should be
        // cleared.
        DatabaseManager.getInstance().getDownloadDao().insert(new DownloadInfo(
                1, dir, "old.bin", 10, 5, "pause", System.currentTimeMillis() - 31 * day));
        DatabaseManager.getInstance().getDownloadDao().insert(new DownloadInfo(
                2, dir, "new.bin", 10, 5, "pause", System.currentTimeMillis() - day));

        // The request is built but never enqueued; the call alone triggers the cleanup of stale
        // temp downloads.
        DownloadLibrary.download(context, base + "/file", dir, "f.bin");

        await(() -> !stale.exists());
        assertNull(DatabaseManager.getInstance().getDownloadDao().getInfo(1));
        assertNotNull(DatabaseManager.getInstance().getDownloadDao().getInfo(2));
        assertTrue(fresh.exists());
    }

    @Test
    public void httpErrorFailsAfterAllRetriesForEveryDownload() throws Exception {
        // Two downloads in a row show that the retry budget is per download: with 2 retries, each
        // one hits /missing 1 + 2 = 3 times.
        for (String name : new String[]{"g1.bin", "g2.bin"}) {
            missingHits.set(0);
            Recorder recorder = new Recorder();
            recorder.attach(DownloadLibrary.download(context, base + "/missing", dir, name)
                    .withMaxRetries(2).build());
            await(() -> recorder.error != null);

            assertEquals(404, recorder.error.getResponseCode());
            assertEquals(3, missingHits.get());
            assertFalse(new File(dir, name).exists());
        }
    }

    @Test
    public void fileOverSizeLimitFails() throws Exception {
        Recorder recorder = new Recorder();
        // A 1000-byte limit against a 262144-byte body fails when the size is known. There is no
        // retry, so only one request is made, and no file, temp file or row is left.
        int id = recorder.attach(DownloadLibrary.download(context, base + "/file", dir, "h.bin")
                .withSizeLimit(1000).build());
        await(() -> recorder.error != null);

        assertTrue(recorder.error.getMessage().contains("limit"));
        assertEquals(1, fileRequests.size());
        assertFalse(new File(dir, "h.bin").exists() || new File(dir, "h.bin.temp").exists());
        assertNull(DatabaseManager.getInstance().getDownloadDao().getInfo(id));
    }

    @Test
    public void fileLargerThanFreeSpaceFails() throws Exception {
        Recorder recorder = new Recorder();
        // With a limit of -1 the size-limit check does not stop the download, so the 2^50 declared
        // length reaches the free-space check.
        recorder.attach(DownloadLibrary.download(context, base + "/huge", dir, "i.bin")
                .withSizeLimit(-1).build());
        await(() -> recorder.error != null);

        assertTrue(recorder.error.getMessage().startsWith("no space"));
        assertFalse(new File(dir, "i.bin.temp").exists());
    }

    @Test
    public void failedRenameKeepsTheDownloadedData() throws Exception {
        // A folder holds the file's name, so the finished download cannot take it.
        assertTrue(new File(dir, "j.bin/x").mkdirs());
        Recorder recorder = new Recorder();
        recorder.attach(DownloadLibrary.download(context, base + "/file", dir, "j.bin")
                .withMaxRetries(0).build());
        await(() -> recorder.error != null);

        // The rename fails, but the finished data stays in the temp file rather than being
        // deleted.
        assertEquals("Deletion Failed", recorder.error.getMessage());
        assertArrayEquals(body, Files.readAllBytes(new File(dir, "j.bin.temp").toPath()));
    }

    /**
     * Makes the given type and subtype the active, connected network that the monitor will read.
     */
    private void setNetwork(int type, int subtype) {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Fails after 15 seconds. Idling the main looper on every pass lets the queued callbacks run
     * on this thread.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Records the callbacks in the order they arrive on the main thread. */
    private static class Recorder implements CompleteCallback, ProgressCallback, StartCallback,
            PauseCallback, CancelCallback, FailCallback {

        /**
         * Callbacks are appended in arrival order; tests compare their order and contents.
         */
        final List<String> events = new CopyOnWriteArrayList<>();
        /**
         * Only the latest progress is kept; tests use its being non-null as the sign that the
         * first chunk arrived.
         */
        volatile Progress last;
        volatile DownloadError error;

        /**
         * Registers this recorder for every callback kind and returns the id that enqueue assigns,
         * which the queue and database lookups use.
         */
        int attach(DownloadRequest request) {
            return request.setProgressCallback(this).setStartCallback(this).setPauseCallback(this)
                    .setCancelCallback(this).setFailCallback(this).enqueue(this);
        }

        @Override
        public void onComplete() {
            events.add("complete");
        }

        @Override
        public void onError(DownloadError error) {
            // The error is stored before the event is logged, so waits on error != null see the
            // full error.
            this.error = error;
            events.add("error");
        }

        @Override
        public void onProgress(Progress progress) {
            last = progress;
        }

        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onPause() {
            events.add("pause");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onFail() {
            events.add("fail");
        }
    }
}
