package eu.ixvetix.streamer;

import android.app.Application;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Environment;

import eu.ixvetix.streamer.callback.MovieCreatorCallBack;
import eu.ixvetix.streamer.encoders.CircularBuffer;
import eu.ixvetix.streamer.exception.LibExpiredException;
import eu.ixvetix.streamer.manager.CameraManager;
import eu.ixvetix.streamer.muxer.FileMuxerWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's expiry check, and its parts driven directly behind it. All tests that reach
 * FfmpegNdk stay in this one class, so the native stand-in loads in one sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamerLibraryTest {

    private static final String URL = "rtmp://localhost/live/test";

    @Test
    public void expiryCheckStaysInForce() {
        List<Integer> states = new ArrayList<>();
        RtmpStreamer.getInstance().init(new CameraManager(), URL, 1, 660, 440, 880, 640, 480,
                states::add, RuntimeEnvironment.getApplication(), null);
        assertEquals(Arrays.asList(-1), states);
        try {
            FfmpegNdk.ensureInitialized();
            fail();
        } catch (LibExpiredException e) {
            assertEquals("library has expired", e.getMessage());
        }
    }

    /** A 4x4 NV21 frame turned 90 degrees and its V/U pairs swapped (swap mode 1), plus base. */
    private static byte[] frame(int base, boolean processed) {
        int[] order = processed
                ? new int[]{12, 8, 4, 0, 13, 9, 5, 1, 14, 10, 6, 2, 15, 11, 7, 3, 21, 20, 17, 16, 23, 22, 19, 18}
                : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
        byte[] frame = new byte[24];
        for (int i = 0; i < 24; i++) {
            frame[i] = (byte) (base + order[i]);
        }
        return frame;
    }

    @Test
    public void streamSendsProbeDataThenProcessedFramesInOrder() throws Exception {
        CameraManager cameraManager = new CameraManager();
        Camera camera = cameraManager.openCamera(false);
        List<Integer> states = new ArrayList<>();
        RtmpStreamer streamer = RtmpStreamer.getInstance();
        streamer.init(cameraManager, URL, 1, 660, 440, 880, 4, 4, states::add, RuntimeEnvironment.getApplication(), null);
        // behind the check: what init goes on to do, with the encoder tests' results from the settings file
        Files.write(new File(Environment.getExternalStorageDirectory(), "eu_ixvetix_android_rtmp.settings").toPath(),
                "{\"apiVersionUsed\":35,\"colorFormat\":1,\"perResolutionSettings\":[]}".getBytes());
        assertEquals(0, MCSTester.loadOrRunTests(false, cameraManager));
        streamer.setBaseUrl(URL);
        streamer.setResolution(4, 4);
        streamer.changeBitRate(660);
        streamer.setSwapMode(1);
        streamer.startStreaming();
        // frames are dropped until the audio worker has read its first block
        for (int n = 0; n < 20; n++) {
            shadowOf(camera).invokePreviewCallback(frame(n * 10, false));
            Thread.sleep(50);
        }
        streamer.stop();
        assertEquals(Arrays.asList(-1, 2, 3, 4, 5), states);

        File out = new File(System.getProperty("java.io.tmpdir"), "rtmp___localhost_live_test");
        ByteBuffer records = ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        out.delete();
        // side, flags, time in ms, size, data
        List<byte[]> video = new ArrayList<>();
        List<Integer> sides = new ArrayList<>();
        while (records.hasRemaining()) {
            int side = records.get();
            int flags = records.getInt();
            records.getLong();
            byte[] data = new byte[records.getInt()];
            records.get(data);
            sides.add(side * 10 + flags);
            if (side == 0) {
                video.add(data);
            }
        }
        // the headers: the video and audio probe data (codec config, flags 2)
        assertEquals(Arrays.asList(2, 12), sides.subList(0, 2));
        assertTrue(video.size() >= 3);
        int previous = -1;
        for (byte[] data : video) {
            int n = (data[3] & 255) / 10;
            assertTrue(n > previous);
            assertArrayEquals(frame(n * 10, true), data);
            previous = n;
        }
    }

    private static MediaCodec.BufferInfo info(long presentationTimeUs) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 0, presentationTimeUs, 0);
        return info;
    }

    private static byte[] tail(CircularBuffer buffer, MediaCodec.BufferInfo info) {
        ByteBuffer chunk = buffer.getTailChunk(info);
        byte[] data = new byte[info.size];
        chunk.position(info.offset);
        chunk.get(data);
        return data;
    }

    @Test
    public void circularBufferKeepsChunksInOrderWrapsAndGrows() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 4, 4);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 8000);
        CircularBuffer buffer = new CircularBuffer(format, 10); // 10 ms at 1000 bytes/s: 10 bytes
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        assertEquals(0, buffer.add(ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6}), info(100)));
        assertEquals(-1, buffer.add(ByteBuffer.wrap(new byte[]{7, 8, 9, 10, 11}), info(200)));
        assertTrue(buffer.increaseSize());
        assertEquals(1, buffer.add(ByteBuffer.wrap(new byte[]{7, 8, 9, 10, 11}), info(200)));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, tail(buffer, info));
        assertEquals(100, info.presentationTimeUs);
        buffer.removeTail();
        // 20 bytes, 6..10 in use: 9 bytes fill the end, then 5 fit only at the start
        assertEquals(1, buffer.add(ByteBuffer.wrap(new byte[]{12, 13, 14, 15, 16, 17, 18, 19, 20}), info(300)));
        assertEquals(2, buffer.add(ByteBuffer.wrap(new byte[]{21, 22, 23, 24, 25}), info(400)));
        assertEquals(-1, buffer.add(ByteBuffer.wrap(new byte[]{26}), info(500)));
        assertArrayEquals(new byte[]{7, 8, 9, 10, 11}, tail(buffer, info));
        buffer.removeTail();
        assertArrayEquals(new byte[]{12, 13, 14, 15, 16, 17, 18, 19, 20}, tail(buffer, info));
        buffer.removeTail();
        // it grows to 8 times its first size, 80 bytes, and no further, keeping the chunks
        assertTrue(buffer.increaseSize());
        assertTrue(buffer.increaseSize());
        assertEquals(false, buffer.increaseSize());
        assertArrayEquals(new byte[]{21, 22, 23, 24, 25}, tail(buffer, info));
        assertEquals(400, info.presentationTimeUs);
    }

    @Test
    public void fileMuxerMergesVideoAndAudioTracksThenCallsBack() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String video = new File(dir, "video_tmp.mp4").getPath();
        String audio = new File(dir, "audio_tmp.mp4").getPath();
        String movie = new File(dir, "movie_tmp.mp4").getPath();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), MediaFormat.createVideoFormat("video/avc", 4, 4), new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(audio), MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[]{4, 5});
        final List<String> calls = new ArrayList<>();
        new FileMuxerWorker(audio, video, movie, new MovieCreatorCallBack() {
            @Override
            public void onFinished() {
                calls.add("started");
            }

            @Override
            public void onMovieCreated(String preparedPath) {
                calls.add(preparedPath);
            }
        }).run();
        assertEquals(Arrays.asList("started", movie), calls);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(new File(movie).toPath()));
    }
}
