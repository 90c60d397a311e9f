/*
 * Probes how the device encoder handles frames and caches the findings per camera preview size.
 * loadOrRunTests either reads a JSON settings file or, when none exists, runs two kinds of test.
 * For each preview size it runs a line padding check, and afterwards it runs a single chroma
 * layout check. Each test encodes frames through TestEncoder and reads the decoded frames back
 * through the native test functions. Results live in two static fields, settingsList and
 * colorFormat, which the lookup methods and applyPadding read. Because settingsList stays null
 * until loadOrRunTests fills it, the lookups must only be used after that call.
 */
package eu.ixvetix.streamer;

import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import eu.ixvetix.streamer.encoders.TestEncoder;
import eu.ixvetix.streamer.manager.CameraManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tests the encoder and registers its capabilities.
 *
 */
public class MCSTester {

    /**
     * The file lives at the root of external storage. Whether it exists decides between testing
     * and loading.
     */
    private static File           settingsFile    = new File(Environment.getExternalStorageDirectory() + "/eu_ixvetix_android_rtmp.settings");
    /**
     * Keeps -100 unless testColorFormat matches one of its cases or a settings file supplies a
     * value. The test itself assigns only the values 1 to 4.
     */
    private static int            colorFormat     = -100;
    /**
     * Holds one entry per tested or loaded resolution, in the order the preview sizes were listed.
     */
    private static List<PerResolutionSettings> settingsList;

    /** Creates the images fed to an encoder test. */
    static public abstract class TestImageFactory {
        /**
         * Returns the frames to encode, in order. The index of each frame is the index used to
         * read the native test results back.
         */
        abstract public List<byte[]> createImages();
    }

    /** Loads the test results from the settings file, or runs the tests and saves them. */
    static int loadOrRunTests(boolean forceTest, CameraManager cameraManager) {
        // Tests run only when no settings file exists. An unreadable file is deleted and -1 is
        // returned, so the next call tests again; a failed test returns -1 and saves nothing.
        if (!settingsFile.exists()) {// Test
            try {
                settingsList = new ArrayList<PerResolutionSettings>();
                // forceTest is passed through to the manager and only affects which sizes are
                // listed.
                List<Camera.Size> resolutions = cameraManager.listPreviewSizes(forceTest);
                for(Camera.Size res : resolutions) {
                    Log.d("MCS_Tester_Java", String.format("testing encoder for resolution %dx%d", res.width, res.height));
                    PerResolutionSettings s = new PerResolutionSettings();
                    s.width = res.width;
                    s.height = res.height;
                    // The entry has to be added before the test runs, because testLinePadding
                    // finds it again through findResolutionSettings to record what it detects.
                    settingsList.add(s);
                    if (testLinePadding(s.width, s.height) < 0)
                        return -1;
                }

                //getting color Format

                if (testColorFormat() < 0)
                    return -1;
            } catch (Exception e) {
                Log.d("MCS_Tester_Java", String.format("failed during tests"), e);
                return -1;
            }

            // The file is written only after every resolution and the color test have passed. If
            // writing fails, that is only logged, and the method still returns 0 with the results
            // held in memory.
            Log.d("MCS_Tester_Java", String.format("saving test results to settings file"));
            JSONObject jsonObj = new JSONObject();
            // Write test results to file
            try {
                // The SDK level is stored so the read path can tell that the OS has been updated
                // since the tests ran and test again.
                jsonObj.put("apiVersionUsed", Build.VERSION.SDK_INT);
                jsonObj.put("colorFormat", colorFormat);

                JSONArray settingsJSONArray = new JSONArray();
                for(PerResolutionSettings s : settingsList) {
                    JSONObject settingsJSON = new JSONObject();
                    settingsJSON.put("width", s.width);
                    settingsJSON.put("height", s.height);
                    settingsJSON.put("hasLinePadding", s.hasLinePadding);
                    settingsJSON.put("linePaddingSize", s.linePaddingSize);
                    settingsJSON.put("hasPlanePadding", s.hasPlanePadding);
                    settingsJSONArray.put(settingsJSON);
                }
                jsonObj.put("perResolutionSettings", settingsJSONArray);
                try (FileOutputStream fout = new FileOutputStream(settingsFile)) {
                    // The JSON is indented with 4 spaces. The keys written here are the ones the
                    // read path requires.
                    Log.d("MCS_Tester_Java", String.format("writing to file [%s] the following json \n%s\n", settingsFile.getAbsolutePath(), jsonObj.toString(4)));
                    fout.write(jsonObj.toString(4).getBytes());
                }
            } catch (JSONException e) {
                Log.d("MCS_Tester_Java", String.format("Failed creating json to save settings"), e);
            } catch (Exception e) {
                Log.d("MCS_Tester_Java", String.format("Failed creating settings file"), e);
            }
        } else {
            // Use file
            try {
                Log.d("MCS_Tester_Java", String.format("Loading codec information from settings file"));
                byte[] settingsFileContent;
                try (FileInputStream fin = new FileInputStream(settingsFile)) {
                    // available() is used as the file length and filled with one read call. The
                    // bytes are then decoded with the default charset, the same one getBytes used
                    // when writing.
                    settingsFileContent = new byte[fin.available()];
                    fin.read(settingsFileContent);
                }
                String settingsStr = new String(settingsFileContent);
                Log.d("MCS_Tester_Java", String.format("The following json was read from [%s]: \n%s\n", settingsFile.getAbsolutePath(), settingsStr));
                JSONObject settingsJsonObj = new JSONObject(settingsStr);
                int oldSDKVersion = settingsJsonObj.getInt("apiVersionUsed");
                // A file from an older SDK is deleted and the method calls itself. With the file
                // gone, that call takes the testing branch. A file with an equal or newer SDK
                // level is used as it is.
                if(oldSDKVersion < Build.VERSION.SDK_INT) {
                    Log.d("MCS_Tester_Java", String.format("Settings file has an older api version (%d in file, %d current), redoing tests...", oldSDKVersion, Build.VERSION.SDK_INT));
                    settingsFile.delete();
                    return loadOrRunTests(forceTest, cameraManager);
                }
                colorFormat = settingsJsonObj.getInt("colorFormat");
                settingsList = new ArrayList<PerResolutionSettings>();
                // Each of these keys is required. A missing key or a wrong type throws
                // JSONException, which the catch below turns into deleting the file and returning
                // -1.
                JSONArray resolutionsJSONArray = settingsJsonObj.getJSONArray("perResolutionSettings");
                for(int i = 0 ; i < resolutionsJSONArray.length() ; i++) {
                    JSONObject resolutionJSON = resolutionsJSONArray.getJSONObject(i);
                    PerResolutionSettings newRes = new PerResolutionSettings();
                    newRes.width = resolutionJSON.getInt("width");
                    newRes.height = resolutionJSON.getInt("height");
                    newRes.hasLinePadding = resolutionJSON.getBoolean("hasLinePadding");
                    newRes.linePaddingSize = resolutionJSON.getInt("linePaddingSize");
                    newRes.hasPlanePadding = resolutionJSON.getBoolean("hasPlanePadding");

                    settingsList.add(newRes);
                }
            } catch (Exception e) {
                Log.d("MCS_Tester_Java", String.format("failed reading json with settings"), e);
                settingsFile.delete();
                return -1;
            }
        }

        return 0;
    }

    /** Sets the color representation format that is allowed for this camera. */
    static int testColorFormat() {
        int result = 0;
        // Both frames are 640x480 with a black luma plane. In the first, the chroma holds a U
        // plane of 127 followed by a V plane of 0. In the second, the chroma holds interleaved
        // U=127, V=0 pairs.
        List<byte[]> tstImgList = MCSTester.runImageFactoryTest("color format test",
                new MCSTester.TestImageFactory() {
            @Override
            public List<byte[]> createImages() {
                int frameWidth  = 640;
                int frameHeight = 480;
                int frameIntensity = 127;
                List<byte[]> imgList = new ArrayList<byte[]>();
                imgList.add(MCSTester.createBlueYuvFrame(frameWidth, frameHeight, frameIntensity));
                imgList.add(MCSTester.createBlueNv12Frame(frameWidth, frameHeight, frameIntensity));
                return imgList;
            }
        }, 640, 480);
        if (tstImgList == null) {
            result = -1;
        } else {
            Log.d("MCS_Tester_Java", String.format("test finished succesfully"));

            // The first image is a plane/planar (420p)
            // The second image is a semi-planar (420sp)
            int u1 = FfmpegNdk.getTestU(0);
            int v1 = FfmpegNdk.getTestV(0);
            int u2 = FfmpegNdk.getTestU(1);
            int v2 = FfmpegNdk.getTestV(1);
            Log.d("MCS_Tester_Java", String.format("u/v = %d/%d, %d/%d", u1, v1, u2, v2));

            // If the planar frame comes back with both values in the middle band, the interleaved
            // frame decides between 1 (U high, V low) and 2 (U low, V high).
            if (((u1 > 4267200) && (u1 < 5486400))
                    && ((v1 > 4267200) && (v1 < 5486400))) {
                if ((u2 > 9144000) && (v2 < 609600)) {
                    //semi-planar
                    colorFormat = 1;
                } else if ((u2 < 609600) && (v2 > 9144000)) {
                    //something else semi-planar
                    colorFormat = 2;
                }
            }

            // This is the mirror case, with the interleaved frame in the middle band and the
            // planar frame deciding between 4 and 3. The two blocks can't both assign, because the
            // first needs u1 in the middle band and this one needs it outside.
            if (((u2 > 4267200) && (u2 < 5486400))
                    && ((v2 > 4267200) && (v2 < 5486400))) {
                if ((u1 > 9144000) && (v1 < 609600)) {
                    //planar
                    colorFormat = 4;
                } else if ((u1 < 609600) && (v1 > 9144000)) {
                    //something else planar
                    colorFormat = 3;
                }
            }
        }
        // The method returns 0 even when no case matched, leaving colorFormat unchanged. It
        // returns -1 only when the encoder test failed.
        return result;
    }

    /** Detects whether the encoder adds line padding for the given resolution. */
    static int testLinePadding(int frameWidth, int frameHeight) {
        Log.d("MCS_Tester_Java", String.format("testing line padding"));
        // Only the first width*height bytes, the luma plane, are compared below.
        byte [] frame = SampleImage.createColorBarFrame(frameWidth, frameHeight);

        List<byte []> colorBarInputList = new ArrayList<byte[]>();
        colorBarInputList.add(frame);
        Log.d("MCS_Tester_Java", String.format("starting test: %dx%d", frameWidth, frameHeight));
        List<byte[]> colorMatchOutputList = MCSTester.runEncoderTest("line padding test", colorBarInputList,
                frameWidth, frameHeight);

        if(colorMatchOutputList == null) {
            return -1;
        }

        Log.d("MCS_Tester_Java", String.format("test returned succesfully"));
        byte[] colorMatchOutput = colorMatchOutputList.get(0);

        int numDiffs = 0;
        int numPixels = frameWidth * frameHeight;

        Log.d("MCS_Tester_Java", String.format("calculating difference between input and output image"));
        // Compare output image with input image ...
        for(int i = 0 ; i < numPixels ; i++) {
            numDiffs += Math.abs( (frame[i] & 255) - (colorMatchOutput[i] & 255) );
        }

        Log.d("MCS_Tester_Java", String.format("difference is %d", numDiffs));
        // The threshold is an average difference of 8 per luma byte. For 640x480 that is 307200 *
        // 8 = 2457600.
        if(numDiffs > numPixels * 8) {
            // probability for large difference is too high; check padding
            PerResolutionSettings s = findResolutionSettings(frameWidth, frameHeight);
            int [] paddingPossibilities = {16, 32, 48, 64, 96};
            Log.d("MCS_Tester_Java", String.format("%dx%d: difference is over threshold (%s), doing more checks", frameWidth, frameHeight, numPixels * 8));
            // check out pad differences
            for ( int pad : paddingPossibilities ) {
                int padDiff = 0;
                int inputIdx = 0;
                // Output byte i is compared with input byte i + row*pad. This reads the input as
                // if each row were pad bytes longer. Example: width 640, pad 16, i = 640 compares
                // output[640] with frame[656].
                for(int i = 0 ; i < numPixels ; i++) {
                    padDiff += Math.abs( (frame[inputIdx + i] & 255) - (colorMatchOutput[i] & 255) );

                    // go to next line
                    if(i % frameWidth == frameWidth - 1)
                        inputIdx += pad;
                }
                Log.d("MCS_Tester_Java", String.format("%dx%d: difference with padding %d is %d", frameWidth, frameHeight, pad, padDiff));
                if ( padDiff < numPixels * 8 ) {
                    Log.d("MCS_Tester_Java", String.format("%dx%d: second difference confirms line padding of %d", frameWidth, frameHeight, pad));
                    s.hasLinePadding = true;
                    s.linePaddingSize = pad;
                }
            }

            // With no match, the entry keeps hasLinePadding false and a size of -1, and the method
            // still returns 0.
            if ( !s.hasLinePadding ) {
                Log.d("MCS_Tester_Java", String.format("Couldn't find a matching line padding for %dx%d", frameWidth, frameHeight));
            }
        } else {
            Log.d("MCS_Tester_Java", String.format("difference give high probability there is no line padding on %dx%d", frameWidth, frameHeight));
        }

        return 0;
    }

    /** Launch encoder test. */
    static List<byte[]> runImageFactoryTest(String testTitle, TestImageFactory imageFactory, int frameWidth, int frameHeight) {
        return runEncoderTest(testTitle, imageFactory.createImages(), frameWidth, frameHeight);
    }

    /**
     * The order of steps matters: encode with TestEncoder, run native testVideo over the frame
     * count, copy each decoded frame, then clean up. A negative code from testVideo returns null
     * before anything is copied.
     */
    static List<byte[]> runEncoderTest(String testTitle, List<byte[]> imgList, int frameWidth, int frameHeight) {
        int [] returnCode = new int[1];

        List<byte[]> outputList = new ArrayList<byte[]>();

        Log.e("MCS_Tester_Java", "before enqueuTestimages");
        TestEncoder enc = new TestEncoder(frameWidth, frameHeight);
        enc.encodeFrames(imgList);
        Log.e("MCS_Tester_Java", "after enqueuTestimages");
        returnCode[0] = FfmpegNdk.testVideo(imgList.size());
        if(returnCode[0] < 0) {
            Log.d("MCS_Tester_Java", String.format("%s: Failed in streamer test: error code %d", testTitle, returnCode[0]));
            return null;
        } else {
            Log.d("MCS_Tester_Java", String.format("%s: tester error code is OK", testTitle));
        }

        for(int i =0 ; i < imgList.size() ; i++) {
            // Each buffer holds a 4:2:0 frame: a full luma plane plus two quarter-size chroma
            // planes. For 640x480 that is 460800 bytes.
            byte [] colorMatchOutput = new byte[frameWidth * frameHeight * 3 / 2];
            FfmpegNdk.getTestFrame(colorMatchOutput, i);
            outputList.add(colorMatchOutput);
        }

        FfmpegNdk.cleanupAfterTest(imgList.size());

        return outputList;
    }

    /** Full blue planar YUV frame. */
    static byte [] createBlueYuvFrame(int frameWidth, int frameHeight, int frameIntensity) {
        // The layout is planar: luma bytes 0..n-1, the U plane at n..n+n/4-1, and the V plane in
        // the next n/4 bytes. For 640x480, U starts at 307200 and V at 384000.
        final byte [] frame = new byte[frameWidth * frameHeight * 3 / 2];
        int numberOfPixels = frameWidth * frameHeight;

        Log.d("MCS_Tester_Java", String.format("setting up first frame (full blue YUV)"));
        for(int i = 0; i < numberOfPixels; i++) {
            frame[i] = 0;
        }

        for(int i = 0; i < numberOfPixels / 4; i++) {
            frame[numberOfPixels + i] = (byte)frameIntensity;
            frame[numberOfPixels / 4 + numberOfPixels + i] = 0;
        }

        return frame;
    }

    /** Full blue NV12 frame. */
    static byte [] createBlueNv12Frame(int frameWidth, int frameHeight, int frameIntensity) {
        final byte [] frame = new byte[frameWidth * frameHeight * 3 / 2];
        int numberOfPixels = frameWidth * frameHeight;

        Log.d("MCS_Tester_Java", String.format("setting up second frame (full blue NV12)"));
        for(int i = 0 ; i < numberOfPixels; i++) {
            frame[i] = 0;
        }

        // After the luma plane, chroma bytes alternate as U,V pairs. Pair i sits at n+2i and
        // n+2i+1, which fills the same n/2 bytes as the planar frame.
        for(int i = 0 ; i < numberOfPixels / 4; i++) {
            frame[i * 2 + numberOfPixels] = (byte)frameIntensity;
            frame[i * 2 + numberOfPixels + 1] = 0;
        }

        return frame;
    }

    /** Whether line padding was detected for the resolution. */
    static boolean hasLinePadding(int frameWidth, int frameHeight) {
        PerResolutionSettings r = findResolutionSettings(frameWidth, frameHeight);
        if(r == null)
            return false;
        else
            return r.hasLinePadding;
    }

    /** Applies the detected line and plane padding of the resolution to a frame. */
    public static byte[] applyPadding(byte[] originalImage, int frameWidth, int frameHeight) {
        // With no padding recorded, or for an unknown resolution, the input array itself is
        // returned.
        byte[] paddedImage = originalImage;

        // Line padding is applied first, so plane padding works on the already expanded frame.
        if(hasLinePadding(frameWidth, frameHeight)) {
            Log.d("MCS_Tester_Java", String.format("adding line padding to image of size %d", paddedImage.length));
            paddedImage = Utils.expandFrame(paddedImage, frameWidth, frameHeight, getLinePaddingSize(frameWidth, frameHeight));
        }

        if(hasPlanePadding(frameWidth, frameHeight)) {
            Log.d("MCS_Tester_Java", String.format("adding plane padding to image of size %d", paddedImage.length));
            paddedImage = Utils.padToBlock(paddedImage);
        }

        return paddedImage;
    }

    /**
     * The defaults mean no padding and an unknown padding size. The tests here never set
     * hasPlanePadding to true; only a loaded settings file can.
     */
    static public class PerResolutionSettings {
        int width = 0;
        int height = 0;
        boolean hasLinePadding = false;
        int linePaddingSize = -1;
        boolean hasPlanePadding = false;
    }

    /**
     * Line padding size.
     *
     * @param frameWidth width of the picture
     * @param frameHeight height of the picture
     * @return the line padding size, or -1 if the resolution is unknown
     */
    static int getLinePaddingSize(int frameWidth, int frameHeight) {
        // A resolution that is listed but has no detected padding also returns -1, the default
        // size.
        PerResolutionSettings r = findResolutionSettings(frameWidth, frameHeight);
        if(r == null)
            return -1;
        else
            return r.linePaddingSize;
    }

    /** Plane padding. */
    static boolean hasPlanePadding(int frameWidth, int frameHeight) {
        PerResolutionSettings r = findResolutionSettings(frameWidth, frameHeight);
        if(r == null)
            return false;
        else
            return r.hasPlanePadding;
    }

    /** Color format getter. */
    static int getColorFormat() {
        // The value is -100 until a test match or a loaded file sets it.
        return colorFormat;
    }

    /**
     * Retrieves test results according to camera resolution/size
     *
     * @param frameWidth width of the picture
     * @param frameHeight height of the picture
     * @return the settings with the results if found; <b>null</b> if not
     */
    static PerResolutionSettings findResolutionSettings(int frameWidth, int frameHeight) {
         // This is a linear scan that returns the first entry with both sizes equal. It depends on
         // loadOrRunTests having created settingsList.
         for(PerResolutionSettings res : settingsList) {
            if(res.width == frameWidth && res.height == frameHeight)
                return res;
        }
        return null;
    }

}
