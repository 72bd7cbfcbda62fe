/*
 * Stand-in for the maker's trip-report server, which this machine cannot reach: a small HTTP
 * server on this machine that keeps every report it receives (start, update, stop). start()
 * points the app at it through the setting navi.report.url.
 */
package com.brirevan.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class TripReportServer {

    /** One received report: the event from the path and the JSON body. */
    public static final class Report {
        public final String event;
        public final String body;

        Report(String event, String body) {
            this.event = event;
            this.body = body;
        }

        @Override
        public String toString() {
            return event + " " + body;
        }
    }

    private final HttpServer server;
    private final List<Report> reports = new ArrayList<>();

    private TripReportServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on a free loopback port and sets navi.report.url to it. */
    public static TripReportServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final TripReportServer trip = new TripReportServer(http);
        http.createContext("/navi/trip/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                String event = path.substring(path.lastIndexOf('/') + 1);
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    in.transferTo(buffer);
                    body = buffer.toString(StandardCharsets.UTF_8);
                }
                synchronized (trip.reports) {
                    trip.reports.add(new Report(event, body));
                    trip.reports.notifyAll();
                }
                byte[] answer = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        http.start();
        System.setProperty("navi.report.url",
                "http://127.0.0.1:" + http.getAddress().getPort() + "/navi/trip");
        return trip;
    }

    /** The reports received so far, oldest first. */
    public List<Report> reports() {
        synchronized (reports) {
            return new ArrayList<>(reports);
        }
    }

    /** Waits up to timeoutMs until at least count reports have arrived. */
    public List<Report> awaitReports(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (reports) {
            while (reports.size() < count && System.currentTimeMillis() < end) {
                reports.wait(Math.max(1, end - System.currentTimeMillis()));
            }
            return new ArrayList<>(reports);
        }
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("navi.report.url");
    }
}
