/*
 * Captures camera preview frames and microphone audio, encodes them and sends them to a streaming
 * URL through native FfmpegNdk calls, optionally writing temporary audio and video files that are
 * muxed into one movie after stopping. A single shared instance is configured by init, moved from
 * READY to streaming by start, and taken back down by stopStreaming. While streaming,
 * onPreviewFrame stamps each frame against the audio clock kept by AudioWorker and queues it, and
 * FramePreProcessor rotates, reorders and pads each frame before handing it to the video encoder.
 * PacketSenderWorker starts only after both encoders report a first packet, then drains the native
 * packet queue until streaming is cleared. Each state change is reported to the
 * StreamerStateCallback as an integer code.
 */
package eu.ixvetix.streamer;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import eu.ixvetix.streamer.callback.ConnectionNotifier;
import eu.ixvetix.streamer.callback.MovieCreatorCallBack;
import eu.ixvetix.streamer.configuration.SpecialDevices;
import eu.ixvetix.streamer.datastructures.DataPacket;
import eu.ixvetix.streamer.encoders.AudioEncoder;
import eu.ixvetix.streamer.encoders.VideoEncoder;
import eu.ixvetix.streamer.exception.LibExpiredException;
import eu.ixvetix.streamer.manager.CameraManager;
import eu.ixvetix.streamer.muxer.FileMuxerWorker;

import java.io.File;
import java.nio.ShortBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RtmpStreamer implements Camera.PreviewCallback {

    private static final String TAG = "RtmpStreamer";

    /**
     * When non-null, applyBitRate reports each applied change to this listener with the previous
     * and new bit rates.
     */
    private BitRateMonitor bitRateMonitor = null;
    private CameraManager cameraManager;

    @SuppressWarnings("ALL")
    public int getWidth() {
        return width;
    }


    /**
     * Set by setResolution and markCameraParamsDirty; startStreaming reconfigures the camera only
     * while this is true, then clears it.
     */
    private boolean cameraParamsDirty;


    /**
     * Holds one of the STATE_* strings and changes only through setState, so the listener sees
     * every change. It is null until init runs: start, reset and changeBitRate dereference it
     * directly, while stop and applyBitRate check for null first.
     */
    private String state;

    private static RtmpStreamer instance;

    /**
     * Synchronized lazy creation, so concurrent first callers all receive the same instance.
     */
    public static synchronized RtmpStreamer getInstance() {
        if (instance == null) {
            instance = new RtmpStreamer();
        }
        return instance;
    }

    /**
     * Output size used for frame buffer sizes in the rotation methods, for native header writing
     * and for the VideoEncoder.
     */
    private int width, height; // output resolution

    // file output variables
    @SuppressWarnings("unused")
    private String outputDir;

    /**
     * Makes sure the directory ends with a separator, because start appends file names directly;
     * for example "out" becomes "out/" and the video path becomes "out/video_tmp.mp4". A null
     * argument throws from endsWith.
     */
    @SuppressWarnings("unused")
    public void setOutputDir(String outputDir) {
        if (!outputDir.endsWith(File.separator)) {
            this.outputDir = outputDir + File.separator;
        }else {
            this.outputDir = outputDir;
        }
    }

    /**
     * Runs on audioThread: records mono 16-bit PCM from the microphone, feeds it to audioEncoder,
     * and keeps audioTimestamp, the clock against which preview frames are stamped.
     */
    class AudioWorker implements Runnable {
        @Override
        public void run() {
            // Raises this thread to audio scheduling priority so the read loop is favoured over
            // ordinary app threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

            // getMinBufferSize returns a size in bytes; the same number is then used as a count of
            // shorts, both for the array length and for the read size.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);


            short[] buffer = new short[bufferSize];
            ShortBuffer inputSamplesBuffer = ShortBuffer.wrap(buffer);

            audioRecord.startRecording();

            long totalReadSamples = 0;
            // The encoder's block size caps each read, so one queueSamples call never carries more
            // than a block; with bufferSize 3584 and blockSize 1024, reads are at most 1024
            // samples. A larger block size leaves bufferSize unchanged.
            int blockSize = audioEncoder.queueEmptyInput();
            Log.e("RtmpStreamer", "blockSize :" + blockSize + ", bufferSize: " + bufferSize);

            if (blockSize <= bufferSize) {
                bufferSize = blockSize;
            }

            try {
                // Loops until recordingAudio is cleared by stopStreaming, or by startStreaming
                // when the native start fails.
                while (recordingAudio) {
                    int bufferReadResult = audioRecord.read(buffer, 0, bufferSize);
                    if (bufferReadResult > 0) {
                        totalReadSamples += bufferReadResult;
                        // Timestamp in microseconds derived from the samples read so far: 44100
                        // samples at 44100 Hz give 1,000,000. Multiplying in long arithmetic
                        // before dividing keeps sub-second precision.
                        audioTimestamp.set((1000000L * totalReadSamples) / sampleRate);
                        // Wall-clock time of the latest read; onPreviewFrame adds the time elapsed
                        // since then to audioTimestamp.
                        lastAudioTime.set(System.currentTimeMillis());
                        // Muting zeroes only the samples just read, so timestamps keep advancing
                        // and the stream carries silence rather than a gap.
                        if (muted)
                            for (int j = 0; j < bufferReadResult; j++) buffer[j] = 0;
                        // inputSamplesBuffer wraps the same array, so the encoder sees the
                        // possibly zeroed samples.
                        audioEncoder.queueSamples(inputSamplesBuffer, bufferReadResult, audioTimestamp.get());
                        // Set after the first non-empty read; onPreviewFrame drops frames until
                        // then, so video is never stamped before the audio clock runs.
                        if (!audioStarted)
                            audioStarted = true;
                    }
                }
                Log.e("RtmpStreamer", " AUDIO WORKER before releasing recorder");

                // Cleared so preview frames are dropped until the next session's audio starts;
                // this is reached only when the loop ends normally, not after an exception.
                audioStarted = false;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The recorder is stopped and released after either a normal exit or an exception, and
            // the field is nulled.
            if (audioRecord != null) {
                audioRecord.stop();
                audioRecord.release();
                audioRecord = null;
                Log.v("RtmpStreamer", "audioRecord released");
            }
            // Reset so the next session's timestamps start from zero.
            audioTimestamp.set(0);
            Log.v("RtmpStreamer", "AudioThread Finished");
        }
    }


    public int getPreviewHeight() {
        return previewHeight;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public void setDeviceRotation(int rotation) {
        this.deviceRotation = rotation;
    }

    /**
     * Padding needs reported by MCSTester for the current resolution; FramePreProcessor applies
     * expandFrame and padToBlock when these are set.
     */
    private boolean needsPadding;
    private boolean needsAlignment;
    private int paddingSize;

    /**
     * The most recent raw preview array, which is the same array the camera passed in. It is
     * stored before the audioStarted check, so it is updated even when nothing is being streamed.
     */
    private byte[] lastFrame;
    /**
     * Bit rate in effect before the last adaptive step; it is set in increaseBitRate and
     * decreaseBitRate and reported by applyBitRate.
     */
    private int previousBitRate;
    private int previewHeight;
    private int previewWidth;
    /**
     * Queries MCSTester for the padding this size needs and marks the camera parameters dirty. It
     * must run before startStreaming, because the VideoEncoder and the camera configuration take
     * their size from these fields at that point.
     */
    public void setResolution(int width, int height) {
        needsPadding = MCSTester.hasLinePadding(width, height);
        needsAlignment = MCSTester.hasPlanePadding(width, height);
        paddingSize = MCSTester.getLinePaddingSize(width, height);
        Log.d(TAG, String.format("set resolution to %dx%d, paddings for are %s(%d)/%s", width, height, needsPadding, paddingSize, needsAlignment));
        this.width = width;
        this.height = height;
        cameraParamsDirty = true;
    }

    public interface BitRateMonitor {
        void onBitRateChanged(int previousBitRate, int newBitrate);
    }


    /**
     * Color format read from MCSTester once by testMediaCodec; it is static so getMediaCodecFormat
     * needs no instance.
     */
    private static int mediaCodecFormat;


    /**
     * notifyState calls this without a null check, so it must be set by init before any state
     * change.
     */
    private StreamerStateCallback stateListener;

    // extra info for file muxer
    private MovieCreatorCallBack movieCallback;

    /**
     * Volatile because FramePreProcessor reads it on its own thread; clearing it ends that
     * thread's loop.
     */
    private volatile boolean frameProcessing = false;
    /**
     * Chooses the chroma rearrangement in FramePreProcessor: 1 swaps interleaved pairs, 2 and 3
     * interleave separate planes, and any other value leaves chroma as it is.
     */
    private int swapMode;
    private int previewFormat;
    /**
     * Only enableRecording writes this, so once enabled it stays on for every later session.
     */
    private boolean recordingEnabled = false;

    private String startTime;
    /**
     * Temporary file paths set in start when recording is enabled; they go to the encoders and,
     * after stopping, to FileMuxerWorker.
     */
    private String movieTmpPath;

    /**
     * Bounds in bits per second, converted from kbps in init, that limit the adaptive bit-rate
     * steps.
     */
    private int minBitRate;
    private int maxBitRate;
    private String videoTmpPath;

    private String audioTmpPath;

    /**
     * Snapshot of bitRate taken at startStreaming; stopStreaming restores it so adaptive changes
     * do not carry over into the next session.
     */
    private int initialBitRate;

    /**
     * Converts kbps to bits per second and the interval to milliseconds (an 800 kbps bit rate
     * becomes 800000), tests the codec, sets the URL and resolution, builds the executor and moves
     * to READY. Any exception ends in STATE_LIB_EXPIRED or STATE_INVALID, and start then refuses
     * to run because the state is not READY.
     */
    public void init(CameraManager cameraManager, String url, int interval, int videoBitRate, int minVideoBitRate, int maxVideoBitRate, int width, int height, StreamerStateCallback stateListener, Context appContext, ConnectionNotifier connectionNotifier) {

        try {
            this.cameraManager = cameraManager;
            this.stateListener = stateListener;
            this.interval = interval * 1000;
            // Keeps the application context, so this long-lived singleton does not hold on to the
            // caller's context; it is used only to start StreamerService.
            this.appContext = appContext.getApplicationContext();

            this.minBitRate = minVideoBitRate * 1000;
            this.maxBitRate = maxVideoBitRate * 1000;
            this.connectionNotifier = connectionNotifier;


            // cameraManager is assigned above first because the tests receive it; the current
            // mirrored flag decides whether the full tests run.
            testMediaCodec(mirrored);
            setBaseUrl(url);
            setResolution(width, height);
            Log.e("RtmpStreamer", "width: " + width + ", height: " + height);
            bitRate = videoBitRate * 1000;
            taskQueue = new LinkedBlockingDeque<>(10);
            // One core and at most one thread, so tasks run one at a time in queue order, on
            // threads named executor-1, executor-2 and so on. The queue holds 10 pending tasks;
            // with the default policy ThreadPoolExecutor rejects further submissions with an
            // exception.
            executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.DAYS, taskQueue, new ThreadFactory() {
                int threadCount = 0;

                @Override
                public Thread newThread(Runnable runnable) {
                    threadCount++;
                    return new Thread(runnable, String.format("executor-%d", threadCount));
                }
            });


            setState(STATE_READY);
        } catch (Exception e) {
            // An expired library is reported separately with code -1; every other failure maps to
            // STATE_INVALID.
            if (e instanceof LibExpiredException) {
                Log.d(TAG, String.format("library has expired"), e);
                setState(STATE_LIB_EXPIRED);
            } else {
                Log.d(TAG, String.format("failed initializing streamer"), e);
                setState(STATE_INVALID);
            }
        }
    }

    /**
     * When true, startStreaming skips camera configuration and release leaves the camera alone;
     * this class never assigns it after initialisation.
     */
    private boolean headless = false;

    /**
     * Runs once per process because the static mediaCodecTested flag returns early on later calls,
     * even if mirrored differs. The full MCS tests run only when mirrored is true. A negative
     * result is only logged: the color format is still read and the flag still set.
     */
    public synchronized void testMediaCodec(boolean mirrored) {
        if (mediaCodecTested)
            return;
        boolean skipMcsTesting = !mirrored;

        // The native library is initialised before MCSTester uses it.
        FfmpegNdk.ensureInitialized();

        int mediaCodecState = MCSTester.loadOrRunTests(skipMcsTesting, cameraManager);
        Log.d(TAG, "testMediaCodec has returned: " + mediaCodecState);

        if (mediaCodecState < 0) {
            Log.d(TAG, String.format("failed testing media codec: %d", mediaCodecState));
        }

        mediaCodecFormat = MCSTester.getColorFormat();
        Log.d(TAG, String.format("mediaCodecFormat = %d", mediaCodecFormat));
        mediaCodecTested = true;
    }


    private BlockingQueue<Runnable> taskQueue;
    private ExecutorService executor;

    public static int getMediaCodecFormat() {
        return mediaCodecFormat;
    }

    private int frameRate = 30; // video input fps

    /**
     * Rebuilds fullUrl straight away; user and password are only ever null in this class, so
     * fullUrl equals baseUrl.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        buildUrl();
    }

    public void setSwapMode(int swapMode) {
        this.swapMode = swapMode;
    }

    public void setPreviewFormat(int previewFormat) {
        this.previewFormat = previewFormat;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }


    /**
     * Every STATE_* constant has an entry in STREAMER_STATE_CODES, so each state maps to an
     * integer code for the listener.
     */
    private void setState(String newState) {
        this.state = newState;
        notifyState(STREAMER_STATE_CODES.get(newState));

    }

    public int getDeviceRotation() {
        return deviceRotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Starts StreamerService with the action stored in the bundle under "action": stopService
     * sends 0, startService 1 and changeBitRate 2.
     */
    private void sendServiceAction(int action) {
        Intent startIntent = new Intent(appContext, StreamerService.class);

        Bundle bundle = new Bundle();
        bundle.putInt("action", action);

        startIntent.putExtras(bundle);
        appContext.startService(startIntent);
    }


    /**
     * Stores the rate in bits per second; only while streaming does it ask the service to apply
     * it. Otherwise the value is picked up by the next startStreaming, where it also becomes
     * initialBitRate.
     */
    public void changeBitRate(int bitRateInKbps) {
        this.bitRate = bitRateInKbps * 1000;
        if (this.state.equals(STATE_STREAMING))
            sendServiceAction(2);
    }

    @SuppressWarnings("unused")
    public int getFrameRate() {
        return frameRate;
    }

    public void stopService() {
        sendServiceAction(0);
    }

    public void startService() {
        sendServiceAction(1);
    }

    public void enableRecording() {
        recordingEnabled = true;
    }

    /**
     * Mirroring changes the turn chosen in onPreviewFrame and, only before the first codec test,
     * whether the full tests run.
     */
    public void enableMirroring() {
        mirrored = true;
    }

    public void disableMirroring() {
        mirrored = false;
    }

    public void markCameraParamsDirty() {
        cameraParamsDirty = true;
    }

    /**
     * Allowed only from READY. It stamps startTime, derives the temporary paths from outputDir
     * when recording, then hands over to startStreaming.
     */
    protected void start() throws IllegalStateException {
        if (!state.equals(STATE_READY))
            throw new IllegalStateException(String.format("Cannot start from [%s], need [%s]", state, STATE_READY));
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss");
        startTime = s.format(new Date());

        if (recordingEnabled) {
            movieTmpPath = outputDir + "movie_tmp.mp4";
            videoTmpPath = outputDir + "video_tmp.mp4";
            audioTmpPath = outputDir + "audio_tmp.mp4";
        }
        startStreaming();
    }

    /**
     * A null or READY state only logs, STREAMING stops the stream, and any other state throws; a
     * second stop after a finished session therefore throws, because the state is STOPPED.
     */
    protected void stop() throws IllegalStateException {

        if (state == null)
            Log.e("RtmpStreamer", "stop state e null");
        else if (state.equals(STATE_READY))
            Log.e("RtmpStreamer", "stop STATE_READY");
        else if (state.equals(STATE_STREAMING)) {
            Log.e("RtmpStreamer", "execut stop streaming");
            stopStreaming();
        } else
            throw new IllegalStateException(String.format("Cannot stop from [%s], need [%s]", state, STATE_STREAMING));
    }

    /**
     * STOPPED or READY go back to READY, which is the only way to make start usable again after a
     * session.
     */
    public void reset() throws IllegalStateException {
        if (!state.equals(STATE_STOPPED) && !state.equals(STATE_READY))
            throw new IllegalStateException(String.format("Cannot reset from [%s], need [%s] or [%s]", state, STATE_STOPPED, STATE_READY));
        setState(STATE_READY);
    }

    public void setMovieCallback(MovieCreatorCallBack movieCallback) {
        this.movieCallback = movieCallback;
    }

    /**
     * Consumer of frameQueue: it takes frames in arrival order, transforms them and passes each
     * one to videoEncoder on its own thread.
     */
    public class FramePreProcessor implements Runnable {
        long lastTimestamp = 0;


        /**
         * Waits on the frameQueue monitor while the queue is empty and processing is on. It
         * returns false as soon as the queue is empty and processing has stopped, and true
         * whenever a frame is waiting. onPreviewFrame and stopStreaming do the notifying, and an
         * interrupt is logged and the wait is repeated.
         */
        private boolean waitForFrames() {
            boolean hasFrames = false;
            synchronized (frameQueue) {
                while (frameQueue.isEmpty()) {
                    if (frameProcessing) {
                        try {
                            frameQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        return hasFrames;
                    }
                }
                hasFrames = true;
                return hasFrames;
            }
        }

        /**
         * Turns an NV21 frame clockwise: each source column is read from the bottom row up. For a
         * 4x2 luma "abcd/efgh" the output is "eafbgchd", which is 4 rows of 2. Chroma pairs are
         * written from the end backwards, column pair by column pair, keeping each pair's byte
         * order.
         */
        private byte[] rotate90(byte[] nv21_data) {
            byte[] newNv21 = new byte[width * height * 3 / 2];
            int k = 0;
            for (int i = 0; i < width; i++) {
                for (int j = height - 1; j >= 0; j--) {
                    newNv21[k++] = nv21_data[j * width + i];
                }
            }

            k = width * height * 3 / 2 - 1;
            int bottomOffset = width * height;


            for (int i = width - 1; i > 0; i -= 2) {
                for (int j = 0; j < height / 2; j++) {
                    newNv21[k--] = nv21_data[(bottomOffset + width * j)
                            + i];
                    newNv21[k--] = nv21_data[(bottomOffset
                            + width * j + (i - 1))];

                }
            }
            return newNv21;
        }

        /**
         * Reverses the whole luma plane, so "abcd/efgh" becomes "hgfedcba", and reverses the order
         * of the chroma pairs while keeping the two bytes of each pair in their original order.
         */
        private byte[] rotate180(byte[] nv21_data) {
            byte[] newNv21 = new byte[width * height * 3 / 2];
            int j = width * height - 1;
            int i = 0;

            while (i < width * height) {
                newNv21[i++] = nv21_data[j--];
            }
            j = width * height * 3 / 2 - 1;
            while (i < width * height * 3 / 2) {
                newNv21[i++] = nv21_data[j - 1];
                newNv21[i++] = nv21_data[j];
                j -= 2;
            }
            return newNv21;
        }

        /**
         * Turns counterclockwise: source columns are taken from right to left, each read top to
         * bottom, so "abcd/efgh" becomes "dhcgbfae". Chroma pairs are taken from the rightmost
         * column first and written forwards.
         */
        private byte[] rotate270(byte[] nv21_data) {
            byte[] newNv21 = new byte[width * height * 3 / 2];
            int k = 0;
            for (int i = width - 1; i >= 0; i--) {
                for (int j = 0; j < height; j++) {
                    newNv21[k++] = nv21_data[j * width + i];
                }
            }
            k = width * height;

            int bottomOffset = width * height;
            for (int i = width - 1; i > 0; i -= 2) {
                for (int j = 0; j < height / 2; j++) {
                    newNv21[k++] = nv21_data[(bottomOffset + width * j)
                            + (i - 1)];
                    newNv21[k++] = nv21_data[(bottomOffset
                            + width * j + i)];
                }
            }
            return newNv21;
        }

        /**
         * Swaps the two bytes of every interleaved chroma pair in place. For 640x480 the length is
         * 460800, so shift is 76800 pairs and offset is 307200.
         */
        private void swapChromaPairs(byte[] data) {
            int shift = data.length / 6;  // chroma data starts after the luma plane (4/6 of the frame)
            int offset = shift * 4;
            byte temp;

            for (int i = 0; i < shift; i++) {
                temp = data[offset + 2 * i];
                data[offset + 2 * i] = data[offset + 2 * i + 1];
                data[offset + 2 * i + 1] = temp;
            }
        }


        /**
         * Interleaves two planar chroma blocks of shift bytes each, putting the second plane's
         * byte first and the first plane's byte second in every pair, then copies the result back
         * over the chroma area.
         */
        private void yv12ToNv12(byte[] data) {
            int shift = data.length / 6;
            int offset = shift * 4;
            byte[] uv = new byte[2 * shift];
            for (int i = 0; i < shift; i++) {
                uv[2 * i + 1] = data[offset + i];
                uv[2 * i] = data[offset + shift + i];
            }
            System.arraycopy(uv, 0, data, offset, 2 * shift);
        }

        /**
         * Same interleaving as yv12ToNv12 but with the first plane's byte first in each pair.
         */
        private void yv12ToNv21(byte[] data) {
            int shift = data.length / 6;
            int offset = shift * 4;
            byte[] uv = new byte[2 * shift];
            for (int i = 0; i < shift; i++) {
                uv[2 * i] = data[offset + i];
                uv[2 * i + 1] = data[offset + shift + i];
            }

            System.arraycopy(uv, 0, data, offset, 2 * shift);

        }

        @Override
        public void run() {

            // frameProcessing is checked before waiting, so frames still queued when stopping are
            // not encoded; stopStreaming clears them.
            while (frameProcessing && waitForFrames()) {

                // Not null here, because waitForFrames saw a frame while holding the lock and this
                // thread is the only one polling.
                DataPacket dataPacket = frameQueue.poll();
                if (dataPacket.data == null)
                    continue;

                // rotation is the turn in degrees chosen in onPreviewFrame. Any other value,
                // including 0, leaves the frame unturned.
                switch (dataPacket.rotation) {
                    case 90:
                        dataPacket.data = rotate90(dataPacket.data);
                        break;
                    case 180:
                        dataPacket.data = rotate180(dataPacket.data);
                        break;
                    case 270:
                        dataPacket.data = rotate270(dataPacket.data);
                        break;
                }

                // Chroma reordering runs after rotation, so it works on the turned frame.
                switch (swapMode) {
                    case 1:
                        swapChromaPairs(dataPacket.data);
                        break;
                    case 2:
                        yv12ToNv21(dataPacket.data);
                        break;
                    case 3:
                        yv12ToNv12(dataPacket.data);
                        break;
                }

                // Padding comes last so it uses the final layout, with width, height and
                // paddingSize taken from setResolution.
                if (needsPadding)
                    dataPacket.data = Utils.expandFrame(dataPacket.data, width, height, paddingSize);

                if (needsAlignment)
                    dataPacket.data = Utils.padToBlock(dataPacket.data);

                try {
                    // If encoding is interrupted, the frame is dropped, the error logged and the
                    // loop continues.
                    videoEncoder.encodeFrame(dataPacket.data, dataPacket.timestamp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Started once per session by whichever first-packet callback arrives second; it writes the
     * stream headers, then forwards native packets until streaming is cleared or sending keeps
     * failing.
     */
    class PacketSenderWorker implements Runnable {

        @Override
        public void run() {
            Log.e(TAG, "Sender Thread has started");
            boolean isHeadersWritten = FfmpegNdk.writeHeaders(audioBitRate, bitRate, width, height);
            int errorCount = 0;
            if (isHeadersWritten) {
                Log.e(TAG, "headers are written");
                while (streaming) {

                    // A negative dequeue result counts as a failure and any success resets the
                    // count, so only consecutive failures add up; an empty queue is polled again
                    // every 10 ms.
                    if (FfmpegNdk.haveDataPackets()) {
                        if (FfmpegNdk.deque() < 0)
                            errorCount++;
                        else
                            errorCount = 0;
                    } else {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // too many consecutive send failures
                    if (errorCount >= 10) {
                        // Calls connectionNotifier.onConnectionFailed, then leaves the loop after ten
                        // failures in a row.
                        if (connectionNotifier != null) {
                            connectionNotifier.onConnectionFailed();
                        }
                        break;
                    }
                }
                // Runs after the loop ends either by stopping or by repeated failure.
                FfmpegNdk.flushPacketQueue();
            } else {
                // When headers cannot be written, the stop is requested through the service
                // (action 0) and the packet loop never runs.
                stopService();
                Log.i(TAG, "terminating because headers could not be written");
            }
            Log.e(TAG, "------senderThread ended");

        }
    }


    public interface StreamerStateCallback {

        /**
         * Receives the codes from STREAMER_STATE_CODES: 1 to 6, and -1 for an expired library.
         */
        void onStateChanged(int state);
    }

    private ConnectionNotifier connectionNotifier;

    /**
     * onPreviewFrame turns unmirrored frames by 90 for 90 or 270 and leaves other values unturned;
     * mirrored frames at 90 are turned by 270.
     */
    private int rotation = 90; // desired output rotation
    private boolean muted = false; // mute

    /**
     * In bits per second; passed to AudioEncoder and to the native header write.
     */
    private int audioBitRate = 64000; //audio bitRate;
    /**
     * Stored in milliseconds by init.
     */
    private int interval;
    /**
     * Passed to the VideoEncoder when it is created.
     */
    private int iFrameInterval = 1;


    /**
     * Created anew on every startStreaming; senderThread is started later, by the first-packet
     * callbacks.
     */
    private Thread audioThread = null;
    private Thread senderThread = null;
    private Thread framePreProcessorThread;


    private AudioRecord audioRecord;

    private boolean recordingAudio = false;

    /**
     * Microsecond audio clock written by the audio thread and read by the camera callback, hence
     * atomic.
     */
    private AtomicLong audioTimestamp = new AtomicLong(0);

    private AtomicLong lastAudioTime = new AtomicLong(0);


    /**
     * Gates the adaptive bit-rate steps and the start and stop of TrafficObserver; it starts
     * false.
     */
    private AtomicBoolean adaptiveBitRate = new AtomicBoolean(false);



    /**
     * Together these decide which callback starts senderThread; both are reset at the start and
     * end of every session.
     */
    private AtomicBoolean hadFirstVideoPacket = new AtomicBoolean(false);
    private AtomicBoolean hadFirstAudioPacket = new AtomicBoolean(false);


    /**
     * Bounded to 80 frames in the constructor and reused across sessions; it also serves as the
     * monitor for wait and notify between onPreviewFrame and FramePreProcessor.
     */
    private BlockingQueue<DataPacket> frameQueue;


    @SuppressWarnings("CanBeFinal")
    private AudioEncoder audioEncoder;

    private VideoEncoder videoEncoder;


    /**
     * Volatile because the audio thread writes it and the camera callback reads it.
     */
    private volatile boolean audioStarted = false;

    /**
     * Volatile loop flag for PacketSenderWorker, also returned by isStreaming.
     */
    private volatile boolean streaming = false;

    /**
     * Microsecond timestamp of the last queued preview frame.
     */
    long timestamp;

    public static final String STATE_READY = "STATE_READY";
    public static final String STATE_STARTING = "STATE_STARTING";

    public static final String STATE_STREAMING = "STATE_STREAMING";
    public static final String STATE_STOPPING = "STATE_STOPPING";
    public static final String STATE_STOPPED = "STATE_STOPPED";
    private static final String STATE_INVALID = "STATE_INVALID";
    private static final String STATE_LIB_EXPIRED = "STATE_LIB_EXPIRED";

    /**
     * Maps each state string to the integer passed to StreamerStateCallback.
     */
    private static Map<String, Integer> STREAMER_STATE_CODES = new HashMap<>();
    private static boolean mediaCodecTested = false;

    static {
        STREAMER_STATE_CODES.put(STATE_READY, 1);
        STREAMER_STATE_CODES.put(STATE_STARTING, 2);
        STREAMER_STATE_CODES.put(STATE_STREAMING, 3);
        STREAMER_STATE_CODES.put(STATE_STOPPING, 4);
        STREAMER_STATE_CODES.put(STATE_STOPPED, 5);
        STREAMER_STATE_CODES.put(STATE_INVALID, 6);
        STREAMER_STATE_CODES.put(STATE_LIB_EXPIRED, -1);
    }

    /**
     * Private so that getInstance is the only way to obtain the streamer.
     */
    private RtmpStreamer() {
        frameQueue = new LinkedBlockingQueue<>(80);
    }

    public int getHeight() {
        return height;
    }

    private String baseUrl;
    private String user = null;
    private String password = null;
    private String fullUrl;

    /**
     * Appends credentials only when both are set; for example base "base" with user "u" and
     * password "p" becomes "base?user=u&password=p".
     */
    private void buildUrl() {
        if (user != null && password != null) {
            fullUrl = String.format("%s?user=%s&password=%s", baseUrl, user, password);
        } else {
            fullUrl = baseUrl;
        }
    }

    /**
     * Acts only while streaming: it pushes bitRate to the running encoder and reports the previous
     * and new rates.
     */
    protected void applyBitRate() {
        if (state == null)
            Log.d("RtmpStreamer", "null state");
        else if (state.equals(STATE_STREAMING)) {
            videoEncoder.setBitrate(bitRate);
            if (bitRateMonitor != null) {
                bitRateMonitor.onBitRateChanged(previousBitRate, bitRate);
            }
        }
    }

    public boolean isStreaming() {
        return streaming;
    }

    /**
     * Asks the service to stop, then detaches the preview callback, releases the camera and marks
     * the parameters dirty so the next session reconfigures the camera.
     */
    public void release() {
        getInstance().stopService();
        if (!headless) {
            if (cameraManager != null) {
                cameraManager.attachPreviewCallback(null);
                cameraManager.releaseCamera();
            }
            getInstance().markCameraParamsDirty();
        }
    }

    private void notifyState(int code) {

        stateListener.onStateChanged(code);

    }

    /**
     * All run flags are set before any thread starts, so no loop exits at once, and every worker
     * and encoder is built from the current settings. If the native start fails, the flags are
     * cleared, the threads are never started and the state goes back to READY. Otherwise audio
     * starts before the preview callback is attached, and frames are dropped until audio produces
     * samples.
     */
    void startStreaming() {
        setState(STATE_STARTING);

        if (!headless && cameraParamsDirty) {
            Log.d(TAG, "creez parametri camerei");
            cameraManager.configureParameters(this);
            cameraParamsDirty = false;
        }
        this.initialBitRate = bitRate;

        frameProcessing = true;
        framePreProcessorThread = new Thread(new FramePreProcessor());

        recordingAudio = true;
        audioThread = new Thread(new AudioWorker(), "RA: audio");
        streaming = true;
        hadFirstAudioPacket.set(false);
        hadFirstVideoPacket.set(false);
        audioEncoder = new AudioEncoder(sampleRate, audioBitRate, recordingEnabled, this.audioTmpPath);
        videoEncoder = new VideoEncoder(width, height, frameRate, bitRate, iFrameInterval, recordingEnabled, this.videoTmpPath);
        senderThread = new Thread(new PacketSenderWorker(), "ndk loop");
        Log.d(TAG, String.format("Calling native method startStreaming"));
        // A non-zero result means the native connection did not start.
        int res = FfmpegNdk.startStreaming(fullUrl);
        if (res != 0) {
            Log.e(TAG, "setez state ready");
            frameProcessing = false;
            recordingAudio = false;
            streaming = false;
            setState(STATE_READY);
        } else {
            Log.d(TAG, String.format("start streaming"));
            audioThread.start();
            cameraManager.attachPreviewCallback(this);
            framePreProcessorThread.start();
            audioEncoder.start();
            videoEncoder.start();
            if (adaptiveBitRate.get()) {
                TrafficObserver.getInstance().start();
            }
            setState(STATE_STREAMING);
            Log.d(TAG, String.format("All Threads have started"));
        }
        Log.d(TAG, String.format("Native method startStreaming finished"));


    }

    public void increaseBitRate() {
        Log.d(TAG, "increaseBitRate");
        // Steps up by 10 kbps only while adaptive and within maxBitRate: at 800000 with a maximum
        // of 1000000 it moves to 810 kbps.
        if (adaptiveBitRate.get() && (bitRate + 10 * 1000) <= maxBitRate) {
            int bitRateKbps = (bitRate / 1000) + 10;
            previousBitRate = bitRate;
            changeBitRate(bitRateKbps);
            Log.d(TAG, "previousBitRate: " + previousBitRate + ", newBitrate: " + bitRateKbps);
        }
    }

    public void decreaseBitRate() {
        Log.d(TAG, "decreaseBitRate");
        // Steps down by 150 kbps without going below minBitRate: with a minimum of 500000, 800000
        // becomes 650 kbps, while 600000 would fall to 450000 and stays where it is.
        if (adaptiveBitRate.get() && (bitRate-150*1000) >= minBitRate) {
            int bitRateKbps = (bitRate / 1000) - 150;
            previousBitRate = bitRate;
            changeBitRate(bitRateKbps);
        } else {
            Log.d(TAG, "current videoBitRate: " + bitRate);
        }
    }

    // the sender thread starts once both the first audio and the first video packet are ready
    public void onVideoPacketReady() {
        // Starts the sender only if audio has already arrived and this is the first video packet,
        // so within a session the thread is started once, by whichever first packet arrives
        // second.
        if (hadFirstAudioPacket.get() && !hadFirstVideoPacket.get()) {
            this.senderThread.start();
            Log.e("RtmpStreamer", "senderThread started by videoEncoder");
        }
        hadFirstVideoPacket.set(true);
        Log.e("RtmpStreamer", "hadFirstVideoPacket");
    }

    public void onAudioPacketReady() {
        // Mirror of onVideoPacketReady: the sender starts here when video arrived first.
        if (hadFirstVideoPacket.get() && !hadFirstAudioPacket.get()) {
            this.senderThread.start();
            Log.d("FFMPEG_NDK_C", "senderThread started by audioEncoder");
        }
        hadFirstAudioPacket.set(true);
        Log.e("RtmpStreamer", "hadFirstAudioPacket");
    }


    /**
     * stop throws from states other than null, READY or STREAMING, and in that case the preview is
     * not stopped.
     */
    public void stopAndCloseCamera() {
        stop();
        cameraManager.stopPreview();
    }

    public byte[] getLastFrame() {
        return lastFrame;
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {

        try {
            this.lastFrame = data;
            previewHeight = camera.getParameters().getPreviewSize().height;
            previewWidth = camera.getParameters().getPreviewSize().width;

            if (!audioStarted) {
                return;
            }
            // Stamps the frame at the audio clock plus the time since the last audio read: an
            // audio time of 2,000,000 µs and a read 15 ms ago give 2,015,000.
            this.timestamp = this.audioTimestamp.get() + (System.currentTimeMillis() - this.lastAudioTime.get()) * 1000;
            DataPacket dataPacket;
            // Mirrored frames at rotation 90 get a 270 turn, or 90 on models listed in
            // SpecialDevices. Unmirrored 90 or 270 get 90, and everything else gets 0.
            if (mirrored && rotation == 90) {
                dataPacket = new DataPacket(data, timestamp, 270);
                if (SpecialDevices.devices.contains(Build.MODEL))
                    dataPacket = new DataPacket(data, timestamp, 90);
            } else if (rotation == 90 || rotation == 270)
                dataPacket = new DataPacket(data, timestamp, 90);
            else
                dataPacket = new DataPacket(data, timestamp, 0);

            synchronized (frameQueue) {
                // offer does not block: when 80 frames are queued the new frame is dropped and the
                // camera thread carries on, and the waiter is notified only after a successful
                // offer.
                boolean offered = frameQueue.offer(dataPacket);
                if (!offered)
                    return;
                frameQueue.notify();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private int deviceRotation = 90;
    /**
     * Used by AudioRecord, by the timestamp formula and by AudioEncoder.
     */
    private int sampleRate = 44100;
    /**
     * Video bit rate in bits per second.
     */
    private int bitRate;
    private int encoderType;
    private boolean mirrored = false;
    private Context appContext;

    /**
     * Detaches the preview callback so no new frames arrive, clears the loop flags, stops the
     * encoders and flushes native packets, then joins the workers in order. It clears leftover
     * frames, resets the first-packet flags, releases native data, starts muxing if recording and
     * restores the bit rate. Any exception is printed, which can leave the state at STOPPING.
     */
    private void stopStreaming() {
        try {
            setState(STATE_STOPPING);
            this.cameraManager.attachPreviewCallback(null);
            if (adaptiveBitRate.get()) {
                TrafficObserver.getInstance().stop();
            }

            frameProcessing = false;
            recordingAudio = false;
            streaming = false;
            audioEncoder.stop();
            videoEncoder.stop();
            FfmpegNdk.flushPacketQueue();

            try {

                if (audioThread != null) {
                    if (audioThread.isAlive()) {
                        Log.d(TAG, String.format("stopRecording: joining audioThread"));
                        audioThread.join();
                        audioThread = null;
                        Log.d(TAG, String.format("stopRecording:  audioThread has joined"));
                    }
                }
                if (framePreProcessorThread != null) {
                    if (framePreProcessorThread.isAlive()) {
                        Log.d(TAG, String.format("stopRecording: joining framesPreProcessorThread"));
                        // The preprocessor may be waiting on an empty queue; without this wake-up
                        // the join below would wait until some other notify arrived.
                        synchronized (frameQueue) {
                            frameQueue.notify();
                        }
                        framePreProcessorThread.join();
                        framePreProcessorThread = null;
                    }
                }
                // Drops frames left in the queue so the next session does not encode stale frames.
                frameQueue.clear();
                Log.d(TAG, String.format("stopRecording: joining mediaCodecStreamer threads"));
                audioEncoder.waitForWorker();
                videoEncoder.joinThreads();
                if (senderThread != null) {
                    if (senderThread.isAlive()) {
                        Log.d(TAG, String.format("stopRecording: joining senderThread"));
                        senderThread.join();
                        senderThread = null;
                    }
                }
                Log.d(TAG, String.format("stopRecording: all thread have ended"));
            } catch (InterruptedException e) {
                Log.d(TAG, String.format("stopRecording: interrupted while waiting for worker threads to finish"));
            }
            hadFirstAudioPacket.set(false);
            hadFirstVideoPacket.set(false);
            FfmpegNdk.releaseData();
            // Muxing runs on its own thread from the temporary paths set in start, so stopping
            // does not wait for it.
            if (recordingEnabled)
                new Thread(new FileMuxerWorker(audioTmpPath, videoTmpPath, movieTmpPath, movieCallback)).start();
            bitRate = initialBitRate;
            setState(STATE_STOPPED);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
