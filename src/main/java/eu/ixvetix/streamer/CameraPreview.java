package eu.ixvetix.streamer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import eu.ixvetix.streamer.manager.CameraManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the display of the pictures _taken_ by the camera of
 * the device.
 * It is also responsible of drawing and simulating focus rectangle and
 * handling zoom. Uses a {@link eu.ixvetix.streamer.manager.CameraManager}
 *
 */
public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {

    /**
     * The manager is shared with the caller; both the camera and the preview lifecycle go through
     * it.
     */
    private CameraManager cameraManager;
    private SurfaceHolder holder;
    private RtmpStreamer streamer;

    // Focus rectangle display params
    private int focusLeft, focusTop, focusRight, focusBottom;
    private boolean focusRectVisible = false;
    private Paint paint;
    // Used to avoid actions from generating ghost results
    private boolean multiTouch = false;
    private float pinchDistance;

    /**
     * Builds the display spot and manages the interactions with the camera.
     *
     * @param context the context of the application
     * @param manager the camera manager: provides access to the camera and
     *                handles displays
     */
    public CameraPreview(Context context, CameraManager manager) {
        super(context);
        this.cameraManager = manager;

        this.streamer = RtmpStreamer.getInstance();

        // Install a SurfaceHolder.Callback so we get notified
        // when the underlying surface is created and destroyed.
        this.holder = getHolder();

        // Pass configurations of the streamer to the camera
        this.cameraManager.configureParameters(this.streamer);

        // Parameters are configured before the callback is registered, so they are in place before
        // any surface callback starts the preview.
        holder.addCallback(this);

        // SurfaceView skips onDraw by default, and the focus rectangle is drawn there.
        setWillNotDraw(false);
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * This method makes sure the focus area won't (literally) go off the
     * screen.
     *
     * @param coordinate the center coordinate in camera area space
     * @param boxSize    the size of the focus box
     * @return the start coordinate of the focus box
     */
    private int clampFocusCoordinate(int coordinate, int boxSize) {
        // Camera focus areas use a -1000..1000 space on each axis. A tap at the middle of a 1080
        // px wide view maps to 0, and with a 300 box it returns -150, giving a box from -150 to
        // 150.
        if ((coordinate + (boxSize / 2)) > 1000) {
            return 1000 - (boxSize * 3 / 2);
        } else if ((coordinate - (boxSize / 2)) < -1000) {
            return (boxSize / 2) - 1000;
        } else {
            return coordinate - (boxSize / 2);
        }
    }

    /**
     * Calculates the focus rectangle position and size.
     *
     * @param xCoordinate x coordinate of the tap on the screen
     * @param yCoordinate y coordinate of the tap on the screen
     * @param scaleFactor the factor to apply to the size of the rectangle
     * @return a rectangle that can be used to set the camera paramereters
     */
    private Rect buildFocusRect(float xCoordinate, float yCoordinate,
            float scaleFactor) {
        // At scale 1 the box is 300 units, which is 15% of the 2000-unit camera span.
        final int FOCUS_BOX_SIZE = Float.valueOf(300 * scaleFactor).intValue();

        // Calculates the focus area x/y coordinates based on the point tapped
        // camera area coordinates go from -1000 to 1000, based on the
        // center of the frame
        int posX = clampFocusCoordinate(Float.valueOf(
                xCoordinate / getWidth() * 2000f - 1000f).intValue(),
                FOCUS_BOX_SIZE);
        int posY = clampFocusCoordinate(Float.valueOf(
                yCoordinate / getHeight() * 2000f - 1000f).intValue(),
                FOCUS_BOX_SIZE);

        // Store the area in which the focus should be tried
        RectF focusRect = new RectF(posX, posY, posX + FOCUS_BOX_SIZE, posY
                + FOCUS_BOX_SIZE);

        // Convert to the integer rectangle used by the camera API
        return new Rect(
                Math.round(focusRect.left),
                Math.round(focusRect.top),
                Math.round(focusRect.right),
                Math.round(focusRect.bottom));
    }

    /**
     * Calculates the new zoom level and updates the camera settings.
     *
     * @param event      the motion event that was triggered
     * @param parameters the camera parameters to modify
     */
    private void applyPinchZoom(MotionEvent event,
            Camera.Parameters parameters) {
        // Get Max Zoom
        int maxZoom = parameters.getMaxZoom() - 1;
        // Get current zoom
        int currentZoom = parameters.getZoom();

        // Check event values
        float newDist = pointerDistance(event);

        // The 5 px dead band keeps finger jitter from changing zoom. With a baseline of 200, a
        // move to 204 changes nothing, and a move to 210 adds 2 levels and makes 210 the new
        // baseline.
        if (newDist > pinchDistance + 5) {
            // zoom in
            pinchDistance = newDist;
            // The baseline still moves when zoom is already at a limit, so reversing direction
            // reacts right away.
            if (currentZoom < maxZoom) {
                currentZoom += 2;
            }
        } else if (newDist < pinchDistance - 5) {
            // zoom out
            pinchDistance = newDist;
            if (currentZoom > 0) {
                currentZoom -= 2;
            }
        }

        // Apply the zoom levels
        parameters.setZoom(currentZoom);
        // The zoom level lives in the camera parameters, so it has no effect until they are set
        // back on the camera.
        this.cameraManager.getCamera().setParameters(parameters);
    }

    /**
     * Calculates the pointer distance for a {@link MotionEvent}.
     *
     * @param event  the motion detected
     * @return the distance between the first two pointers
     */
    private float pointerDistance(MotionEvent event) {
        // Needs at least two pointers, since it reads pointer index 1.
        float span_x = event.getX(0) - event.getX(1);
        float span_y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(span_x * span_x + span_y * span_y);
    }

    /**
     * Manages the focus request: generates the relevant topography draws it and
     * launches the focus routine.
     *
     * @param event the motion triggered: the @params coordinates will be
     *              retrieved.
     */
    public void focusAt(MotionEvent event) {
        try {
            // Cancel any focus triggered previously
            Camera camera = cameraManager.getCamera();
            // Cancel first so a pending focus callback from an earlier tap does not switch modes
            // after the new area is set.
            camera.cancelAutoFocus();

            // Save coordinates
            final float xCoordinate = event.getX();
            final float yCoordinate = event.getY();

            // Display the focus rectangle immediately
            Thread thread = new Thread(new FocusRectangle((int) xCoordinate,
                    (int) yCoordinate));
            thread.start();

            // Create the area to use the set the focus on
            Rect targetFocusRect = buildFocusRect(xCoordinate, yCoordinate,
                    1f);

            Camera.Parameters parameters = camera.getParameters();

            // Focus mode and areas are set only where the device supports them; otherwise
            // setParameters could reject them.
            if (parameters.getSupportedFocusModes().contains(
                    Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            if (parameters.getMaxNumFocusAreas() > 0) {
                List<Camera.Area> focusList = new ArrayList<Camera.Area>();
                // Camera.Area weights must be in 1..1000.
                Camera.Area focusArea = new Camera.Area(
                        targetFocusRect, 900);
                focusList.add(focusArea);

                parameters.setFocusAreas(focusList);
            }

            // Apply the change of focus area
            camera.setParameters(parameters);

            // Processes the focus
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // After a one-shot focus, return to continuous focus so later frames keep
                    // adjusting.
                    camera.cancelAutoFocus();

                    Camera.Parameters parameters = camera.getParameters();
                    if (parameters.getSupportedFocusModes().contains(
                            Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                        parameters.setFocusMode(
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                        camera.setParameters(parameters);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Manages the zoom request.
     *
     * @param event the motion event triggered that will be used to process the
     *              zoom state
     */
    public void handleZoomTouch(MotionEvent event) {
        Camera camera = cameraManager.getCamera();

        // A second finger going down records the starting distance that later MOVE events compare
        // against.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            // Get initial distance between the pointers
            pinchDistance = pointerDistance(event);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE
                && camera.getParameters().isZoomSupported()) {
            // Cancel focus: prevents focus from interfering with zoom.
            camera.cancelAutoFocus();
            applyPinchZoom(event, camera.getParameters());
        }
    }

    /**
     * Draws the focus rectangle (if active)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (focusRectVisible) {
            canvas.drawRect(focusLeft, focusTop, focusRight, focusBottom,
                    paint);
        }
    }

    /**
     * Handler for a touch event. Could call to display the focus area or
     * to apply a new zoom level.
     *
     * @param event the motion event triggered
     * @return <b>true</b> to acknowledge the event is processed (non
     * propagating)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Include a simple state system to avoid false positives
        if (event.getPointerCount() > 1) {
            // Remembers that a pinch happened, so the ACTION_UP that ends it is not taken as a
            // focus tap.
            multiTouch = true;

            if (event.getPointerCount() == 2) {
                handleZoomTouch(event);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && !focusRectVisible) {
            if (multiTouch) {
                multiTouch = false;
            } else {
                focusAt(event);
            }
        }

        // Returning true on ACTION_DOWN is what keeps the MOVE and UP events of the same gesture
        // coming to this view.
        return true;
    }

    /**
     * Called when the format or size of the surface changes.
     * Restarts the preview on the camera.
     *
     * @param holder the current surface's holder
     * @param format the format of the holder
     * @param w      the width of the holder area
     * @param h      the height of the holder area
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        Log.d("CameraPreview", "surfaceChanged");

        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.
        if (this.holder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            // Releasing and then restarting makes the preview pick up the new surface format and
            // size.
            cameraManager.releaseCamera();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }

        Log.d("CameraPreview",
                "actual width: " + getWidth() + ", actual height: "
                        + getHeight());
        Log.d("CameraPreview", "width: " + w + ", height: " + h);

        // make any resize, rotate or reformatting changes here
        // start preview with new settings
        try {
            // The camera may be null at this point, so the display is set only when it exists;
            // startPreview is called either way.
            if (cameraManager.getCamera() != null) {
                cameraManager.getCamera().setPreviewDisplay(this.holder);
            }
            cameraManager.startPreview();
        } catch (Exception e) {
            Log.d("CameraPreview", "Error starting camera preview: "
                    + e.getMessage());
        }
    }

    /**
     * Called when the camera preview comes up. Sets the display area of the
     * preview.
     *
     * @param holder the SurfaceHolder for the preview
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("CameraPreview", "surfaceCreated");
        // The Surface has been created, now tell the camera where to draw
        // the preview.
        try {
            cameraManager.getCamera().setPreviewDisplay(getHolder());
            cameraManager.startPreview();
        } catch (IOException e) {
            Log.d("CameraPreview", "Error setting camera preview: "
                    + e.getMessage());
            Log.d("CameraPreview", String.format(
                    "Failed starting camera with preview: %s", e));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the camera preview is over. Stops the camera preview.
     *
     * @param holder the SurfaceHolder used for this session
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("CameraPreview", "surfaceDestroyed");
        try {
            // Release errors are ignored because the surface is going away anyway.
            cameraManager.releaseCamera();
        } catch (Exception e) {
        }
    }

    /**
     * Internal class that handles the drawing of the focus rectangle.
     * It is launched in a Thread and modifies the coordinates until the focus
     * rectangle disappears.
     *
     */
    class FocusRectangle implements Runnable {
        public FocusRectangle(int x, int y) {
            // The fields are set on the calling thread before the thread starts, so the first
            // redraw already has the position.
            focusRectVisible = true;
            focusLeft = x - 60;
            focusTop = y - 35;
            focusRight = x + 60;
            focusBottom = y + 35;
        }

        @Override
        public void run() {
            for (int i = 0; i <= 25; i++) {
                if (i <= 9) {
                    focusLeft -= 1;
                    focusTop -= 1;
                    focusRight += 1;
                    focusBottom += 1;
                } else {
                    focusLeft += 1;
                    focusTop += 1;
                    focusRight -= 1;
                    focusBottom -= 1;
                }

                // Runs off the UI thread, so it must post the redraw instead of calling
                // invalidate().
                postInvalidate();
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            focusRectVisible = false;
            postInvalidate();
        }
    }

}
