/*
 * Follows HTTP redirects by hand. While the status is 300, 301, 302, 303, 307 or 308, it closes
 * the current response, points the request at the Location header and connects a fresh response
 * obtained from DatabaseManager. The request is changed in place, so it keeps the last URL, and
 * only the final response is left open for the caller.
 */
package com.brirevan.downloadlib.util;

import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.http.HttpResponse;
import com.brirevan.downloadlib.request.DownloadRequest;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 重定向处理类.
 */
public class RedirectHandler {

    private static final int MAX_REDIRECTS = 10;

    /**
     * 接收Response, 处理重定向, 返回重定向后的Response.
     */
    public static HttpResponse followRedirects(HttpResponse httpResponse,
                                               DownloadRequest request) throws IOException, IllegalAccessException {
        int redirectCount = 0;
        int responseCode = httpResponse.getResponseCode();
        String location = httpResponse.getHeaderField("Location");
        while (isRedirectStatus(responseCode)) {
            // A redirect status without a Location header cannot be followed and ends the chain
            // with an exception.
            if (location == null) {
                throw new IllegalAccessException("Location is null");
            }
            httpResponse.close();
            request.setUrl(location);
            httpResponse = DatabaseManager.getInstance().createHttpResponse();
            try {
                httpResponse.connect(request);
                responseCode = httpResponse.getResponseCode();
            } catch (IOException e) {
                // The caller still holds the closed first response, so this one is closed here.
                httpResponse.close();
                throw e;
            }
            location = httpResponse.getHeaderField("Location");
            // The count is checked after each new connection and before its status is tested, so
            // the tenth redirect throws even when that response is not itself a redirect; at most
            // nine redirects are followed successfully.
            if (++redirectCount >= MAX_REDIRECTS) {
                httpResponse.close();
                throw new IllegalAccessException("Max redirection done");
            }
        }
        return httpResponse;
    }

    private static boolean isRedirectStatus(int responseCode) {
        return responseCode == HttpURLConnection.HTTP_MOVED_PERM
               || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
               || responseCode == HttpURLConnection.HTTP_SEE_OTHER
               || responseCode == HttpURLConnection.HTTP_MULT_CHOICE
               || responseCode == Constants.HTTP_TEMPORARY_REDIRECT
               || responseCode == Constants.HTTP_PERMANENT_REDIRECT;
    }
}
