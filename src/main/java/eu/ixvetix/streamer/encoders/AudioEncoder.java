/*
 * Encodes 16-bit mono PCM to AAC with MediaCodec and feeds each encoded packet to the native
 * FfmpegNdk queue while RtmpStreamer is streaming. It can also write the same packets into an MP4
 * file through MediaMuxer. Callers push samples through queueSamples() on their own thread, while
 * a worker thread started by start() drains encoder output. The first encoded buffer goes to the
 * native probe setup instead of the stream. Shutdown is stop(), then waitForWorker(), which joins
 * the worker and releases codec and muxer.
 */
package eu.ixvetix.streamer.encoders;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import eu.ixvetix.streamer.FfmpegNdk;
import eu.ixvetix.streamer.RtmpStreamer;

import java.io.IOException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class AudioEncoder {
    private MediaCodec codec;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;

    private MediaMuxer muxer = null;
    private int audioTrackIndex;
    private boolean muxing;
    private int sampleRate;
    /**
     * Volatile because stop() clears it on the caller's thread while the worker and queueSamples
     * loops read it.
     */
    private volatile boolean running;
    private Thread workerThread;
    private int bitrate;

    private class AudioWorker implements Runnable {

        /**
         * Set after the first output buffer, which goes to setAudioProbeData rather than being
         * enqueued or muxed.
         */
        private boolean probeDone = false;

        @Override
        public void run() {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            try {
                Log.d("AudioEncoder", String.format("AudioWorker: started"));

                while (running) {
                    int outQueueStatus = codec.dequeueOutputBuffer(info, 0);
                    boolean outputDone = false;
                    if (outQueueStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                        // no output available yet
                        outputDone = true;
                    } else if (outQueueStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        outputBuffers = codec.getOutputBuffers();

                    } else if (outQueueStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        // should happen before receiving buffers, and should only happen once
                        Log.d("AudioEncoder", String.format("output format changed for audio"));
                        // The muxer starts only once the track is added from the real output
                        // format, and writeSampleData below needs it started.
                        if (muxing) {
                            audioTrackIndex = muxer.addTrack(codec.getOutputFormat());
                            muxer.start();
                        }
                    } else if (outQueueStatus < 0) {
                        Log.d("AudioEncoder", String.format("unexpected result for audio: %d", outQueueStatus));
                    } else { // outQueueStatus >= 0
                        outputBuffers[outQueueStatus].position(info.offset);
                        outputBuffers[outQueueStatus].limit(info.offset + info.size);

                        if (!probeDone) {
                            probeDone = true;
                            FfmpegNdk.setAudioProbeData(outputBuffers[outQueueStatus], info.offset, info.size, bitrate);
                            RtmpStreamer.getInstance().onAudioPacketReady();
                        } else if(RtmpStreamer.getInstance().isStreaming()){
                            FfmpegNdk.enqueuePacket(outputBuffers[outQueueStatus], outputBuffers[outQueueStatus].remaining(), 1, 0, info.presentationTimeUs / 1000L);
                            if (muxing) {
                                // Restores the window so the muxer reads exactly info.size bytes
                                // from info.offset, whatever the native call did to the position.
                                outputBuffers[outQueueStatus].position(info.offset);
                                outputBuffers[outQueueStatus].limit(info.offset + info.size);
                                muxer.writeSampleData(audioTrackIndex, outputBuffers[outQueueStatus], info);
                            }
                        }

                        codec.releaseOutputBuffer(outQueueStatus, false);

                        outputDone = false;
                    }

                    if (outputDone) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            Log.d("AudioEncoder", String.format("mediaCodecWorker interrupted: %s", e));
                            break;
                        }
                    }
                }
            } catch (IllegalStateException e) {
                Log.d("AudioEncoder", String.format("failure during buffer reading: %s", e));
                e.printStackTrace();
            } catch (BufferUnderflowException e) {
                Log.d("AudioEncoder", String.format("buffer underflow while reading: %s", e));
                e.printStackTrace();
            } finally {
                Log.d("AudioEncoder", String.format("AudioWorker: stopped"));
            }
            Log.i("AudioEncoder","AudioWorker has finished");
        }
    }

    /**
     * Configures and starts the codec at once; start() only launches the worker that drains it.
     * path is used only when needmuxing is true.
     */
    public AudioEncoder(int samplerate, int bitrate, boolean needmuxing, String path) {
        sampleRate = samplerate;
        muxing = needmuxing;
        this.bitrate = bitrate;

        initCodec();

        if (needmuxing) {
            try {
                muxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            }
            catch (IOException e) {
                e.printStackTrace();
                // without a muxer the stream goes on unrecorded
                muxing = false;
            }
        }
    }

    /**
     * Mono format at sampleRate with the requested bit rate; any exception is only printed, not
     * rethrown.
     */
    private void initCodec() {
        try {
            codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
            final MediaFormat mFormat = MediaFormat.createAudioFormat("audio/mp4a-latm", sampleRate, 1);
            mFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
            codec.configure(mFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            inputBuffers = codec.getInputBuffers();
            outputBuffers = codec.getOutputBuffers();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops the codec and muxer the worker uses, so it runs only after the join in
     * waitForWorker().
     */
    private void releaseCodec() {
        codec.stop();
        codec.release();
        codec = null;

        if (muxer != null) {
            muxer.stop();
            muxer.release();
            muxer = null;
        }

        Log.d("AudioEncoder", "media codec objects released");
    }

    public void start() {
        running = true;
        workerThread = new Thread(new AudioWorker(), "MCS: audio");
        workerThread.start();
    }

    int retryCount;
    int offset;
    int inputIndex;
    int bufferOffset;
    int bufferRemaining;
    private int chunkSize;

    /**
     * Splits numSamples 16-bit samples into byte chunks sized to each free input buffer, all
     * queued with the same presentationTimeUs. For example, 1024 samples are 2048 bytes, which a
     * 1024-byte input buffer takes as two chunks covering shorts 0-512 and 512-1024. If the
     * encoder is not running, it retries every 100 ms six times (retryCount 0 to 5), then returns
     * without queuing.
     */
    public void queueSamples(ShortBuffer shortBufferL, int numSamples, long presentationTimeUs) throws InterruptedException {
        retryCount = 0;

        while (retryCount <= 5) {
            if (running) {
                offset = 0;
                int remaining = numSamples * 2;

                while (running && remaining > 0) {
                    // Each dequeue waits up to 1000 µs, then 100 ms passes between tries; the rest
                    // of the samples is abandoned if stop() is called meanwhile.
                    while ((inputIndex = codec.dequeueInputBuffer(1000)) < 0) {
                        if (!running) {
                            return;
                        }
                        Thread.sleep(100);
                    }
                    inputBuffers[inputIndex].clear();
                    bufferOffset = inputBuffers[inputIndex].position();
                    bufferRemaining = inputBuffers[inputIndex].remaining();

                    chunkSize = Math.min(bufferRemaining, remaining);

                    // offset and chunkSize count bytes, so halving gives positions in the short
                    // buffer.
                    shortBufferL.position(offset / 2);
                    shortBufferL.limit((offset + chunkSize) / 2);
                    inputBuffers[inputIndex].asShortBuffer().put(shortBufferL);

                    codec.queueInputBuffer(inputIndex, bufferOffset, chunkSize, presentationTimeUs, 0);

                    offset += chunkSize;
                    remaining -= chunkSize;
                }

                return;
            }
            else {
                Thread.sleep(100);
                retryCount++;
            }
        }
    }

    /**
     * Only flags shutdown: the worker leaves its loop on its next check and no more samples are
     * muxed. Resources are freed by waitForWorker().
     */
    public void stop() {
        running = false;
        muxing = false;
    }

    /**
     * Blocks until the worker thread ends, so stop() must come first. It then releases codec and
     * muxer, and muxer.stop() finalizes the MP4 file.
     */
    public void waitForWorker() throws InterruptedException {
        Log.i("AudioEncoder", "---start method joinAudioWorker-----");
        if (workerThread.isAlive()) {
            workerThread.join();
        }
        Log.i("AudioEncoder", "---end method joinAudioWorker-----");
        releaseCodec();
    }

    /**
     * Polls every 10 ms until an input buffer is free, then queues it with zero bytes and
     * timestamp 0. Returns its capacity in 16-bit samples, e.g. 8192 bytes gives 4096.
     */
    public int queueEmptyInput() {
        while ((inputIndex = codec.dequeueInputBuffer(1000)) < 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        inputBuffers[inputIndex].clear();
        int remaining = inputBuffers[inputIndex].remaining();
        codec.queueInputBuffer(inputIndex, 0, 0, 0, 0);
        return remaining / 2;
    }

}
