/*
 * Reads a media file's playing time in milliseconds from its metadata, returning 0 when the file
 * cannot be opened, no duration is stored or the stored value is not a whole number.
 */
package com.brirevan.shareapi.share.util;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import java.io.IOException;

/**
 * description 获取媒体实际播放时长的封装类
 *
 */
public class MediaDurationUtil {

    public static long getVideoDuration(String videoPath) {
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A bad path or unreadable source throws a runtime exception here; it is caught and
            // the duration stays 0.
            retriever.setDataSource(videoPath);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (!TextUtils.isEmpty(durationStr))
                duration = parseLongOrDefault(durationStr, 0);
        } catch (RuntimeException e) {
        } finally {
            try {
                // Release runs in finally so the retriever is freed on every path. The IOException
                // catch is needed because release declares that exception on newer API levels.
                retriever.release();
            } catch (IOException e) {
            }
        }
        return duration;
    }

    /**
     * Any parse failure yields defaultVal, e.g. "4500" gives 4500 while null or "12a" gives
     * defaultVal.
     */
    public static long parseLongOrDefault(String data, long defaultVal) {
        long result;
        try {
            result = Long.parseLong(data);
        } catch (Exception e) {
            result = defaultVal;
        }

        return result;
    }
}
