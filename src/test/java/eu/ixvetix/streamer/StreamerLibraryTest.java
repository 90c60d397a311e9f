package eu.ixvetix.streamer;

import android.app.Application;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.view.View;

import eu.ixvetix.streamer.callback.MovieCreatorCallBack;
import eu.ixvetix.streamer.encoders.AudioEncoder;
import eu.ixvetix.streamer.encoders.CircularBuffer;
import eu.ixvetix.streamer.encoders.VideoEncoder;
import eu.ixvetix.streamer.exception.LibExpiredException;
import eu.ixvetix.streamer.manager.CameraManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.IntFunction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's expiry check, and its parts driven behind it. All tests that reach FfmpegNdk stay
 * in one sandbox (no Config that makes another), so the native stand-in loads once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StreamerLibraryTest {

    private static final String URL = "rtmp://localhost/live/test";
    /** Where the native stand-in writes the stream of URL. */
    private static final File OUT = new File(System.getProperty("java.io.tmpdir"), "rtmp___localhost_live_test");

    @After
    public void cleanUp() throws Exception {
        field(RtmpStreamer.class, "mediaCodecFormat").set(null, 0);
        FfmpegNdk.flushPacketQueue();
        OUT.delete();
    }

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

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** MCSTester's settings file (its path is fixed when the class is first used). */
    private static File settingsFile() throws Exception {
        File file = (File) field(MCSTester.class, "settingsFile").get(null);
        file.getParentFile().mkdirs();
        return file;
    }

    private static String settings(int colorFormat, String perResolution) {
        return "{\"apiVersionUsed\":" + Build.VERSION.SDK_INT + ",\"colorFormat\":" + colorFormat
                + ",\"perResolutionSettings\":[" + perResolution + "]}";
    }

    /**
     * Init stops at the expiry check. This goes on from there as init and testMediaCodec would: the
     * encoder tests' results from the settings file, their colour format, a 4x4 output, READY; and,
     * as MainActivity sets it up, the stream is recorded too.
     */
    private static RtmpStreamer streamerBehindTheCheck(CameraManager cameraManager, String settings,
            List<Integer> states, final List<String> movieCalls) throws Exception {
        RtmpStreamer streamer = RtmpStreamer.getInstance();
        streamer.init(cameraManager, URL, 1, 660, 440, 880, 4, 4, states::add, RuntimeEnvironment.getApplication(), null);
        Files.write(settingsFile().toPath(), settings.getBytes());
        assertEquals(0, MCSTester.loadOrRunTests(false, cameraManager));
        field(RtmpStreamer.class, "mediaCodecFormat").set(null, MCSTester.getColorFormat());
        streamer.setBaseUrl(URL);
        streamer.setResolution(4, 4);
        streamer.changeBitRate(660);
        field(RtmpStreamer.class, "state").set(streamer, RtmpStreamer.STATE_READY);
        streamer.disableMirroring();
        streamer.enableRecording();
        streamer.setOutputDir(RuntimeEnvironment.getApplication().getCacheDir().getPath());
        streamer.setMovieCallback(new MovieCreatorCallBack() {
            @Override
            public void onFinished() {
                movieCalls.add("started");
            }

            @Override
            public void onMovieCreated(String preparedPath) {
                movieCalls.add(preparedPath);
            }
        });
        return streamer;
    }

    /** Waits until the given number of packets wait in the native queue. */
    private static void awaitQueued(int packets) throws InterruptedException {
        for (int i = 0; i < 500 && FfmpegNdk.readFrameCounter() < packets; i++) {
            Thread.sleep(10);
        }
        assertTrue(FfmpegNdk.readFrameCounter() >= packets);
    }

    /** Starts, gives the camera 20 frames 50 ms apart once audio has started (frames wait for it), stops. */
    private static void stream(RtmpStreamer streamer, Camera camera) throws Exception {
        streamer.start();
        awaitQueued(1);
        for (int n = 0; n < 20; n++) {
            shadowOf(camera).invokePreviewCallback(frame(n * 10, IDENTITY));
            Thread.sleep(50);
        }
        streamer.stop();
    }

    private static final int[] IDENTITY = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23};
    /** A 4x4 NV21 frame turned 90 degrees, its V/U pairs swapped (conversion mode 1). */
    private static final int[] TURNED_90_SWAPPED = {12, 8, 4, 0, 13, 9, 5, 1, 14, 10, 6, 2, 15, 11, 7, 3, 21, 20, 17, 16, 23, 22, 19, 18};
    /** A 4x4 frame turned 270 degrees, then its two chroma planes interleaved (conversion mode 2). */
    private static final int[] TURNED_270_INTERLEAVED = {3, 7, 11, 15, 2, 6, 10, 14, 1, 5, 9, 13, 0, 4, 8, 12, 18, 16, 19, 17, 22, 20, 23, 21};

    private static byte[] frame(int base, int[] order) {
        byte[] frame = new byte[24];
        for (int i = 0; i < 24; i++) {
            frame[i] = (byte) (base + order[i]);
        }
        return frame;
    }

    /** The stream the native stand-in wrote: each record's side * 10 + flags, and the video data. */
    private static List<byte[]> sentVideo(List<Integer> kinds) throws Exception {
        ByteBuffer records = ByteBuffer.wrap(Files.readAllBytes(OUT.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        List<byte[]> video = new ArrayList<>();
        while (records.hasRemaining()) {
            int side = records.get();
            int flags = records.getInt();
            records.getLong();
            byte[] data = new byte[records.getInt()];
            records.get(data);
            kinds.add(side * 10 + flags);
            if (side == 0) {
                video.add(data);
            }
        }
        return video;
    }

    /** Each packet is a camera frame as expected, later frames later. */
    private static void assertFrames(List<byte[]> packets, int[] order, IntFunction<byte[]> expected) {
        assertTrue(packets.size() >= 3);
        int previous = -1;
        for (byte[] data : packets) {
            int base = (data[0] & 255) - order[0];
            assertTrue(base > previous);
            assertArrayEquals(expected.apply(base), data);
            previous = base;
        }
    }

    @Test
    public void streamSendsProbeDataThenProcessedFramesInOrder() throws Exception {
        CameraManager cameraManager = new CameraManager();
        Camera camera = cameraManager.openCamera(false);
        List<Integer> states = new ArrayList<>();
        // an NV12 encoder, and the camera gives NV21: configureParameters picks conversion mode 1
        stream(streamerBehindTheCheck(cameraManager, settings(1, ""), states, new ArrayList<String>()), camera);
        assertEquals(Arrays.asList(-1, 2, 3, 4, 5), states);

        List<Integer> kinds = new ArrayList<>();
        List<byte[]> video = sentVideo(kinds);
        // the headers: the video and audio probe data (codec config, flags 2)
        assertEquals(Arrays.asList(2, 12), kinds.subList(0, 2));
        assertFrames(video, TURNED_90_SWAPPED, base -> frame(base, TURNED_90_SWAPPED));
    }

    /** A 4x4 frame with 2 bytes of line padding after each 4-byte row, its Y plane padded to 2048 bytes. */
    private static byte[] padded(byte[] frame) {
        byte[] padded = new byte[2060];
        for (int i = 0; i < 24; i++) {
            padded[i + i / 4 * 2 + (i < 16 ? 0 : 2024)] = frame[i];
        }
        return padded;
    }

    @Test
    public void mirroredYv12StreamIsTurnedConvertedPaddedRecordedAndMadeAMovie() throws Exception {
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        CameraManager cameraManager = new CameraManager();
        Camera camera = cameraManager.openCamera(false);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-format-values", "yuv420p");
        camera.setParameters(parameters);
        // MediaExtractor reads no files under Robolectric: it is given the temporary files' tracks
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(dir, "video_tmp.mp4").getPath()),
                MediaFormat.createVideoFormat("video/avc", 4, 4), new byte[]{1, 2, 3});
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(new File(dir, "audio_tmp.mp4").getPath()),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1), new byte[]{4, 5});
        List<String> movieCalls = new CopyOnWriteArrayList<>(); // filled on the muxing thread
        // an NV21 encoder that wants 2 bytes of line padding and aligned planes at 4x4; a YV12 camera
        RtmpStreamer streamer = streamerBehindTheCheck(cameraManager, settings(2,
                "{\"width\":4,\"height\":4,\"hasLinePadding\":true,\"linePaddingSize\":2,\"hasPlanePadding\":true}"),
                new ArrayList<Integer>(), movieCalls);
        streamer.enableMirroring();
        stream(streamer, camera);

        assertEquals(ImageFormat.YV12, camera.getParameters().getPreviewFormat());
        assertFrames(sentVideo(new ArrayList<Integer>()), TURNED_270_INTERLEAVED, base -> padded(frame(base, TURNED_270_INTERLEAVED)));
        // the recording holds the frames after the first (which went to the probe data only)
        byte[] recorded = Files.readAllBytes(new File(dir, "video_tmp.mp4").toPath());
        List<byte[]> recordedFrames = new ArrayList<>();
        for (int i = 0; i < recorded.length; i += 2060) {
            recordedFrames.add(Arrays.copyOfRange(recorded, i, i + 2060));
        }
        assertFrames(recordedFrames, TURNED_270_INTERLEAVED, base -> padded(frame(base, TURNED_270_INTERLEAVED)));
        // then the two tracks are merged into the movie, on its own thread
        String movie = new File(dir, "movie_tmp.mp4").getPath();
        for (int i = 0; i < 100 && movieCalls.size() < 2; i++) {
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("started", movie), movieCalls);
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5}, Files.readAllBytes(new File(movie).toPath()));
    }

    @Test
    public void withoutVideoNothingIsSentAndStoppingDropsTheWaitingAudio() throws Exception {
        CameraManager cameraManager = new CameraManager();
        cameraManager.openCamera(false);
        RtmpStreamer streamer = streamerBehindTheCheck(cameraManager, settings(1, ""), new ArrayList<Integer>(), new ArrayList<String>());
        streamer.start();
        // the sender starts once both encoders have given their first packet: the audio waits
        awaitQueued(10);
        streamer.stop();
        // at most the packet the audio encoder had in hand as it stopped is left
        assertTrue(FfmpegNdk.readFrameCounter() <= 1);
        assertEquals(0, OUT.length());
    }

    @Test
    public void anUnreadableSettingsFileIsDeletedSoTheEncoderTestsRunAgain() throws Exception {
        File settings = settingsFile();
        Files.write(settings.toPath(), "{\"apiVersionUsed\":".getBytes());
        assertEquals(-1, MCSTester.loadOrRunTests(false, new CameraManager()));
        assertFalse(settings.exists());
    }

    // Issue 21: the camera, the tester and the RTMP streamer

    @Test
    public void aStreamWhoseStartFailsIsNotReportedAsStreaming() throws Exception {
        CameraManager cameraManager = new CameraManager();
        cameraManager.openCamera(false);
        List<Integer> states = new ArrayList<>();
        RtmpStreamer streamer = streamerBehindTheCheck(cameraManager, settings(1, ""), states, new ArrayList<String>());
        // a stream key too long for a file name: the native stand-in can't open the stream, as with
        // an unreachable server
        streamer.setBaseUrl(URL + "_" + new String(new char[300]).replace('\0', 'k'));
        streamer.start();
        assertEquals(Arrays.asList(-1, 2, 1), states);
        assertFalse(streamer.isStreaming());
    }

    @Test
    public void anNv12EncoderGetsNv21FramesFromACameraThatAlsoListsNv16() throws Exception {
        CameraManager cameraManager = new CameraManager();
        Camera camera = cameraManager.openCamera(false);
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("preview-format-values", "yuv420sp,yuv422sp");
        camera.setParameters(parameters);
        RtmpStreamer streamer = streamerBehindTheCheck(cameraManager, settings(1, ""), new ArrayList<Integer>(), new ArrayList<String>());
        cameraManager.configureParameters(streamer);
        // NV16 is 4:2:2; the streamer's conversions and the encoder take 4:2:0 frames
        assertEquals(ImageFormat.NV21, camera.getParameters().getPreviewFormat());
    }

    @Test
    public void aPreviewWhoseCameraGivesNoPreviewSizeIsMeasuredAsAPlainView() throws Exception {
        CameraManager cameraManager = new CameraManager();
        Camera camera = cameraManager.openCamera(false);
        CameraPreview2 preview = new CameraPreview2(RuntimeEnvironment.getApplication(), cameraManager);
        // reading the preview size then throws in onMeasure
        Camera.Parameters parameters = camera.getParameters();
        parameters.remove("preview-size");
        camera.setParameters(parameters);
        preview.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        assertEquals(1080, preview.getMeasuredWidth());
        assertEquals(2400, preview.getMeasuredHeight());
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

    // The encoders driven directly (issue 22). Robolectric's codec gives one output per input, in
    // the output buffer of the same index, and frees an input buffer only when its output buffer is
    // given back.

    @After
    public void notStreaming() {
        RtmpStreamer streamer = RtmpStreamer.getInstance();
        ReflectionHelpers.setField(streamer, "streaming", false);
        ReflectionHelpers.<AtomicBoolean>getField(streamer, "hadFirstVideoPacket").set(false);
        ReflectionHelpers.<AtomicBoolean>getField(streamer, "hadFirstAudioPacket").set(false);
    }

    private static void streaming() {
        ReflectionHelpers.setField(RtmpStreamer.getInstance(), "streaming", true);
    }

    private static File recording() {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "encoder_video.mp4");
        file.delete();
        return file;
    }

    /** A folder that does not exist: no muxer can be made there. */
    private static String unwritable(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/" + name).getPath();
    }

    private static VideoEncoder videoEncoder(boolean recording, String path) {
        VideoEncoder encoder = new VideoEncoder(4, 4, 25, 660000, 1, recording, path);
        encoder.start();
        return encoder;
    }

    /** Frames from, from + 1, ... 40 ms apart. */
    private static void feed(VideoEncoder encoder, int from, int count) throws InterruptedException {
        for (int n = from; n < from + count; n++) {
            encoder.encodeFrame(frame(n * 10, IDENTITY), n * 40000L);
        }
    }

    private static Thread inBackground(Work work) {
        Thread thread = new Thread(() -> {
            try {
                work.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        return thread;
    }

    private interface Work {
        void run() throws Exception;
    }

    private static void awaitWorker(VideoEncoder encoder, Thread.State state) throws InterruptedException {
        Thread worker = ReflectionHelpers.getField(encoder, "workerThread");
        for (int i = 0; i < 500 && worker.getState() != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, worker.getState());
    }

    /** Whether joinThreads returns within 3 s. */
    private static boolean joins(VideoEncoder encoder) throws InterruptedException {
        Thread joining = inBackground(encoder::joinThreads);
        joining.join(3000);
        return !joining.isAlive();
    }

    @Test
    public void anUnwritableRecordingPathLeavesTheVideoStreamGoing() throws Exception {
        streaming();
        VideoEncoder encoder = videoEncoder(true, unwritable("video.mp4"));
        feed(encoder, 0, 3);
        // the first frame is the probe data, the next two are sent
        awaitQueued(2);
        encoder.stop();
        assertTrue(joins(encoder));
    }

    @Test
    public void anUnwritableRecordingPathLeavesTheAudioStreamGoing() throws Exception {
        streaming();
        AudioEncoder encoder = new AudioEncoder(44100, 64000, true, unwritable("audio.mp4"));
        encoder.start();
        for (int n = 0; n < 3; n++) {
            encoder.queueSamples(ShortBuffer.wrap(new short[100]), 100, n * 10000L);
        }
        awaitQueued(2);
        encoder.stop();
        encoder.waitForWorker();
    }

    @Test
    public void recordingWhileNotStreamingGivesTheOutputBuffersBack() throws Exception {
        VideoEncoder encoder = videoEncoder(true, recording().getPath());
        // 15 frames need more than the codec's 10 buffers
        Thread feeder = inBackground(() -> feed(encoder, 0, 15));
        feeder.join(3000);
        boolean fed = !feeder.isAlive();
        encoder.stop();
        assertTrue(joins(encoder));
        assertTrue(fed);
    }

    @Test
    public void aBitrateChangeWhileRecordingKeepsStreamingAndRecording() throws Exception {
        streaming();
        File file = recording();
        VideoEncoder encoder = videoEncoder(true, file.getPath());
        feed(encoder, 0, 3);
        awaitQueued(2);
        encoder.setBitrate(500000);
        feed(encoder, 3, 2);
        awaitQueued(4);
        encoder.stop();
        assertTrue(joins(encoder));
        assertEquals(4 * 24, file.length());
    }

    @Test
    public void stoppingAfterABitrateChangeEndsTheWaitingWorker() throws Exception {
        VideoEncoder encoder = videoEncoder(false, null);
        encoder.setBitrate(500000);
        awaitWorker(encoder, Thread.State.WAITING);
        encoder.stop();
        assertTrue(joins(encoder));
    }

    @Test
    public void stoppingBetweenTheWorkersCheckAndItsWaitIsNotLost() throws Exception {
        VideoEncoder encoder = videoEncoder(false, null);
        // the worker has seen the bitrate change and waits to enter paused's monitor
        synchronized (ReflectionHelpers.getField(encoder, "paused")) {
            encoder.setBitrate(500000);
            awaitWorker(encoder, Thread.State.BLOCKED);
            encoder.stop();
        }
        assertTrue(joins(encoder));
    }

    @Test
    public void aBitrateChangeWaitsForTheWorkerToGiveBackItsOutputBuffer() throws Exception {
        streaming();
        VideoEncoder encoder = videoEncoder(true, recording().getPath());
        Thread feeder;
        // the worker holds the second frame's output buffer while it waits to store it
        synchronized (ReflectionHelpers.getField(encoder, "bufferLock")) {
            feed(encoder, 0, 2);
            awaitWorker(encoder, Thread.State.BLOCKED);
            feeder = inBackground(() -> {
                encoder.setBitrate(500000);
                feed(encoder, 2, 3);
            });
            for (int i = 0; i < 500 && feeder.isAlive() && feeder.getState() != Thread.State.WAITING; i++) {
                Thread.sleep(10);
            }
        }
        feeder.join(3000);
        awaitQueued(4);
        encoder.stop();
        assertTrue(joins(encoder));
    }

    @Test
    public void stoppingWaitsForTheQueuedMuxerWrites() throws Exception {
        streaming();
        File file = recording();
        VideoEncoder encoder = videoEncoder(true, file.getPath());
        // a slow write holds the muxer thread, so the frames' writes wait behind it
        CountDownLatch slowWrite = new CountDownLatch(1);
        ReflectionHelpers.<Handler>getField(encoder, "muxerHandler").post(() -> {
            try {
                slowWrite.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        feed(encoder, 0, 4);
        awaitQueued(3);
        encoder.stop();
        Thread joining = inBackground(encoder::joinThreads);
        joining.join(500);
        slowWrite.countDown();
        joining.join(3000);
        assertFalse(joining.isAlive());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int n = 1; n < 4; n++) {
            expected.write(frame(n * 10, IDENTITY));
        }
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(file.toPath()));
    }
}
