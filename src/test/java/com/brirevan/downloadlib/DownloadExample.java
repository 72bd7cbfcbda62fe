/*
 * Runnable example that downloads through a local redirect with DownloadLibrary and prints
 * progress and the result. An HttpServer on a free loopback port serves a 302 from /latest to
 * /voice.pcm. The test then idles the main looper until the completion callback or the error
 * callback fills the shared result slot. Only after that are the library released and the server
 * stopped.
 */
package com.brirevan.downloadlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.brirevan.downloadlib.callback.CompleteCallback;
import com.brirevan.downloadlib.callback.ProgressCallback;
import com.brirevan.downloadlib.core.DownloadError;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Downloads a 100 KB file, through a redirect, from a server started on 127.0.0.1 and prints the
 * progress and the saved file's size. Run: mvn -B -ntp test -Dtest=DownloadExample
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadExample {

    @Test
    public void download() throws Exception {
        // Port 0 lets the system choose a free port; base is then built from the port it actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/voice.pcm", exchange -> {
            // 100 KB of zero bytes, sent with an exact content length so the client knows the
            // total size.
            byte[] body = new byte[100 * 1024];
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/latest", exchange -> {
            exchange.getResponseHeaders().add("Location", base + "/voice.pcm");
            // A length of -1 sends the 302 with no body; the Location header carries the target.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        String url = base + "/latest";
        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/voice";
        // A one-element array, because the anonymous callbacks cannot assign a local variable but
        // can write into an array slot.
        final String[] result = new String[1];

        System.out.println("downloading " + url);
        DownloadLibrary.download(RuntimeEnvironment.getApplication(), url, dir, "voice.pcm")
                .withMaxRetries(1)
                .build()
                .setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgress(Progress progress) {
                        System.out.println("progress: " + progress);
                    }
                })
                .enqueue(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        result[0] = "saved " + new File(dir, "voice.pcm").length() + " bytes to " + dir + "/voice.pcm";
                    }

                    @Override
                    public void onError(DownloadError error) {
                        result[0] = "failed: " + error;
                    }
                });
        // There is no timeout. Callbacks are delivered on the main looper, so it must be idled
        // here, or result would never be set and the loop would spin forever.
        while (result[0] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println(result[0]);
        // The library is released before the server stops, so no worker is still using a socket to
        // it.
        DownloadLibrary.release();
        server.stop(0);
    }
}
