package eu.ixvetix.streamer.muxer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaMuxer;
import android.util.Log;

import eu.ixvetix.streamer.callback.MovieCreatorCallBack;

import java.nio.ByteBuffer;

/**
 * Merges the track of the recorded video file and the track of the recorded audio file into one
 * MP4 movie, then hands its path to the callback. onFinished is called when muxing starts.
 */
public class FileMuxerWorker implements Runnable {

    private static final int SAMPLE_BUFFER_SIZE = 1024 * 1024;

    private String audioPath;
    private String videoPath;
    private String outPath;
    private MovieCreatorCallBack callBack;

    public FileMuxerWorker(String audioPath, String videoPath, String outPath, MovieCreatorCallBack callBack) {
        this.audioPath = audioPath;
        this.videoPath = videoPath;
        this.outPath = outPath;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        callBack.onFinished();
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            // each temporary file holds the one track its encoder wrote
            videoExtractor.setDataSource(videoPath);
            videoExtractor.selectTrack(0);
            audioExtractor.setDataSource(audioPath);
            audioExtractor.selectTrack(0);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoTrack = muxer.addTrack(videoExtractor.getTrackFormat(0));
            int audioTrack = muxer.addTrack(audioExtractor.getTrackFormat(0));
            muxer.start();
            copySamples(videoExtractor, muxer, videoTrack);
            copySamples(audioExtractor, muxer, audioTrack);
            muxer.stop();
        } catch (Exception e) {
            Log.d("FileMuxerWorker", String.format("failed muxing %s and %s into %s", videoPath, audioPath, outPath), e);
            return;
        } finally {
            if (muxer != null) {
                muxer.release();
            }
            videoExtractor.release();
            audioExtractor.release();
        }
        callBack.onMovieCreated(outPath);
    }

    private void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(SAMPLE_BUFFER_SIZE);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int size;
        while ((size = extractor.readSampleData(buffer, 0)) >= 0) {
            // the muxer reads from info's offset; the next sample is read to the start again
            buffer.clear();
            info.set(0, size, extractor.getSampleTime(), extractor.getSampleFlags());
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
