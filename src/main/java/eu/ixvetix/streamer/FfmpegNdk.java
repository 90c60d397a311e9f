/*
 * Static Java entry points into a native FFmpeg-based library, used for streaming and for encoder
 * self-tests. Loading the class runs the static block, which loads the shared libraries before any
 * native method can be called. Callers are expected to go through ensureInitialized so that init
 * runs once per process. The test functions are meant to be called in sequence: testVideo first,
 * then the per-frame getters, then cleanupAfterTest.
 */
package eu.ixvetix.streamer;

import android.util.Log;

import java.nio.ByteBuffer;

public class FfmpegNdk {

    /**
     * Set to true only by ensureInitialized, after init has returned.
     */
    private static boolean initialized = false;
    
	// Native FFMPEG functions
    // init ensures the structures for streaming are initialized
    public static native void init();
    public static native void flushPacketQueue();
    public static native void releaseData();
    public static native int incTimeout(int fps);
    public static native int readFrameCounter();
    public static native void changeDropLimit(int limit);

    // Interactions with the packet queue
    // Storing frames
    public static native void enqueuePacket(ByteBuffer buffer,
            int size, int side, int flags, long presentationTimeMs);
    
    public static native int deque();

    public static native boolean haveDataPackets();

    // start stream to target
    public static native int startStreaming(String ffmpegUrl);

    // Set params for the encoder
    public static native boolean writeHeaders(int audioBitRate, int videoBitRate,
            int width, int height);

    // For tests!
    public static native void enqueueTestPacket(ByteBuffer buffer, int size,
            int side, int flags);
    /**
     * The methods below take a frame index or frame count that matches the list passed to the
     * encoder in the tests. getTestFrame copies a decoded frame into the caller's array.
     */
    public static native int testVideo(int numFrames);
    public static native int getTestV(int param);
    public static native int getTestU(int param);
    public static native int getTestFrame(byte[] output, int index);
    public static native int cleanupAfterTest(int numFrames);

    // Video probe data
    public static native void setVideoProbeData(ByteBuffer buffer,
            int offset, int size, int bitRate, int width, int height);

    // Audio probe data
    public static native void setAudioProbeData(ByteBuffer buffer,
        int offset, int size, int bitRate);

    static {
        Log.d("FFMPEG_NDK_JAVA", String.format("loading ffmpegndk library"));
        // System.loadLibrary maps each name to lib<name>.so. The FFmpeg libraries are loaded
        // before ffmpegndk.
        try {
            System.loadLibrary("avutil-52");
            System.loadLibrary("swresample-0");
            System.loadLibrary("avcodec-55");
            System.loadLibrary("avformat-55");
            System.loadLibrary("ffmpegndk");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("FFMPEG_NDK_JAVA",
                    String.format("failed loading ffmpegndk: %s", e));
        }
    }

    /**
     * Because the method is synchronized on the class, two threads can't both see the flag as
     * false and call init twice.
     */
    public static synchronized void ensureInitialized() {
        if(!initialized) {
            init();
            initialized = true;
        }
    }

}
