/*
 * Manages the single android.hardware.Camera this code holds: opening the back or front camera,
 * setting rotation in the RtmpStreamer singleton, configuring preview parameters, routing preview
 * frames, and controlling the torch. openCamera and switchCamera fill the camera field and the
 * frontCamera flag. applyOrientation pushes rotations into the streamer, and configureParameters
 * then reads the streamer's size and codec format to choose a preview format and a swap mode.
 * getCamera and openCamera are synchronized; the other methods are not, and several of them
 * dereference camera, so they expect one to be open.
 */
package eu.ixvetix.streamer.manager;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import eu.ixvetix.streamer.CameraPreview;
import eu.ixvetix.streamer.RtmpStreamer;
import eu.ixvetix.streamer.configuration.SpecialDevices;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraManager {

    /**
     * Null until a camera is opened and again after releaseCamera; openCamera opens a new one only
     * while this is null.
     */
    private Camera camera;
    /**
     * Facing used by the next open. openCamera overwrites it only when no camera is held, and
     * switchCamera toggles it.
     */
    private boolean frontCamera = false;
    /**
     * Together with videoStabilization, it is applied by configureParameters, but only when the
     * current camera supports the feature.
     */
    private boolean torchOn     = false;
    private boolean videoStabilization = false;

    /**
     * Stops at the first supported mode equal to continuous-video focus; returns false if none
     * matches.
     */
    private boolean hasContinuousFocus(Camera.Parameters parameters) {
        for (String s : parameters.getSupportedFocusModes()) {
            if (s.equals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Opens the first front-facing id in ascending order. It returns false and leaves camera
     * untouched when there is no front camera.
     */
    private boolean openFrontCamera () {
        boolean cameraOpened = false;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                camera = Camera.open(id);
                cameraOpened = true;
                break;
            }
        }
        return cameraOpened;
    }

    /**
     * Same scan as openFrontCamera but without opening anything. -1 means no front camera, which
     * switchCamera uses as its guard.
     */
    private int findFrontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the held camera's parameters, so camera must be non-null.
     */
    private boolean isStabilizationSupported(){
        Camera.Parameters params = camera.getParameters();
        Log.e("Stabilization", params.isVideoSnapshotSupported()+"");
        return params.isVideoStabilizationSupported();
    }

    private boolean isTorchSupported () {
        Camera.Parameters parameters = camera.getParameters();
        // The flash-mode list can be null on a camera without flash, hence the null check before
        // looping.
        List<String> flashModes = parameters.getSupportedFlashModes();
        if (flashModes != null) {
            for (String flashMode : flashModes) {
                if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both facings get rotation 90 and device rotation 90, except a front camera whose Build.MODEL
     * is in SpecialDevices, which gets rotation 270. The VideoEncoder constructor swaps width and
     * height only when the rotation is 90. So for example 640x480 is encoded as 480x640 normally,
     * but stays 640x480 on a listed device's front camera.
     */
    private void applyOrientation() {
        if (frontCamera)
        {
            Log.d("Alex", "here1");
            RtmpStreamer.getInstance().setRotation(90);
            RtmpStreamer.getInstance().setDeviceRotation(90);
            if (SpecialDevices.devices.contains(Build.MODEL)) {
                Log.d("Alex", "here2");
                RtmpStreamer.getInstance().setRotation(270);
                RtmpStreamer.getInstance().setDeviceRotation(90);
            }
        }
        else {
            Log.d("Alex", "here3");
            RtmpStreamer.getInstance().setRotation(90);
            RtmpStreamer.getInstance().setDeviceRotation(90);
        }
    }

    public synchronized Camera getCamera() {
        return camera;
    }

    /**
     * If a camera is already held, the frontCamera argument is ignored and the held camera is
     * returned. A failed back-camera open is only printed and leaves camera null. A missing front
     * camera throws RuntimeException.
     */
    public synchronized Camera openCamera(boolean frontCamera) {
        if (camera == null) {
            this.frontCamera = frontCamera;
            if (!frontCamera) {
                try {
                    camera = Camera.open();
                }
                catch(Exception ex) {
                    ex.printStackTrace();
                }
            } else if (!openFrontCamera()) {
                throw new RuntimeException("Device doesn't have a front camera");
            }
        }

        // Runs even when nothing was opened, reapplying the rotation for the stored facing.
        applyOrientation();

        return camera;
    }

    public void attachPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            try {
                // reconnect re-locks the camera to this process before the callback is set. An
                // IOException is printed and the callback is still attached.
                camera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.setPreviewCallback(callback);
        }
    }

    /**
     * Flips frontCamera and switches only if the device has a front camera. The old camera is
     * released before opening another, since only one can be held.
     */
    public void switchCamera(CameraPreview cameraPreview) throws IOException {
        /* Try to switch to front/back camera */
        int frontCameraId = findFrontCameraId();
        // Without a front camera nothing changes, not even the frontCamera flag.
        if (frontCameraId >= 0) {
            frontCamera = !frontCamera;
            // The new rotation is written before the reopen so that configureParameters below sets
            // the display orientation for the new facing.
            applyOrientation();

            // The old camera is released before the other one is opened, since only one camera can
            // be held at a time.
            releaseCamera();

            if (!frontCamera) {
                camera = Camera.open();
            } else {
                camera = Camera.open(frontCameraId);
            }

            // Applies the streamer's size, format, torch and stabilization to the freshly opened
            // camera before the preview restarts.
            configureParameters(RtmpStreamer.getInstance());

            if (camera != null) {
                camera.setPreviewDisplay(cameraPreview.getHolder());
                // Frames from the new camera go to the streamer singleton, the same target
                // resumePreview uses.
                camera.setPreviewCallback(RtmpStreamer.getInstance());
                camera.startPreview();
            }
        }
    }

    /**
     * Opens a camera if none is held. Only when a preview size is reported does it build every
     * setting on one Parameters object, applied by a single setParameters call. Any exception is
     * printed, leaving the camera with its earlier parameters.
     */
    public void configureParameters(RtmpStreamer streamer) {
            try{
                if (camera == null)
                    openCamera(frontCamera);

                camera.setDisplayOrientation(streamer.getDeviceRotation());

                Camera.Parameters parameters = camera.getParameters();

                if (parameters.getPreviewSize() != null) {
                    // The size comes from the streamer unswapped, while the encoder swaps it when
                    // the rotation is 90.
                    parameters.setPreviewSize(streamer.getWidth(), streamer.getHeight());
                    Log.d("CameraManager", "width: " + streamer.getWidth() + ", height: " + streamer.getHeight());

                    parameters.setRecordingHint(true);
                    if (hasContinuousFocus(parameters)) {
                        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    }

                    if (isTorchSupported())
                    {
                        if (torchOn)
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        else
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    }

                    if (isStabilizationSupported()) {
                        if (videoStabilization)
                            parameters.setVideoStabilization(true);
                        else
                            parameters.setVideoStabilization(false);
                    }

                    boolean hasNV12Format   = false;
                    boolean hasNV21Format   = false;
                    boolean hasYV12Format   = false;

                    // No camera preview format is nv12: ImageFormat.NV16 is 4:2:2, which the 4:2:0
                    // conversions and the encoder can't take, so it doesn't count as nv12.
                    for (Integer i : parameters.getSupportedPreviewFormats()) {
                        if (i == ImageFormat.YV12) {
                            Log.d("CameraManager", String.format("camera supports YV12 (format %d)", i));
                            hasYV12Format = true;
                        }
                        else if (i == ImageFormat.NV16) {
                            Log.d("CameraManager", String.format("camera supports NV16 (format %d)", i));
                        }
                        else if (i == ImageFormat.NV21) {
                            Log.d("CameraManager", String.format("camera supports NV21 (format %d)", i));
                            hasNV21Format = true;
                        }
                        Log.d("CameraManager", String.format("Have format with id %d", i));
                    }

                    // encoder format: 1 = nv12, 2 = nv21, 3 = yv12
                    // conversion mode: 0 = none, 1 = nv12/nv21 swap, 2 = yv12 to nv21, 3 = yv12 to nv12
                    if (RtmpStreamer.getMediaCodecFormat() == 2 && hasNV21Format)
                    {
                        // The branches are tried in order and the first match wins. For example,
                        // encoder format 1 with a camera offering NV21 and YV12 takes the NV21
                        // branch (swap mode 1) ahead of the YV12 one (mode 3). An exact match such
                        // as format 2 with NV21 gets mode 0.
                        Log.d("CameraManager", String.format("encoder has nv21 format and camera supports nv21, no conversion necessary"));
                        parameters.setPreviewFormat(ImageFormat.NV21);
                        streamer.setSwapMode(0);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 1 && hasNV12Format)
                    {
                        Log.d("CameraManager", String.format("encoder has nv12 format and camera supports nv12, no conversion necessary"));
                        parameters.setPreviewFormat(ImageFormat.NV16);
                        streamer.setSwapMode(0);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 3 && hasYV12Format)
                    {
                        Log.d("CameraManager", String.format("encoder has yv12 format and camera supports yv12, no conversion necessary"));
                        parameters.setPreviewFormat(ImageFormat.YV12);
                        streamer.setSwapMode(0);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 2 && hasNV12Format)
                    {
                        Log.d("CameraManager", String.format("encoder has nv21 format and camera supports nv12, using nv12 to nv21 conversion"));
                        parameters.setPreviewFormat(ImageFormat.NV16);
                        streamer.setSwapMode(1);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 1 && hasNV21Format)
                    {
                        Log.d("CameraManager", String.format("encoder has nv12 format and camera supports nv21, using nv21 to nv12 conversion"));
                        parameters.setPreviewFormat(ImageFormat.NV21);
                        streamer.setSwapMode(1);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 1 && hasYV12Format)
                    {
                        Log.d("CameraManager", String.format("encoder has nv12 format and camera supports yv12, using yv12 to nv12 conversion"));
                        parameters.setPreviewFormat(ImageFormat.YV12);
                        streamer.setSwapMode(3);
                    }
                    else if (RtmpStreamer.getMediaCodecFormat() == 2 && hasYV12Format)
                    {
                        Log.d("CameraManager", String.format("encoder has nv21 format and camera supports yv12, using yv12 to nv21 conversion"));
                        parameters.setPreviewFormat(ImageFormat.YV12);
                        streamer.setSwapMode(2);
                    }

                    // If no branch matched, the preview format and swap mode keep their previous
                    // values, and the streamer is still told whatever format the parameters hold.
                    streamer.setPreviewFormat(parameters.getPreviewFormat());

                    Log.d("CameraManager", String.format("Camera parameters: %dx%d at %d fps", streamer.getWidth(), streamer.getHeight(), streamer.getFrameRate()));

                    Log.d("CameraManager", String.format("Preview format id: %d", parameters.getPreviewFormat()));

                    // Nothing set above takes effect until here. The platform throws
                    // RuntimeException for an unsupported value, such as a preview size the camera
                    // lacks, and that exception is caught below.
                    camera.setParameters(parameters);
                    Log.d("CameraManager", String.format("Camera parameters: %dx%d at %d fps", streamer.getWidth(), streamer.getHeight(), streamer.getFrameRate()));
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
    }

    /**
     * Opens the requested facing only if no camera is held; otherwise the held camera's sizes are
     * listed. As a side effect it applies orientation. Sizes below 320x240 in either dimension are
     * dropped, so 176x144 is removed while 320x240 stays.
     */
    public List<Camera.Size> listPreviewSizes(boolean frontCamera) {
        openCamera(frontCamera);

        List<Camera.Size> fullSizes = camera.getParameters().getSupportedPreviewSizes();
        List<Camera.Size> selectedSizes = new ArrayList<>();

        for (Camera.Size size : fullSizes)
        {
            if (size.width >= 320 && size.height >= 240)
                selectedSizes.add(size);
        }
        return selectedSizes;
    }

    public void enableTorch() {
        // The flag is recorded even when the torch is unsupported, so that a later
        // configureParameters, for example after switchCamera, keeps the requested state.
        torchOn = true;
        if (isTorchSupported()) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);
        }
    }

    /**
     * Needs a held camera. Orientation is set first so that configureParameters uses the current
     * display rotation, and reconnect re-locks the camera before it is reconfigured and the
     * preview restarts.
     */
    public void resumePreview(CameraPreview cameraPreview) throws IOException{
        applyOrientation();
        camera.reconnect();
        configureParameters(RtmpStreamer.getInstance());
        camera.setPreviewDisplay(cameraPreview.getHolder());
        camera.setPreviewCallback(RtmpStreamer.getInstance());
        camera.startPreview();
    }

    public void disableTorch() {
        // Like enableTorch, the flag is kept so that later reconfiguration leaves the torch off.
        torchOn = false;
        if (isTorchSupported()) {
            Camera.Parameters params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(params);
        }
    }

    public void startPreview() {
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stopPreview() {
        if (camera != null)
            camera.stopPreview();
    }

    /**
     * Stops the preview and clears the callback before release so no further frames reach the old
     * callback. Setting camera to null lets openCamera open again, and the call does nothing when
     * no camera is held.
     */
    public void releaseCamera(){
        if (camera != null) {
            Log.d("CameraManager", String.format("releasing camera"));
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            Log.d("CameraManager", String.format("done releasing camera"));
        }
    }

    public boolean isFrontCamera(){
        return frontCamera;
    }
}
