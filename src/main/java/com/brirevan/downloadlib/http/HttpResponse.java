/*
 * Wraps a single HttpURLConnection per download attempt: connect builds and opens it, the getters
 * read status, headers, length and body from it, and close disconnects it. Redirects are not
 * followed, so a 3xx status and its Location header come back to the caller as they are. Each
 * getter uses the connection that connect stored, so calling one before connect throws
 * NullPointerException; only close checks for that.
 */
package com.brirevan.downloadlib.http;

import com.brirevan.downloadlib.request.DownloadRequest;
import com.brirevan.downloadlib.util.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * One HTTP exchange for a download request. Redirects are left to RedirectHandler.
 */
public class HttpResponse {

    private HttpURLConnection connection;

    /** Opens the request's URL with its headers, its User-Agent and a Range from the bytes it holds. */
    public void connect(DownloadRequest request) throws IOException {
        connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(Constants.CONNECT_TIMEOUT);
        connection.setReadTimeout(Constants.READ_TIMEOUT);
        connection.setRequestProperty(Constants.HEADER_USER_AGENT, request.getUserAgent());
        // Resumes from the bytes already held: with 500 bytes the header is bytes=500-, and at 0
        // no Range is sent, so the whole body is asked for.
        if (request.getDownloadedSize() > 0) {
            connection.setRequestProperty(Constants.HEADER_RANGE, "bytes=" + request.getDownloadedSize() + "-");
        }
        if (request.getHeaders() != null) {
            // Values are added rather than set, so a header with several values sends all of them.
            for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
                for (String value : header.getValue()) {
                    connection.addRequestProperty(header.getKey(), value);
                }
            }
        }
        connection.connect();
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    /** -1 when the length is not known. */
    public long getContentLength() {
        // Under a Range request this counts only the remaining bytes, not the whole file.
        return connection.getContentLengthLong();
    }

    public InputStream getInputStream() throws IOException {
        return connection.getInputStream();
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
