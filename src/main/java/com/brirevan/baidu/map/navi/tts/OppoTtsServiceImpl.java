/*
 * Plays spoken navigation prompts. A prompt comes either from a locally recorded file or from a
 * download of 16 kHz mono 16-bit PCM from a remote synthesis REST service, and is then played
 * through a lazily created AudioPlayer or handed to the listener. speak goes straight to text
 * synthesis. startRoute first tries the given voice URL and falls back to synthesis when the URL
 * is null or its download fails. Every download overwrites the same fixed .pcm file in the cache
 * directory. The shared fields playImmediately, canPlay and listener are read later by
 * asynchronous download callbacks, so a newer call changes how a pending result is handled.
 */
package com.brirevan.baidu.map.navi.tts;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;

import com.brirevan.audio.player.AudioConfig;
import com.brirevan.audio.player.AudioPlayer;
import com.brirevan.baidu.map.navi.analytics.IdentifyEventReporter;
import com.brirevan.baidu.map.navi.voice.NaviApi;
import com.brirevan.baidu.map.navi.voice.TtsFileUtils;
import com.brirevan.baidu.map.navi.voice.TtsListener;
import com.brirevan.downloadlib.DownloadLibrary;
import com.brirevan.downloadlib.Progress;
import com.brirevan.downloadlib.callback.CompleteCallback;
import com.brirevan.downloadlib.callback.ProgressCallback;
import com.brirevan.downloadlib.core.DownloadError;
import com.brirevan.log.LogUtil;
import com.brirevan.utils.encode.Md5Utils;

/**
 * 语音播报(OPPO)
 */
public class OppoTtsServiceImpl implements NaviApi {
    private static final String TAG = "OppoTtsServeImpl";

    /**
     * Only the application context is kept, so the long-lived singleton does not hold on to an
     * Activity.
     */
    private Context context;

    /**
     * Written by each speak and startRoute call, and read again in onSynthesisSuccess after the
     * download finishes.
     */
    private boolean playImmediately = true;
    /**
     * Gates playback only of newly downloaded audio. Locally recorded files found in speak and
     * startRoute play regardless of this flag.
     */
    private boolean canPlay = true;
    /**
     * May be null; every use in this class checks it first.
     */
    private TtsListener listener;
    /**
     * The player is created lazily by getPlayer(), which playFile calls; stopPlay does nothing
     * while it is still null.
     */
    private AudioPlayer player;
    private static volatile OppoTtsServiceImpl instance;

    private OppoTtsServiceImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context fixes the application context; context arguments on later calls
     * are ignored.
     */
    public static OppoTtsServiceImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (OppoTtsServiceImpl.class) {
                instance = new OppoTtsServiceImpl(context);
            }
        }
        return instance;
    }

    @Override
    public void setCallback(TtsListener listener){
        this.listener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void speak(String text, boolean isPlayImmediately) {
        // Empty or null text returns without any listener callback.
        if (TextUtils.isEmpty(text)) {
            LogUtil.d(TAG, "ttsSpeak: but text is null");
            return;
        }
        playImmediately = isPlayImmediately;
        // A non-null path means a recording for this text already exists, so no network request is
        // made.
        String localRecordPath = TtsFileUtils.getLocalRecordFilePath(context, text);
        if (localRecordPath == null) {
            synthesize(text);
        } else {
            LogUtil.d(TAG, "ttsSpeak: audio files exist locally, localRecordPath: " + localRecordPath + ", text: " + text);
            // When not playing immediately, the listener gets the player and the file path and
            // decides when to play; getPlayer creates the player if needed.
            if (playImmediately) {
                playAudio(localRecordPath);
            } else {
                if (getPlayer() != null && listener != null) {
                    listener.onPlayPrepared(getPlayer(), localRecordPath);
                }
            }
        }
    }

    @Override
    public void startRoute(String url, String text, boolean isPlayImmediately) {
        if (TextUtils.isEmpty(text)) {
            LogUtil.d(TAG, "ttsSpeak: but text is null");
            return;
        }
        playImmediately = isPlayImmediately;
        String localRecordPath = TtsFileUtils.getLocalRecordFilePath(context, text);
        // With no local recording, synthesizeFromUrl tries the URL first and falls back to text
        // synthesis.
        if (localRecordPath == null) {
            synthesizeFromUrl(url, text);
        } else {
            LogUtil.d(TAG, "ttsSpeak: audio files exist locally, localRecordPath: " + localRecordPath + ", text: " + text);
            if (playImmediately) {
                playAudio(localRecordPath);
            } else {
                if (getPlayer() != null && listener != null) {
                    listener.onPlayPrepared(getPlayer(), localRecordPath);
                }
            }
        }
    }

    @Override
    public void speakWithCallback(String text, boolean isPlayImmediately, TtsListener ttsCallback) {
        // This replaces the shared listener, so a download still pending from an earlier call
        // reports to this callback.
        this.listener =  ttsCallback;
        speak(text, isPlayImmediately);
    }

    @Override
    public void startRouteWithCallback(String url, String text, boolean isPlayImmediately, TtsListener ttsCallback) {
        this.listener =  ttsCallback;
        startRoute(url, text, isPlayImmediately);
    }

    @Override
    public void resume() {
        stopPlay();
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setMute(boolean isMute) {
        // Muting is checked only in onSynthesisSuccess, so it silences downloaded audio, not local
        // recordings.
        canPlay = !isMute;
    }

    /**
     * tts 合成
     *
     * @param text 合成文本
     */
    private void synthesize(final String text) {
        if (TextUtils.isEmpty(text)) {
            LogUtil.d(TAG, "ttsSynthesis: but text is null");
            return;
        }
        LogUtil.d(TAG, "ttsSynthesis: by oppo text: " + text);
        //清理播报缓存文件
        TtsFileUtils.trimRecordCache(context);
        String dirPath = TtsFileUtil.getCacheDirPath(context);
        // Example: with cache directory /c, filePath is /c/tts/cache/ttsFixedPcm.pcm. This is the
        // same name handed to the download, so later downloads overwrite it.
        final String filePath = dirPath + TtsConstants.FIXED_FILE_NAME + ".pcm";

        // The setting navi.tts.url (a system property such as http://127.0.0.1:8600) points the
        // request at another server; without it the request goes to TTS_HOST over https.
        Uri host = Uri.parse(System.getProperty("navi.tts.url", "https://" + TtsConstants.TTS_HOST));
        // The resulting path is /synctts/tts/rest. appendQueryParameter percent-encodes the text,
        // so spaces and non-ASCII characters reach the server encoded; the voice parameters are
        // fixed.
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(host.getScheme())
                .encodedAuthority(host.getEncodedAuthority())
                .appendPath("synctts")
                .appendPath("tts")
                .appendPath("rest")
                .appendQueryParameter("inText", text)
                .appendQueryParameter("speakerId", "4")
                .appendQueryParameter("encoding", "1")
                .appendQueryParameter("speed", "0.8")
                .appendQueryParameter("volume", "1.0")
                .appendQueryParameter("pitch", "1.0");
        String ttsUrl = builder.build().toString();
        LogUtil.d(TAG, "ttsSynthesis: ttsUrl: " + ttsUrl);

        // 添加header
        long time = System.currentTimeMillis();
        // The same time value goes into the time header and into generateSign, so the server can
        // rebuild the signature from the headers.
        DownloadLibrary.download(context, ttsUrl, dirPath, TtsConstants.FIXED_FILE_NAME + ".pcm")
                .withMaxRetries(1)
                .withHeader("appKey", TtsConstants.APP_KEY)
                .withHeader("time", String.valueOf(time))
                .withHeader("sign", generateSign(time))
                .build()
                .setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgress(Progress progress) {
                        LogUtil.d(TAG, "ttsSynthesis onProgress: " + progress);
                    }
                })
                .enqueue(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "ttsSynthesis onDownloadComplete: 下载完成");
                        onSynthesisSuccess(filePath);
                        // This report is made only after a text synthesis succeeds, not after a
                        // voice-URL download.
                        IdentifyEventReporter.ignoreIdentifyEvent(context, 1);
                    }

                    @Override
                    public void onError(DownloadError downloadError) {
                        // On failure nothing is played and the listener gets onError.
                        LogUtil.d(TAG, "ttsSynthesis onError: " + downloadError.toString());
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                });
    }

    /**
     * tts 根据语音链接下载，失败时改用文本合成
     *
     * @param url  语音链接
     * @param text 合成文本
     */
    private void synthesizeFromUrl(String url, final String text) {
        if (text == null) {
            LogUtil.d(TAG, "ttsSynthesis: but text is null");
            return;
        }
        // A null URL goes directly to text synthesis, with no download attempt.
        if (url == null) {
            synthesize(text);
            return;
        }

        LogUtil.d(TAG, "ttsSynthesis: by url voiceUrl: " + url + ", text: " + text);
        //清理播报缓存文件
        TtsFileUtils.trimRecordCache(context);
        String dirPath = TtsFileUtil.getCacheDirPath(context);
        final String filePath = dirPath + TtsConstants.FIXED_FILE_NAME + ".pcm";
        DownloadLibrary.download(context, url, dirPath, TtsConstants.FIXED_FILE_NAME + ".pcm")
                .withMaxRetries(1)
                .build()
                .setProgressCallback(new ProgressCallback() {
                    @Override
                    public void onProgress(Progress progress) {
                        LogUtil.d(TAG, "ttsSynthesis onProgress: " + progress);
                    }
                })
                .enqueue(new CompleteCallback() {
                    @Override
                    public void onComplete() {
                        LogUtil.d(TAG, "ttsSynthesis onDownloadComplete: 下载完成");
                        onSynthesisSuccess(filePath);
                    }

                    @Override
                    public void onError(DownloadError downloadError) {
                        LogUtil.d(TAG, "ttsSynthesis onError: " + downloadError.toString());
                        // Any download error falls back to text synthesis, which in turn reports
                        // onError to the listener if it also fails.
                        synthesize(text);
                    }
                });
    }

    /**
     * The signature is the lowercase MD5 hex of "appKey=<key>&secretKey=<secret>&time=<millis>",
     * for example ending in "&time=1000" when time is 1000. Only this digest is sent, never the
     * secret key itself.
     */
    private String generateSign(long time) {
        String signSource = "appKey=" + TtsConstants.APP_KEY + "&secretKey=" + TtsConstants.SECRET_KEY + "&time=" + time;
        String sign = Md5Utils.md5(signSource).toLowerCase();
        LogUtil.d(TAG, "generateHeaderSign: sign: " + sign);
        return sign;
    }

    /**
     * 合成成功
     */
    private void onSynthesisSuccess(String filePath) {
        // When muted, the downloaded file is neither played nor reported, and the listener gets no
        // callback at all.
        if (!canPlay) {
            LogUtil.d(TAG, "synthesisSuccess: but isCanPlay is false");
            return;
        }
        if (playImmediately) {
            playAudio(filePath);
        } else {
            if (listener != null && getPlayer() != null) {
                LogUtil.d(TAG, "synthesisSuccess: ");
                listener.onPlayPrepared(getPlayer(), filePath);
            }
        }
    }

    /**
     * 播放声音
     *
     * @param filePath 音频文件的路径
     */
    private void playAudio(String filePath) {
        // Stopping first matters because playFile skips play() while the player is still playing,
        // so without it the new prompt would be dropped.
        if (isPlayerPlaying()) {//正在播放时要先停止前一个音然后播放这个
            stopPlay();
            playFile(filePath);
        } else {
            playFile(filePath);
        }
    }

    /**
     * Of these callbacks, only onCompletion2 acts, turning a finished playback into
     * listener.onFinish.
     */
    private AudioPlayer.PlayerCallback playerCallback = new AudioPlayer.PlayerCallback() {

        @Override
        public void onPrepared2() {

        }

        @Override
        public void onCompletion2(AudioManager audioManager) {
            // player is non-null here, because this callback is handed only to the player built in
            // initPlayer.
            LogUtil.d(TAG, "onCompletePlay: mPlayer.isPlaying(): " + player.isPlaying());
            if (listener != null) {
                listener.onFinish();
            }
        }

        @Override
        public void onAudioFocusChange2(int focusChange) {

        }

        @Override
        public void onAudioStart(AudioManager audioManager) {

        }

        @Override
        public void onError(String errorMsg) {

        }

        @Override
        public void onStop(AudioManager audioManager) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onResume() {

        }

        @Override
        public void onRelease() {

        }
    };

    private void initPlayer() {
        // The output format is 16 kHz, mono, 16-bit PCM. Downloaded raw .pcm files carry no
        // header, so they must already be in this format.
        player = new AudioPlayer(context,
                new AudioConfig(16000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT), playerCallback);
    }

    private AudioPlayer getPlayer() {
        if (player == null) {
            initPlayer();
        }
        return player;
    }

    /**
     * 当前是否正在播放
     */
    private boolean isPlayerPlaying() {
        // Unlike getPlayer, this does not create the player, so checking the state never allocates
        // one.
        return player != null && player.isPlaying();
    }

    /**
     * 播放音频
     *
     * @param filePath 音频文件的路径
     */
    private void playFile(final String filePath) {
        // onStart is sent to the listener even when nothing was started, because the player was
        // already playing.
        if (getPlayer() != null) {
            if (!player.isPlaying()) {
                player.play(filePath);
            }
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * 停止播放音频
     */
    private void stopPlay() {
        // Before the first playback the player does not exist yet, so there is nothing to stop.
        if (player != null) {
            LogUtil.d(TAG, "stopPlay");
            player.stop();
        }
    }
}
