/*
 * Stand-in for the maker's web-URL server, which maps a page type to its page URL. It serves on
 * this machine's loopback from the table file web_urls.tsv beside this source (type, page name,
 * title, tab-separated):
 * GET /weburl?type=N answers the page URL as plain text (404 for an unknown type), and
 * GET /page/NAME answers a plain HTML page with the table's title.
 * The app finds it through the system property brirevan.weburl.server (see WebClientManager).
 * Run alone: java -cp target/classes com.brirevan.web.server.WebUrlServer [port]
 */
package com.brirevan.web.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class WebUrlServer {
    public static final String TABLE_PATH = "stubs/com/brirevan/web/server/web_urls.tsv";

    private final Map<String, String[]> byType = new HashMap<>();
    private final Map<String, String[]> byName = new HashMap<>();
    private final HttpServer server;

    /**
     * Starts serving {@code table} on the loopback port (0 picks a free one).
     */
    public WebUrlServer(File table, int port) throws IOException {
        for (String line : Files.readAllLines(table.toPath(), StandardCharsets.UTF_8)) {
            String[] row = line.split("\t");
            if (row.length == 3 && !line.startsWith("#")) {
                byType.put(row[0].trim(), row);
                byName.put(row[1].trim(), row);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/weburl", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerUrl(exchange);
            }
        });
        server.createContext("/page/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answerPage(exchange);
            }
        });
        server.start();
    }

    /**
     * Serves the table in stubs/ (relative to the project directory) on {@code port}.
     */
    public static WebUrlServer start(int port) throws IOException {
        return new WebUrlServer(new File(TABLE_PATH), port);
    }

    /**
     * The address to give the app in brirevan.weburl.server.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answerUrl(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getQuery();
        String type = query != null && query.startsWith("type=") ? query.substring(5) : "";
        String[] row = byType.get(type);
        answer(exchange, row == null ? 404 : 200, row == null ? "" : getBaseUrl() + "page/" + row[1].trim(),
                "text/plain; charset=utf-8");
    }

    private void answerPage(HttpExchange exchange) throws IOException {
        String[] row = byName.get(exchange.getRequestURI().getPath().substring("/page/".length()));
        String title = row == null ? "" : row[2].trim();
        answer(exchange, row == null ? 404 : 200, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body><h1>" + title + "</h1></body></html>", "text/html; charset=utf-8");
    }

    private static void answer(HttpExchange exchange, int code, String body, String contentType) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        WebUrlServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 18089);
        System.out.println("web-URL server at " + server.getBaseUrl());
    }
}
