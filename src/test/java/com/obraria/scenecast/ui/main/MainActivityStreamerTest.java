package com.obraria.scenecast.ui.main;

import android.hardware.Camera;
import android.widget.FrameLayout;

import com.obraria.scenecast.AppTestCase;
import com.obraria.scenecast.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

import eu.ixvetix.streamer.CameraPreview2;
import eu.ixvetix.streamer.RtmpStreamer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MainActivityStreamerTest extends AppTestCase {

    /** The streamer's native init refuses (the library has expired); the main screen goes on. */
    @Test
    public void streamerInitReportsTheLibraryExpiredAndThePreviewIsAdded() {
        signIn("streamer-init-user");
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        MainActivity activity = startMain().get();

        FrameLayout surface = (FrameLayout) activity.findViewById(R.id.surface_view);
        await(() -> surface.getChildCount() == 1);
        assertTrue(surface.getChildAt(0) instanceof CameraPreview2);
        assertFalse(activity.isFinishing());
        // the streamer stays in the expired state (code -1): it can't be made ready to go live
        try {
            RtmpStreamer.getInstance().reset();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("Cannot reset from [STATE_LIB_EXPIRED], need [STATE_STOPPED] or [STATE_READY]", e.getMessage());
        }
    }
}
