package eu.ixvetix.streamer;

public class Utils {
    /* Treats the frame as YUV 420: the first two thirds are the Y plane, followed by
       chroma data of half the Y size.
       If the Y plane is not a multiple of the block size, it is padded with zeros up to
       the next block and the chroma data is moved behind the padding.
    */

    static byte[] padToBlock(byte frame[]){
        int blk = 2048; // Y plane size must be a multiple of this block
        // allocate new memory and copy the data if the gotten frame is too short
        byte newFrame[];
        // Example: 1920x1080 gives 3,110,400 bytes and a Y size of 2,073,600. That leaves 1024
        // over a multiple of 2048, so 1024 zero bytes are inserted and the result has 3,111,424
        // bytes.
        int ysize = (frame.length/3)*2;
        if(ysize%blk != 0){
            //pad the img with zero till the next block
            int needed = (blk - (ysize % blk));
            // allocate desired new size
            newFrame = new byte[frame.length+needed];
            // copy the first part
            System.arraycopy(frame, 0, newFrame, 0, ysize);
            // fill with zeros
            for (int i = 0; i < needed; i++) {
                newFrame[ysize+i] = 0;
            }
            // copy U and V channels
            System.arraycopy(frame, ysize, newFrame, ysize+needed, ysize / 2);
            return newFrame;
        }
        // An already aligned frame comes back as the same array, not a copy.
        return frame;
    }

    /**
     * Inserts expand zero bytes after every width bytes of input, chroma rows included. Example:
     * width 4 and expand 2 turn each 4-byte row into 6 bytes.
     */
    static byte[] expandFrame(byte[] frame, int width, int height, int expand){
        byte newFrame[] = new byte[(width+expand)*height*3/2];
        int pad = 0;
        for (int i = 0; i < frame.length; i++) {
            newFrame[pad+i] = frame[i];
            if(i%width == (width - 1)){
                pad += expand;
            }
        }
        return newFrame;
    }
}
