package eu.ixvetix.streamer;

/**
 * Test pictures for the encoder tests.
 */
public class SampleImage {

    // Eight vertical bars, BT.601: white, yellow, cyan, green, magenta, red, blue, black.
    private static final int[] BAR_Y = {235, 210, 170, 145, 106, 81, 41, 16};
    private static final int[] BAR_U = {128, 16, 166, 54, 202, 90, 240, 128};
    private static final int[] BAR_V = {128, 146, 16, 34, 222, 240, 110, 128};

    /**
     * Colour bars as a semi-planar YUV 420 frame (the layout TestEncoder feeds the encoder):
     * width*height luma bytes, then height/2 rows of U/V pairs, width*height*3/2 bytes in all.
     */
    static byte[] createColorBarFrame(int width, int height) {
        byte[] frame = new byte[width * height * 3 / 2];
        int numberOfPixels = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                frame[y * width + x] = (byte) BAR_Y[x * 8 / width];
            }
        }
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width; x += 2) {
                int bar = x * 8 / width;
                frame[numberOfPixels + y * width + x] = (byte) BAR_U[bar];
                frame[numberOfPixels + y * width + x + 1] = (byte) BAR_V[bar];
            }
        }
        return frame;
    }
}
