// Stand-in for Vitamio's (io.vov.vitamio) media player, not rebuilt: it decodes nothing. It keeps
// the data source and surface, and prepareAsync reports, on the main looper, the file opened
// (info 704), prepared and a 640x480 video size to the listeners set; start/stop/release keep state.
package io.vov.vitamio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

public class MediaPlayer {
    private static final int MEDIA_INFO_FILE_OPEN_OK = 704;
    private static final int VIDEO_WIDTH = 640;
    private static final int VIDEO_HEIGHT = 480;

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(MediaPlayer mp, int width, int height);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnInfoListener onInfoListener;
    private String dataSource;
    private Surface surface;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private int videoWidth;
    private int videoHeight;
    private long audioTrack;
    private static long lastAudioTrack;

    public MediaPlayer(Context context) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    public void prepareAsync() {
        if (released || dataSource == null) {
            throw new IllegalStateException("prepareAsync called with no data source or after release");
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(MediaPlayer.this, MEDIA_INFO_FILE_OPEN_OK, 0);
                }
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(MediaPlayer.this);
                }
                videoWidth = VIDEO_WIDTH;
                videoHeight = VIDEO_HEIGHT;
                if (onVideoSizeChangedListener != null) {
                    onVideoSizeChangedListener.onVideoSizeChanged(MediaPlayer.this, videoWidth, videoHeight);
                }
            }
        });
    }

    /**
     * The listener is dropped, so no buffering percentages are ever reported, whereas Vitamio's
     * player calls it as a stream buffers.
     */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    /**
     * The listener is dropped, so completion is never reported, whereas Vitamio's player calls it
     * when playback reaches the end.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Opens the audio output of the opened file and answers its handle. */
    public long audioTrackInit() {
        synchronized (MediaPlayer.class) {
            return ++lastAudioTrack;
        }
    }

    public void audioInitedOk(long audioTrack) {
        this.audioTrack = audioTrack;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void start() {
        if (!prepared || released) {
            throw new IllegalStateException("start called before prepared or after release");
        }
        playing = true;
    }

    public void stop() {
        playing = false;
        prepared = false;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        prepared = false;
        released = true;
        surface = null;
        audioTrack = 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
