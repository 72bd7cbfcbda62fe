/*
 * Builds directory paths for speech audio under the app's cache directory: tts/cache for downloads
 * and tts/fixed for fixed files. Both results end with a separator, so callers append a file name
 * directly.
 */
package com.brirevan.baidu.map.navi.tts;

import android.content.Context;

import com.brirevan.log.LogUtil;

import java.io.File;

public class TtsFileUtil {

    private static final String TAG = "TtsFileUtil";
    /**
     * 获取临时目录 (存放下载的音频文件)
     */
    public static String getCacheDirPath(Context context) {
        String basePath = getBaseDir(context);
        return basePath
                + File.separator
                + "tts"
                + File.separator
                + "cache"
                + File.separator;
    }

    /**
     * 获取TTS固定文件的路径
     */
    public static String getFixedDirPath(Context context) {
        String basePath = getBaseDir(context);
        return basePath
                + File.separator
                + "tts"
                + File.separator
                + "fixed"
                + File.separator;
    }

    private static String getBaseDir(Context context) {
        // Example: a cache directory of /data/app/cache gives /data/app/cache/tts/cache/. The
        // directories are not created here.
        String cacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
        LogUtil.d(TAG, "getCacheDir cacheDir: " + cacheDir);
        return cacheDir;
    }
}
