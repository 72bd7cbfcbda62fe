/*
 * run drives the lifecycle of one request, and transfer makes a single HTTP attempt, so run's loop
 * calls transfer once per try. Each outcome has its own handling. Completion deletes the table
 * row. A pause keeps the row with the bytes held. A cancel deletes both the row and the temp file.
 * A size or space error deletes both and reports failure. Other I/O errors either retry or keep
 * the row and report failure. The request's status is read again at each buffer, so a pause or
 * cancel set on the request while the copy runs stops it at the next read.
 */
package com.brirevan.downloadlib.core;

import com.brirevan.downloadlib.Progress;
import com.brirevan.downloadlib.Status;
import com.brirevan.downloadlib.callback.ProgressCallback;
import com.brirevan.downloadlib.data.DatabaseManager;
import com.brirevan.downloadlib.data.DownloadDao;
import com.brirevan.downloadlib.http.HttpResponse;
import com.brirevan.downloadlib.manager.DownloadManager;
import com.brirevan.downloadlib.model.DownloadInfo;
import com.brirevan.downloadlib.request.DownloadRequest;
import com.brirevan.downloadlib.util.Constants;
import com.brirevan.downloadlib.util.FileUtil;
import com.brirevan.downloadlib.util.RedirectHandler;
import com.brirevan.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * One run of a download request: fetches the URL into "name.temp" (continuing it with a Range
 * request when the table holds a row for it), renames it on completion, stops on pause or cancel,
 * and tries again on failure until the request's retries are used up.
 */
public class DownloadTask implements Runnable {

    /**
     * Bytes read per call. Progress is posted once per buffer written.
     */
    private static final int BUFFER_SIZE = 8192;

    private final DownloadRequest request;

    /** Status of the last response, reported with the error. */
    private int responseCode;

    public DownloadTask(DownloadRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        // Only a queued request starts. A request cancelled before it ran ends here with no
        // callback.
        if (request.getStatus() != Status.QUEUED) {
            // Paused or cancelled before it ran.
            if (request.getStatus() == Status.PAUSED) {
                request.notifyPause();
            }
            return;
        }
        // Marked RUNNING before any work starts, so isStopped stays false unless the status is
        // later changed to PAUSED or CANCELLED.
        request.setStatus(Status.RUNNING);
        int id = request.getDownloadId();
        DownloadDao dao = DatabaseManager.getInstance().getDownloadDao();
        File tempFile = new File(FileUtil.getTempFilePath(request.getFileDir(), request.getFileName()));
        // Whether a row exists decides between resuming from the temp file and starting from zero.
        if (dao.getInfo(id) == null) {
            // A temp file without a row belongs to no known download: start over.
            tempFile.delete();
            dao.insert(new DownloadInfo(id, request.getFileDir(), request.getFileName(), 0, 0,
                    Constants.STATE_RUNNING, System.currentTimeMillis()));
        } else {
            // updateStatus also refreshes last_modified, so a resumed download is not counted as
            // expired.
            dao.updateStatus(id, Constants.STATE_RUNNING);
        }
        request.notifyStart();
        // One pass per attempt. The retry count is kept on the request and never reset here, so
        // retries used in earlier runs count against the limit too.
        while (true) {
            try {
                if (transfer(tempFile)) {
                    // The file has already been renamed, so the row is no longer needed.
                    dao.deleteById(id);
                    request.notifyComplete();
                } else {
                    stop(dao, tempFile);
                }
                return;
            } catch (DownloadError error) {
                // Size limit or space: trying again cannot help.
                tempFile.delete();
                dao.deleteById(id);
                fail(error);
                return;
            } catch (IOException | IllegalAccessException e) {
                // An exception raised while the status is paused or cancelled is handled as a
                // stop, not as an error to retry.
                if (isStopped()) {
                    stop(dao, tempFile);
                    return;
                }
                // For example, with maxRetries 3 and a count starting at 0, three failures raise
                // the count to 3, and the fourth failure reports the error, so there are four
                // attempts in all.
                if (request.getRetryCount() >= request.getMaxRetries()) {
                    // The row and the temp file are kept with the paused state, so a later run can
                    // continue from the bytes already written.
                    dao.update(id, tempFile.length(), request.getTotalSize(), Constants.STATE_PAUSE);
                    fail(new DownloadError(responseCode, e.getMessage(), e));
                    return;
                }
                request.setRetryCount(request.getRetryCount() + 1);
                LogUtil.w(Constants.DB_TAG, "download retry " + request.getRetryCount() + " after " + e);
            }
        }
    }

    /** True when the file is complete, false when a pause or cancel stopped it. */
    private boolean transfer(File tempFile) throws IOException, IllegalAccessException, DownloadError {
        // The temp file's length is where this attempt resumes. It is 0 when the file is missing
        // or was deleted after an HTTP 416 response.
        long downloaded = tempFile.length();
        request.setDownloadedSize(downloaded);
        // Each attempt gets a new connection, and the finally block closes it on every exit.
        HttpResponse response = DatabaseManager.getInstance().createHttpResponse();
        try {
            response.connect(request);
            response = RedirectHandler.followRedirects(response, request);
            responseCode = response.getResponseCode();
            // After deleting the file, this status is neither 200 nor 206, so the IOException
            // below triggers a retry that starts from zero.
            if (responseCode == Constants.HTTP_RANGE_NOT_SATISFIABLE) {
                // The bytes held do not fit the server's file: the next try starts over.
                tempFile.delete();
            }
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A full response starts the body from byte 0, and the stream below then opens
                // without append, overwriting the old bytes.
                downloaded = 0;
            } else if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + responseCode);
            }
            long length = response.getContentLength();
            // For example, with 1000 bytes held and a Content-Length of 500, total is 1500. When
            // the length is unknown, total is -1.
            long total = length < 0 ? -1 : downloaded + length;
            request.setTotalSize(total);
            // An unknown total of -1 never passes a positive limit here. The per-buffer check
            // below catches such downloads instead.
            checkSize(total);
            File dir = tempFile.getParentFile();
            dir.mkdirs();
            // The bytes still to fetch, plus Constants.MIN_FREE_SPACE, must fit in the usable
            // space of the target directory. Otherwise the attempt fails without a retry.
            if (total - downloaded > dir.getUsableSpace() - Constants.MIN_FREE_SPACE) {
                throw new DownloadError(responseCode, "no space for " + (total - downloaded) + " bytes", null);
            }
            try (InputStream in = response.getInputStream();
                 OutputStream out = new FileOutputStream(tempFile, downloaded > 0)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked before each write, so a buffer read after a pause is dropped. The
                    // temp file keeps only what was already written.
                    if (isStopped()) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    downloaded += read;
                    // Checked on every buffer, so a download whose length is unknown still stops
                    // once it passes the limit.
                    checkSize(downloaded);
                    request.setDownloadedSize(downloaded);
                    postProgress(new Progress(downloaded, total));
                }
            }
            // A body shorter than the stated total becomes an IOException, so the retry resumes
            // from the shorter temp file.
            if (total >= 0 && downloaded < total) {
                throw new IOException("connection closed at " + downloaded + " of " + total + " bytes");
            }
            // The file appears under its final name only after all bytes have arrived.
            FileUtil.renameFile(tempFile.getPath(), FileUtil.joinPath(request.getFileDir(), request.getFileName()));
            return true;
        } finally {
            response.close();
        }
    }

    private void checkSize(long size) throws DownloadError {
        // A limit of 0 or less turns the check off.
        if (request.getSizeLimit() > 0 && size > request.getSizeLimit()) {
            throw new DownloadError(responseCode, size + " bytes is over the limit of " + request.getSizeLimit(), null);
        }
    }

    private boolean isStopped() {
        return request.getStatus() == Status.PAUSED || request.getStatus() == Status.CANCELLED;
    }

    private void stop(DownloadDao dao, File tempFile) {
        // A cancel deletes the partial file and the row and sends no callback. A pause keeps both
        // and notifies.
        if (request.getStatus() == Status.CANCELLED) {
            tempFile.delete();
            dao.deleteById(request.getDownloadId());
        } else {
            dao.update(request.getDownloadId(), tempFile.length(), request.getTotalSize(), Constants.STATE_PAUSE);
            request.notifyPause();
        }
    }

    /**
     * Sets FAILED before notifying, so code that reads the status from the callback sees the final
     * state.
     */
    private void fail(DownloadError error) {
        LogUtil.e(Constants.DB_TAG, "download failed: " + error);
        request.setStatus(Status.FAILED);
        request.notifyError(error);
    }

    private void postProgress(final Progress progress) {
        // The callback is read each time progress is posted, and progress is skipped when it is
        // null.
        final ProgressCallback callback = request.getProgressCallback();
        if (callback != null) {
            // Progress is posted to the callback executor, not called on the download thread, so a
            // slow callback does not delay the copy.
            DownloadManager.getInstance().getThreadPools().getCallbackExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(progress);
                }
            });
        }
    }
}
