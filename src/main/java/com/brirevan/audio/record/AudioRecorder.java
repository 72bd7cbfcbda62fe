package com.brirevan.audio.record;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brirevan.audio.util.AmrFramePacker;
import com.brirevan.audio.util.AmrnbEncode;
import com.brirevan.audio.util.OpusEncoder;
import com.brirevan.audio.util.OpusFramePacker;
import com.brirevan.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 录音控制和处理类
 */
public class AudioRecorder {
    /**
     * Encoder modes. Any value other than MODE_OPUS is encoded as AMR.
     */
    public static final int MODE_AMR = 0;
    public static final int MODE_OPUS = 1;
    private static final String TAG = "AudioRecorder";
    private static final int DEFAULT_SOURCE = MediaRecorder.AudioSource.MIC;
    private static final short DEFAULT_ENCODING = AudioFormat.ENCODING_PCM_16BIT;
    private static final short DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    public static final String DEFAULT_TAG = "IB";
    public static final String ALT_TAG = "I12";
    public static final int DEFAULT_SAMPLE_RATE = 8000;

    /**
     * Negative codes passed to StartCallback.onError and RecordCallback.onError.
     */
    public static final int ERR_INVALID_PARAM = -1;
    public static final int ERR_INIT_FAILED = -2;
    public static final int ERR_AUDIO_FOCUS = -3;
    public static final int ERR_START_FAILED = -4;

    public interface RecordCallback {
        /**
         * 录音实际开始时的回调
         */
        void onStarted();

        /**
         * 采集并编码封装后的每包数据的回调
         *
         * @param packet 每包数据
         * @param recordTime 采集到的录音时长
         */
        void onPacket(EncodedPacket packet, long recordTime);

        /**
         * 录音结束的回调
         */
        void onStopped();

        /**
         * 录音的倒计时读秒回调
         *
         * @param leftSeconds 剩余秒数
         */
        void onCountdown(int leftSeconds);

        /**
         * 录音达到最长时间的回调
         */
        void onTimeout();

        /**
         * 当前录音被取消时的回调
         */
        void onCancelled();

        /**
         * 当前录音出错的回调
         *
         * @param error 错误类型
         */
        void onError(int error);

        /**
         * 采集到的每帧录音的PCM数据的回调
         *
         * @param frame 录音数据帧
         */
        void onRawData(byte[] frame);
    }

    public interface StartCallback {
        /**
         * 录音机初始化成功并可以进行录音时的回调
         */
        void onReady();

        /**
         * 录音机初始化失败的回调
         *
         * @param error 初始化错误的类型
         */
        void onError(int error);
    }

    /**
     * True until the first packet of a recording is sent, so only that packet carries the file
     * header.
     */
    private boolean needHeader;
    private boolean outputRaw = false;
    private boolean focusLost = false;
    private long recordStartTime;
    /**
     * A handle of 0 means the encoder is not initialized, and exit is skipped for it.
     */
    private long amrHandle = 0;
    private long opusHandle = 0;
    private List<AudioFrame> pendingFrames;
    /**
     * With 20 ms frames, 50 buffered frames make about one second of audio per packet. Frames that
     * encode to nothing are not counted.
     */
    private int maxBufferedFrames = 50; // 缓存满该帧数后打包发出
    private boolean timedOut = false;
    private int bufferSize = 0;
    private volatile int sampleRate = DEFAULT_SAMPLE_RATE;
    private short audioEncoding = DEFAULT_ENCODING;
    private int audioSource = DEFAULT_SOURCE;
    private short channelConfig = DEFAULT_CHANNEL_CONFIG;
    private RecordCallback listener;
    private AudioRecord audioRecord;
    private double level;
    private AudioManager audioManager;
    private volatile boolean canceled;
    private AudioFocusListener focusListener;
    /**
     * Maximum recording length in milliseconds, checked after every frame.
     */
    private long maxDuration = 14500L;
    private int countdownSeconds = 3; // 录音剩余3秒时开始读秒
    private String audioTag = DEFAULT_TAG;
    /**
     * Only one RecordThread runs its loop at a time. A new one waits until the previous thread has
     * flushed its last frames, and so does a start before it sets up the next recording.
     */
    private Object lock = new Object();
    private static Handler mainHandler;
    private int encoderMode;

    public AudioRecorder(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        pendingFrames = new ArrayList<>();
        focusListener = new AudioFocusListener();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 设置是否需要将输入PCM原始数据透传回来
     *
     * @param outputRaw 若为true则编码同时也输出编码前的数据, 否则只输出编码后的数据
     */
    public void setOutputRaw(boolean outputRaw) {
        this.outputRaw = outputRaw;
    }

    /**
     * 初始化录音设备
     */
    public void initRecorder(StartCallback startCallback, String tag) {
        // 使用固定的缓冲区大小
        bufferSize = 32000;

        if (bufferSize == AudioRecord.ERROR_BAD_VALUE || bufferSize == AudioRecord.ERROR) {
            startCallback.onError(ERR_INVALID_PARAM);
            return;
        }

        try {
            // Keeps at most one AudioRecord per instance by releasing any earlier one first.
            releaseAudioRecord();
            // 32000 bytes is 2 s of 16-bit mono PCM at 8000 Hz (8000 × 2 bytes per second).
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioEncoding, bufferSize);
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                startCallback.onError(ERR_INIT_FAILED);
            } else {
                // The tag changes only after a successful init. It is handed to the frame packers
                // for every packet.
                audioTag = tag;
                startCallback.onReady();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, e);
            startCallback.onError(ERR_INIT_FAILED);
        }
    }

    /**
     * 获取录音采样缓冲区大小
     *
     * @return 录音采样缓冲区的大小
     */
    public int getBufferSize() {
        return bufferSize;
    }

    /**
     * 获取当前录音采样率
     *
     * @return 当前录音采样率
     */
    public int getSampleRate() {
        return sampleRate;
    }

    /**
     * 设置录音采样率
     *
     * @param sampleRate 录音采样率
     */
    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    /**
     * 获取录音PCM数据量化的位数
     *
     * @return 获取录音PCM数据量化的位数, 可能值如{@link AudioFormat#ENCODING_PCM_8BIT}和{@link AudioFormat#ENCODING_PCM_16BIT}
     */
    public short getAudioEncoding() {
        return audioEncoding;
    }

    /**
     * 设置录音PCM数据量化的位数
     *
     * @param audioEncoding 录音PCM数据量化的位数, 可能值如{@link AudioFormat#ENCODING_PCM_8BIT}和{@link AudioFormat#ENCODING_PCM_16BIT}
     */
    public void setAudioEncoding(short audioEncoding) {
        this.audioEncoding = audioEncoding;
    }

    /**
     * 获取音频采集源
     *
     * @return 音频采集源
     */
    public int getAudioSource() {
        return audioSource;
    }

    /**
     * 设置音频采集源
     *
     * @param audioSource 音频采集源
     */
    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    /**
     * 获取录音通道配置
     *
     * @return 获取录音通道配置
     */
    public short getChannelConfig() {
        return channelConfig;
    }

    /**
     * 设置录音通道配置
     *
     * @param channelConfig 录音通道配置
     */
    public void setChannelConfig(short channelConfig) {
        this.channelConfig = channelConfig;
    }

    /**
     * 设置缓存区大小
     *
     * @param maxBufferedFrames : 最大缓存区大小(帧数量)
     */
    public void setMaxBufferedFrames(int maxBufferedFrames) {
        this.maxBufferedFrames = maxBufferedFrames;
    }

    /**
     * 获取缓存区缓冲大小
     *
     * @return 缓存区缓冲大小
     */
    public int getMaxBufferedFrames() {
        return maxBufferedFrames;
    }

    /**
     * 设置录音指定时长后的读秒时长
     *
     * @param countdownSeconds : 开始读秒的录音剩余时长
     */
    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    /**
     * 使用默认配置初始化录音器后开始录音
     *
     * @param startCallback 录音器初始化回调
     * @param duration 录音的最长时间
     * @param callback 录音的状态回调
     * @param encoderMode 编码方式
     */
    public void startRecordWithInit(StartCallback startCallback, String tag, final Integer duration, final RecordCallback callback, int encoderMode) {
        // The callback must be non-null here. A busy recorder reports onCancelled and keeps the
        // current recording.
        if (isRecording()) {
            LogUtil.i(TAG, "startRecord but isRecording, so we do nothing.");
            callback.onCancelled();
            return;
        }
        // Waits until the previous recording's thread has flushed its last frames and closed its
        // encoders, so that the state and encoders set up below belong to this recording alone.
        synchronized (lock) {
        }

        // A cancel requested while idle is used up by this call, which returns without any
        // callback.
        if (canceled) {
            LogUtil.w(TAG, "initAndStartRecord but canceled");
            setCanceled(false);
            return;
        }

        if (null != duration) {
            maxDuration = duration;
        }
        this.listener = callback;
        this.encoderMode = encoderMode;
        // Reset before the sleep, so that a stop during the sleep or init cancels this start (see
        // stopRecord).
        timedOut = false;
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
        focusLost = false;
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            listener.onError(ERR_AUDIO_FOCUS);
            return;
        }
        try {
            // Blocks the calling thread for 300 ms after focus is granted. An interrupt is only
            // logged.
            Thread.sleep(300);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "initAndStartRecord: ", e);
        }

        initRecorder(startCallback, tag);

        needHeader = true;
        recordStartTime = System.currentTimeMillis();
        try {
            // A cancel that arrives during the wait or init ends the start here. The flag is
            // cleared, focus is returned and no RecordCallback fires.
            if (audioRecord == null || canceled) {
                setCanceled(false);
                audioManager.abandonAudioFocus(focusListener);
                return;
            }
            audioRecord.startRecording();
            listener.onStarted();
            LogUtil.d(TAG, "Encoder.init");
            // Both encoders are opened whatever the mode. The last writeFrame closes both.
            amrHandle = AmrnbEncode.init(0);
            opusHandle = OpusEncoder.init(sampleRate, 16000);
            new RecordThread().start();
        } catch (RuntimeException e) {
            LogUtil.e(TAG, e);
            listener.onError(ERR_START_FAILED);
            audioManager.abandonAudioFocus(focusListener);
        }
    }

    /**
     * The audio recorder to start a recording.
     *
     * @param duration the maximum time for this recording.
     * @param callback the state callback for this recording.
     * @param encoderMode 编码方式
     */
    public void startRecord(final Integer duration, final RecordCallback callback, int encoderMode) {
        // Needs a prior initRecorder. Without a recorder this reports ERR_START_FAILED and gives
        // focus back. A null callback is tolerated only on the busy path.
        if (isRecording()) {
            LogUtil.i(TAG, "startRecord but isRecording, so we do nothing.");
            if (callback != null) {
                callback.onCancelled();
            }
            return;
        }
        // Waits until the previous recording's thread has flushed its last frames and closed its
        // encoders, so that the state and encoders set up below belong to this recording alone.
        synchronized (lock) {
        }
        if (null != duration) {
            maxDuration = duration;
        }
        this.listener = callback;
        this.encoderMode = encoderMode;
        int result = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        focusLost = false;
        if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            listener.onError(ERR_AUDIO_FOCUS);
        } else {
            timedOut = false;
            needHeader = true;
            recordStartTime = System.currentTimeMillis();
            try {
                if (audioRecord != null) {
                    audioRecord.startRecording();
                    listener.onStarted();
                    LogUtil.d(TAG, "Encoder.init");
                    amrHandle = AmrnbEncode.init(0);
                    opusHandle = OpusEncoder.init(sampleRate, 16000);
                    new RecordThread().start();
                } else {
                    listener.onError(ERR_START_FAILED);
                    audioManager.abandonAudioFocus(focusListener);
                }
            } catch (RuntimeException e) {
                LogUtil.e(TAG, e);
                listener.onError(ERR_START_FAILED);
                audioManager.abandonAudioFocus(focusListener);
            }
        }
    }

    /**
     * 获取当前设置的最大录音时长
     *
     * @return 录音的最大允许时长
     */
    public long getMaxDuration() {
        return maxDuration;
    }

    /**
     * 停止录音并处理录音的收尾工作
     *
     * @return 是否成功不抛异常地停止录音
     */
    public boolean stopRecord() {
        LogUtil.i(TAG, "recorder is recording:" + isRecording());
        try {
            // Releasing the recorder makes the record thread leave its loop and flush the final
            // frames. Returns true only when a live recording was stopped.
            if (null != audioRecord && isRecording()) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                return true;
            } else {
                // Marks the instance canceled, so a startRecordWithInit still in progress aborts
                // instead of starting. A stop after the recording ended by timeout belongs to that
                // recording, and leaves the instance not canceled.
                setCanceled(!timedOut);
                LogUtil.e(TAG, "stopRecord but mAudioRecord is null or not recording , isRecord:" + isRecording());
                return false;
            }
        } catch (RuntimeException ex) {
            LogUtil.e(TAG, "stop record failure:" + ex.getMessage());
        } finally {
            // Focus is given up on every path, including failures.
            audioManager.abandonAudioFocus(focusListener);
        }

        return false;
    }

    /**
     * 设置是否取消当前录音
     *
     * @param canceled 是否取消当前录音
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
        LogUtil.i(TAG, "setCancel :" + this.canceled);
    }

    /**
     * 判断当前的录音是否已被取消.
     *
     * @return 录音是否已被取消
     */
    public boolean isCanceled() {
        return canceled;
    }

    /**
     * 取消当前录音.
     *
     * @return 取消当前录音是否成功
     */
    public boolean cancelRecord() {
        // The flag is set before stopping, so writeFrame drops remaining frames and the final
        // callback is onCancelled instead of onStopped.
        setCanceled(true);
        return stopRecord();
    }

    /**
     * Runs on the record thread, so onRawData and onPacket are delivered there, not on the main
     * thread.
     */
    private void writeFrame(byte[] data, boolean isLast) {
        // Once canceled, frames are neither encoded nor sent, including the last one.
        if (canceled) return;
        AudioFrame encodedFrame;
        if (encoderMode == MODE_OPUS) {
            encodedFrame = encodeOpus(data, isLast);
        } else {
            encodedFrame = encodeAmr(data, isLast);
        }
        if (outputRaw) listener.onRawData(data);
        // Frames that encode to zero or fewer bytes are not buffered.
        if (encodedFrame.length > 0) {
            pendingFrames.add(encodedFrame);
        }
        // The last call always emits a packet, even when no frames are buffered.
        if (pendingFrames.size() >= maxBufferedFrames || isLast) {
            byte[] packed;
            if (encoderMode == MODE_OPUS) {
                packed = OpusFramePacker.pack(pendingFrames, isLast, audioTag);
            } else {
                packed = AmrFramePacker.pack(pendingFrames, isLast, audioTag);
            }
            EncodedPacket packet = new EncodedPacket();
            packet.data = packed;
            packet.includesHeader = needHeader;
            packet.isLast = isLast;
            // The first packet of each recording gets the header the stream decoders skip. AMR
            // uses 6 bytes. Opus uses 9, and the last two are the sample rate low byte first: 8000
            // = 0x1F40 gives 0x40, 0x1F.
            if (needHeader) {
                byte[] header;
                byte[] newPacket;
                if (encoderMode == MODE_OPUS) {
                    header = new byte[]{0x21, 0x4F, 0x70, 0x75, 0x73, 0x2E, 0x01, (byte) (sampleRate & 0xFF), (byte) ((sampleRate >> 8) & 0xFF)};
                } else {
                    header = new byte[]{0x23, 0x21, 0x41, 0x4D, 0x52, 0x0A};
                }
                newPacket = new byte[header.length + packet.data.length];
                System.arraycopy(header, 0, newPacket, 0, header.length);
                System.arraycopy(packet.data, 0, newPacket, header.length, packet.data.length);
                packet.data = newPacket;
            }
            listener.onPacket(packet, System.currentTimeMillis() - recordStartTime);
            pendingFrames.clear();
            needHeader = false;
        }
        // Resets for the next recording and closes the encoders.
        if (isLast) {
            needHeader = true;
            closeEncoders();
        }
    }

    /**
     * Zeroing the handles stops a second exit.
     */
    private void closeEncoders() {
        LogUtil.d(TAG, "Encoder.exit");
        if (amrHandle != 0) {
            AmrnbEncode.exit(amrHandle);
            amrHandle = 0;
        }
        if (opusHandle != 0) {
            OpusEncoder.exit(opusHandle);
            opusHandle = 0;
        }
    }

    private AudioFrame encodeAmr(byte[] data, boolean isLast) {
        // Every AMR frame is stored as 13 bytes, the size the decoder table gives mode 0.
        byte[] encodeArray = new byte[13];
        AmrnbEncode.encode(amrHandle, 0, data, encodeArray, 0);
        AudioFrame frame = new AudioFrame();
        frame.data = encodeArray;
        frame.length = encodeArray.length;
        return frame;
    }

    private AudioFrame encodeOpus(byte[] data, boolean isLast) {
        // One frame is 20 ms. At 8000 Hz that is 160 samples, with a 320-byte output buffer. Only
        // encodeLen bytes are kept.
        int frameSize = (int) (sampleRate * 0.02F);
        byte[] buffer = new byte[frameSize * 2];
        int encodeLen = OpusEncoder.encode(opusHandle, data, frameSize, buffer, frameSize * 2);
        AudioFrame frame = new AudioFrame();
        frame.data = buffer;
        frame.length = encodeLen;
        return frame;
    }

    private void checkDuration() {
        long duration = System.currentTimeMillis() - recordStartTime;
        // Integer division truncates. With maxDuration 14500 and 12000 ms elapsed, (2500 / 1000) =
        // 2 < 3, so 3 is reported.
        int leftSeconds = (int) ((maxDuration - duration) / 1000);
        if (duration > maxDuration) {
            if (!timedOut) {
                listener.onTimeout();
                // Called on the record thread. timedOut keeps onTimeout from firing again.
                stopRecord();
                timedOut = true;
            }
        } else if (leftSeconds < countdownSeconds) {
            leftSeconds += 1;
            // Fires after every frame in the last seconds, not once per second.
            listener.onCountdown(leftSeconds);
        }
    }

    public double getLevel() {
        return level;
    }

    /**
     * 判断音频录制当前是否处于录音状态.
     *
     * @return 音频录制当前是否处于录音状态
     */
    public boolean isRecording() {
        return audioRecord != null && audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
    }

    /**
     * 释放录音器资源等
     */
    public void releaseAudioRecord() {
        if (null != audioRecord) {
            // A recorder that failed to initialize cannot be stopped, only released.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private class RecordThread extends Thread {
        @Override
        public void run() {
            // 设置当前线程的优先级
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            synchronized (lock) {
                int bufferReadResult;
                // Same 20 ms frame size as encodeOpus, reused for every read.
                byte[] tempBuffer = new byte[(int) (sampleRate * 0.02F) * 2];
                // The recorder is read once, since stopRecord may null the field on another thread
                // at any time. Stopping the recorder ends the loop.
                AudioRecord record = audioRecord;
                while (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    bufferReadResult = record.read(tempBuffer, 0, tempBuffer.length);
                    // Only ERROR_INVALID_OPERATION is skipped. Any other result passes the whole
                    // buffer to writeFrame.
                    if (AudioRecord.ERROR_INVALID_OPERATION != bufferReadResult) {
                        writeFrame(tempBuffer, false);
                        checkDuration();
                    }
                }
                // Two silent frames follow the stop. The second one is marked last, which flushes
                // the buffer and closes the encoders.
                Arrays.fill(tempBuffer, (byte) 0);
                writeFrame(tempBuffer, false);
                writeFrame(tempBuffer, true);
                // Needed when canceled, because writeFrame then returns before dropping the buffered
                // frames, resetting the flag and closing the encoders itself.
                pendingFrames.clear();
                needHeader = true;
                closeEncoders();

                // The final outcome is posted to the main thread, to this recording's callback. The
                // cancel flag is cleared only after onCancelled.
                final RecordCallback callback = listener;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (canceled) {
                            callback.onCancelled();
                            setCanceled(false);
                        } else {
                            callback.onStopped();
                        }
                    }
                });
            }
        }
    }

    /**
     * Transient loss is ignored. The first permanent loss re-requests focus, and a second one
     * gives it up. Recording is never stopped here. focusLost is reset on each start.
     */
    private class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
        @Override
        public void onAudioFocusChange(int focusChange) {
            LogUtil.w(TAG, "音频焦点发生变化:" + focusChange);
            switch (focusChange) {
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    // 暂时失去焦点，不做处理
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    // 焦点丢失时先尝试重新获取一次，再次丢失则放弃焦点
                    if (!focusLost) {
                        focusLost = true;
                        int request = audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
                        LogUtil.e(TAG, "音频焦点丢失!!!!!!!,重新尝试获取焦点，request = " + request);
                    } else {
                        LogUtil.e(TAG, "音频焦点丢失!!!!!!!");
                        audioManager.abandonAudioFocus(focusListener);
                    }
                    break;
            }
        }
    }
}
