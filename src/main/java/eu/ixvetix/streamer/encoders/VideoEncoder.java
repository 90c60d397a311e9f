package eu.ixvetix.streamer.encoders;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import eu.ixvetix.streamer.FfmpegNdk;
import eu.ixvetix.streamer.RtmpStreamer;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Encodes raw camera frames to H.264 with MediaCodec. A worker thread drains the encoded output to
 * FfmpegNdk and, when recording, to a MediaMuxer through a separate looper thread.
 */
public class VideoEncoder {

    private int width;
    private int height;
    private int frameRate;
    private int bitrate;
    private int iFrameInterval;

    private MediaCodec codec;
    private MediaMuxer muxer = null;
    private MediaFormat format;
    CircularBuffer circularBuffer;
    MediaCodec.BufferInfo bufferInfo;
    Handler muxerHandler;
    private HandlerThread muxerThread;
    /** -1 until the muxer's track has been added. */
    private int videoTrackIndex = -1;

    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    private Thread workerThread;
    private volatile boolean running;

    private AtomicBoolean paused;
    /** True while the worker waits on paused and so leaves the codec alone; guarded by paused. */
    private boolean parked;
    private boolean recording;
    private int pendingBitrate;

    /**Used for blocking and unblocking from the circular buffer*/
    Boolean blockingAllowed = true;
    final Object bufferLock = new Object();
    final Object freeLock = new Object();

    /**
     * 0 means no timestamp has been seen yet, so a real first timestamp of 0 does not become the
     * baseline.
     */
    long lastPresentationUs = 0;

    /**
     * Working state of encodeFrame kept in fields, so encodeFrame must be called from one thread
     * at a time.
     */
    int inputRemaining, inputOffset, inputIndex, chunkSize, bytesLeft, retryCount;

    /** Constructor
     * @param width         width of the input video data
     * @param height        height of the input video data
     * @param frameRate     framerate of the input video data
     * @param bitrate       bitrate of the output video data
     * @param iFrameInterval time in seconds between series of I-frames.
     * @param recording     true if client wants the codec to write file
     * @param filePath      the filepath where the file will be saved. Can be null if recording is set to false.
     */

    public VideoEncoder (int width, int height, int frameRate,int bitrate, int iFrameInterval, boolean recording, String filePath) {
        // With rotation 90 the encoder gets swapped dimensions, e.g. a 640x480 request becomes
        // 480x640.
        if(RtmpStreamer.getInstance().getRotation() == 90) {
            this.width = height;
            this.height = width;
        }
        else {
            this.width = width;
            this.height = height;
        }
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.iFrameInterval = iFrameInterval;
        this.paused = new AtomicBoolean(false);
        this.recording = recording;
        configureCodec();
        if(recording) {
            try {
                muxer = new MediaMuxer(filePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e)
            {
                e.printStackTrace();
                // without a muxer the stream goes on unrecorded
                this.recording = false;
            }
        }
    }

    /**
     * Instantiate and configure a new media codec
     */
    private void configureCodec () {
        try {
            codec = MediaCodec.createEncoderByType("video/avc");
            format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
            // Frames handed to encodeFrame must already be in this semi-planar YUV 4:2:0 layout.
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();

            // Indices returned by dequeueInputBuffer/dequeueOutputBuffer index into these arrays,
            // so they must be fetched again after every configure/start.
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseCodec(){
        try{
            Log.d("VideoEncoder", "inside releaseVideoCodec function");
            if (codec != null) {
                Log.d("VideoEncoder", "releasing  videoEncoder");
                codec.flush();
                codec.stop();
                codec.release();
                codec = null;
                Log.d("VideoEncoder", "released  videoEncoder");
            }
            // muxerThread is only assigned in start(), so this method must not run before start().
            if(muxerThread.isAlive()) {
                Log.i("VideoEncoder", "videoMuxerHandlerThread is alive");
            }
            if (muxer != null) {
                Log.d("VideoEncoder", "releasing  muxer");
                muxer.stop();
                Log.d("VideoEncoder", "muxer stopped");
                muxer.release();
                Log.d("VideoEncoder", "muxer released");
                muxer = null;
                Log.d("VideoEncoder", "released  muxer");
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Waits until the worker is parked on paused, applies pendingBitrate by stopping and
     * reconfiguring the same codec, then wakes the worker. pendingBitrate is 0 unless setBitrate()
     * ran first.
     */
    public void restartCodec() throws InterruptedException {
        synchronized (paused) {
            while (!parked && running) {
                paused.wait();
            }
        }
        format.setInteger(MediaFormat.KEY_BIT_RATE, pendingBitrate);

        codec.flush();
        codec.stop();
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        inputBuffers = codec.getInputBuffers();
        outputBuffers = codec.getOutputBuffers();

        // notify() requires holding paused's monitor, the same one the worker waits on.
        synchronized (paused) {
            parked = false;
            paused.set(false);
            paused.notify();
        }
    }

    /**
     * Does not touch the codec. The worker parks at its next loop check, and the next encodeFrame
     * call performs the restart. The bitrate field keeps the constructor value.
     */
    public void setBitrate(int bps) {
        pendingBitrate = bps;
        paused.set(true);
    }

    /**
     * An inner class that implements Runnable to queue samples
     * and send them to the muxer
     */
    private class VideoWorker implements Runnable {

        /**
         * The first encoded output goes to setVideoProbeData only; it is neither enqueued nor
         * recorded.
         */
        private boolean hadFirstPacket = false;

        /**
         * Stores the encoded sample in circularBuffer, returns the codec buffer, then posts the
         * muxer write. Blocks the worker while the circular buffer is full and cannot grow.
         */
        public void queueSample(final MediaCodec codec, final int trackIndex, final int videoBufferIndex, ByteBuffer encodedData, final MediaCodec.BufferInfo info) {
            boolean mBufferAdded = false;
            synchronized (bufferLock) {
                while (!mBufferAdded) {
                    int out = -1;
                    out = circularBuffer.add(encodedData, info);
                    if (out == -1) {
                        if (blockingAllowed) {
                            synchronized (freeLock) {
                                // increaseSize() runs under freeLock; a false result disables
                                // further growth for the rest of this encoder's life.
                                blockingAllowed = circularBuffer.increaseSize();
                            }
                            if (blockingAllowed) {
                                // room was made in the buffer: try to add again
                                continue;
                            }
                        }
                        Log.w("VideoEncoder", "Blocked until free space is made for track index: " + trackIndex + " before adding package with ts: " + info.presentationTimeUs);
                        try {
                            // wait() releases bufferLock so the muxer runnable can remove a chunk
                            // and notify. An interrupt is ignored and the add is simply retried.
                            bufferLock.wait();
                        } catch (InterruptedException e) {
                        }
                    } else mBufferAdded = true;
                }
            }
            // The muxer runnable reads from circularBuffer, not from this codec buffer, so the
            // index can be returned right after add() succeeds.
            codec.releaseOutputBuffer(videoBufferIndex, false);
            muxerHandler.post(new Runnable() { //turn the sending of data to the muxer into a new runnable
                @Override
                public void run() {
                    // The single muxer thread runs posts in order, so each run takes the oldest
                    // chunk, matching the order of add() calls. It has its own BufferInfo, since
                    // the worker dequeues into info again meanwhile.
                    MediaCodec.BufferInfo sampleInfo = new MediaCodec.BufferInfo();
                    ByteBuffer data = circularBuffer.getTailChunk(sampleInfo);
                    Log.d("VideoEncoder", "muxer start writeSampleData, mBufferInfo.presentationTimeUs: " +   Long.toString(sampleInfo.presentationTimeUs));
                    muxer.writeSampleData(trackIndex, data, sampleInfo); //send the sample to the muxer
                    Log.d("VideoEncoder", "muxer end writeSampleData");
                    // Must lock bufferLock, the object queueSample waits on, or a blocked producer
                    // is never woken.
                    synchronized (bufferLock) { //to allow the sending thread be able to continue we need notify on the same object (bufferLock)
                        circularBuffer.removeTail(); //release the buffer on the circular buffer
                        bufferLock.notifyAll(); //unlock
                    }
                }
            });
        }


        @Override
        public void run() {
            Thread.currentThread().setName("VideoWorker");
            try{
                ByteBuffer outputBuffer;
                circularBuffer = new CircularBuffer(format, 10000);
                bufferInfo = new MediaCodec.BufferInfo();
                while (running) {
                    // Loops on the flag so a wakeup only resumes draining once restartCodec or stop
                    // has cleared paused. The flag is read under the monitor, so a notify cannot
                    // come between the check and the wait.
                    if (paused.get() == true) {
                        synchronized (paused) {
                            while (paused.get() == true) {
                                try {
                                    parked = true;
                                    paused.notifyAll();
                                    paused.wait();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    boolean doSleep = false;
                    // The timeout is in microseconds: 10000 = 10 ms.
                    final int videoBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
                    Log.d("VideoEncoder","BufferInfo.presentationTimeUs: " + Long.toString(bufferInfo.presentationTimeUs) );
                    // keep presentation times strictly increasing
                    if (lastPresentationUs == 0) {
                        lastPresentationUs = bufferInfo.presentationTimeUs;
                    }
                    else {
                        if (lastPresentationUs >= bufferInfo.presentationTimeUs) {
                            // Example: last 33000 µs and new 33000 µs gives 33150 µs, so the muxer
                            // and stream never see a repeated or backward time.
                            bufferInfo.presentationTimeUs = lastPresentationUs + 150;
                        }
                        lastPresentationUs = bufferInfo.presentationTimeUs;
                    }

                    // No output yet: after the 10 ms dequeue wait the loop also sleeps 10 ms.
                    if (videoBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        doSleep = true;
                    } else if (videoBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        Log.d("VideoEncoder", "videoBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                        outputBuffers = codec.getOutputBuffers();
                    } else if (videoBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                        Log.d("VideoEncoder", "videoBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED");
                        if(recording && videoTrackIndex < 0){
                            // MediaMuxer allows addTrack only before start, and writeSampleData
                            // only after it, so this must happen before any queueSample; and only
                            // once, though a restarted codec reports its format again.
                            videoTrackIndex = muxer.addTrack(codec.getOutputFormat());
                            muxer.start();
                        }
                    } else if (videoBufferIndex < 0) {
                        Log.d("VideoEncoder","videoBufferIndex < 0");
                    } else {
                        Log.d("VideoEncoder", "running_else block");
                        boolean queued = false;
                        outputBuffer = outputBuffers[videoBufferIndex];
                        // remaining() of this buffer (limit minus position) is the packet length
                        // passed below, e.g. offset 0 and size 1200 gives 1200.
                        outputBuffer.position(bufferInfo.offset);
                        outputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        if (hadFirstPacket == false) {
                            Log.d("VideoEncoder", "!hadFirstPacket");
							hadFirstPacket = true;
							FfmpegNdk.setVideoProbeData(outputBuffers[videoBufferIndex], bufferInfo.offset, bufferInfo.size, bitrate, width, height);
							RtmpStreamer.getInstance().onVideoPacketReady();
                        } else {
                            Log.d("VideoEncoder", "hadFirstPacket");
                            // Packets are sent, and recorded, only while streaming; recording
                            // alone writes nothing.
                            if (RtmpStreamer.getInstance().isStreaming()) {
                                // Presentation time is converted from µs to ms, e.g. 1500000 µs
                                // becomes 1500.
                                FfmpegNdk.enqueuePacket(outputBuffers[videoBufferIndex], outputBuffers[videoBufferIndex].remaining(), 0, bufferInfo.flags, bufferInfo.presentationTimeUs / 1000);
								if(recording) {
                                    // enqueuePacket received this same ByteBuffer object, so
                                    // position and limit are set again before queueing it for the
                                    // muxer.
                                    outputBuffers[videoBufferIndex].position(bufferInfo.offset);
                                    outputBuffers[videoBufferIndex].limit(bufferInfo.offset + bufferInfo.size);
                                    queueSample(codec, videoTrackIndex, videoBufferIndex, outputBuffers[videoBufferIndex], bufferInfo);
                                    queued = true;
                                }
                            }
                        }
                        Log.d("VideoEncoder"," videoEncoder.releaseOutputBuffer ing...");
                        // When queueSample runs, it is the one that returns the output buffer to
                        // the codec.
                        if(!queued)
                            codec.releaseOutputBuffer(videoBufferIndex, false);
                    }

                    if (doSleep) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException ex) {
                            Log.d("VideoEncoder", String.format("mediaCodecWorker interrupted: %s", ex));
                            break;
                        }
                    }
                }
            } catch(IllegalStateException  ex) {
                Log.d("VideoEncoder","IllegalStateException: " + ex.toString() );
            } catch (BufferUnderflowException ex) {
                Log.d("VideoEncoder", "BufferUnderflowException:" + ex.toString());
            } finally {
                Log.d("VideoEncoder", "finally");

            }
        }

    }


    /**
     * Feed the videoEncoder with data
     * @param data - the bytes received from the camera
     * @param timestamp - the presentation time of the frame
     */
    public void encodeFrame(byte[] data, long timestamp) throws InterruptedException {
        // A pending bitrate change is applied here, on the feeding thread, before the frame is
        // queued.
        if(paused.get()) {
            restartCodec();
        }
        retryCount = 0;
        do {
            if(running == true) {
                bytesLeft = data.length;
                while (running && bytesLeft > 0) {
                    // Waits 1 ms per dequeue, sleeps 100 ms between attempts, and returns early
                    // once stopped.
                    while ((inputIndex = codec.dequeueInputBuffer(1000)) < 0) {
                        if (!running) {
                            return;
                        }
                        Thread.sleep(100);
                    }

                    // clear() sets position 0 and limit to capacity, so inputOffset is 0 and
                    // inputRemaining is the full capacity.
                    inputBuffers[inputIndex].clear();
                    inputOffset = inputBuffers[inputIndex].position();

                    inputRemaining = inputBuffers[inputIndex].remaining();

                    chunkSize = Math.min(inputRemaining, bytesLeft);
                    if (chunkSize < bytesLeft) {
                        // The buffer is too small for the whole frame: it is handed back empty and
                        // the loop waits for another.
                        codec.queueInputBuffer(inputIndex, inputOffset, 0, 0, 0);
                        Thread.sleep(10);
                        continue;
                    } else {
                        inputBuffers[inputIndex].put(data, 0, data.length);
                        // The timestamp is passed unchanged as the presentation time in
                        // microseconds.
                        codec.queueInputBuffer(inputIndex, inputOffset, chunkSize, timestamp, 0);
                        bytesLeft -= chunkSize;
                    }

                }
                return;
             }
            else {
                Thread.sleep(100);
                retryCount++;
            }
        } while(retryCount <= 5);
    }


    /**
     * Start the worker and muxer threads
     */
    public void start () {
        // running must be true before the worker starts, or its loop exits at once.
        running = true;
        workerThread = new Thread(new VideoWorker(), "MCS: video");
        workerThread.start();
        muxerThread = new HandlerThread("Muxer Worker: video");
        muxerThread.start();
        muxerHandler = new Handler(muxerThread.getLooper());
    }

    /**
     * Tell the thread to stop
     */
    public void stop () {
        running = false;
        // Clearing recording stops further samples reaching the muxer; clearing paused and
        // notifying wakes a worker parked on it, and a restartCodec waiting for that.
        recording = false;
        synchronized (paused) {
            paused.set(false);
            paused.notifyAll();
        }
    }

    /**
     * Order matters: the worker finishes first, then the muxer looper quits after messages already
     * due and is joined, then codec and muxer are released.
     */
    public void joinThreads() throws InterruptedException{
        Log.i("VideoEncoder", "---start method joinVideoWorker-----");
        Log.i("VideoEncoder", "---start join videoWorker-----");
        if(workerThread.isAlive()){
            Log.i("VideoEncoder", "videoWorker is alive");
            workerThread.join();
        }
        Log.i("VideoEncoder", "---end join videoWorker-----");
        Log.i("VideoEncoder", "---start join videoMuxerHandlerThread-----");
        if(muxerThread.isAlive()) {
            Log.i("VideoEncoder", "videoMuxerHandlerThread is alive");
            muxerThread.quitSafely();
            muxerThread.join();
        }
        Log.i("VideoEncoder", "---end join videoMuxerHandlerThread-----");
        releaseCodec();
        Log.i("VideoEncoder", "---end method joinVideoWorker-----");
    }
}
