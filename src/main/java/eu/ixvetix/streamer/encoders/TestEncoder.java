/*
 * Runs a one-shot H.264 encode of a frame list. Each frame is padded through
 * MCSTester.applyPadding and queued, and its output is passed to FfmpegNdk.enqueueTestPacket. A
 * random frame is appended first and removed again after the codec is released, so the caller's
 * list must be mutable and ends at its original size. The encoder cannot be reused after
 * encodeFrames.
 */
package eu.ixvetix.streamer.encoders;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import eu.ixvetix.streamer.FfmpegNdk;
import eu.ixvetix.streamer.MCSTester;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Random;

public class TestEncoder {
    private MediaCodec codec;
    private ByteBuffer[] inputBuffers;
    private ByteBuffer[] outputBuffers;
    private int width;
    private int height;

    /**
     * Fixed settings: 1 Mbps, 25 fps, semi-planar YUV 420 input and a key frame every second;
     * failures are only printed.
     */
    public TestEncoder(int width, int height) {
        try {
            codec = MediaCodec.createEncoderByType("video/avc");
            this.width = width;
            this.height = height;
            final MediaFormat mFormat = MediaFormat.createVideoFormat("video/avc", width, height);
            mFormat.setInteger(MediaFormat.KEY_BIT_RATE, 1000000);
            mFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            mFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            mFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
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
     * Spins with zero-timeout dequeues until exactly one output buffer arrives, forwards its bytes
     * and flags, then returns; status codes just loop again.
     */
    private void drainOutput() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        boolean drainDone = false;
        while (!drainDone) {

            int outQueueStatus = codec.dequeueOutputBuffer(info, 0);

            if (outQueueStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {

            } else if (outQueueStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputBuffers = codec.getOutputBuffers();
            } else if (outQueueStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {

            } else if (outQueueStatus >= 0) {
                outputBuffers[outQueueStatus].position(info.offset);
                outputBuffers[outQueueStatus].limit(info.offset + info.size);
                FfmpegNdk.enqueueTestPacket(outputBuffers[outQueueStatus], outputBuffers[outQueueStatus].remaining(), 0, info.flags);
                codec.releaseOutputBuffer(outQueueStatus, false);
                drainDone = true;
            }
        }
    }

    /**
     * Pads the given bytes again and polls every 10 ms for a free input buffer; the padded data
     * must fit that buffer.
     */
    private void queueFrame(byte[] frame, long presentationTimeUs) {
        byte[] data = MCSTester.applyPadding(frame, width, height);

        int inputIndex;
        while ((inputIndex = codec.dequeueInputBuffer(1000)) < 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        inputBuffers[inputIndex].clear();
        inputBuffers[inputIndex].put(data);

        codec.queueInputBuffer(inputIndex, 0, data.length, presentationTimeUs, 0);
    }

    private void release() {
        codec.stop();
        codec.release();
    }

    /**
     * Builds a width*height*3/2 frame, the YUV 420 size (640x480 gives 460800 bytes), random in
     * the first 4096 bytes and zero after.
     */
    private void addRandomFrame(List<byte[]> frames) {
        byte[] frame = new byte[(width * height * 3)/2];
        Random rnd = new Random();
        for (int i = 0; i < frame.length; i++) {
            if (i < 4096) {
                frame[i] = (byte)rnd.nextInt();
            } else {
                frame[i] = 0;
            }
        }
        frames.add(frame);
    }

    public void encodeFrames(List<byte[]> frames) {
        addRandomFrame(frames);
        int cFrame = 0;
        boolean first = true;
        for (byte[] frame : frames) {
            frame = MCSTester.applyPadding(frame, width, height);
            // The first frame is drained twice, so two output buffers are taken for it; every
            // later frame takes one.
            if (first) {
                first = false;
                // Timestamps step 4000 µs per frame: frame 0 at 0, frame 3 at 12000.
                queueFrame(frame, cFrame * 4000);
                drainOutput();
                drainOutput();
            } else {
                queueFrame(frame, cFrame * 4000);
                drainOutput();
            }
            cFrame++;
        }
        release();
        frames.remove(frames.size() - 1);
    }

}
