/*
 * Holds a frame's bytes with timestamp and rotation; the array is stored, not copied.
 */
package eu.ixvetix.streamer.datastructures;

public class DataPacket {
    public byte[] data;
    public long timestamp;
    public int rotation;

    public DataPacket(byte[] data, long timestamp, int rotation) {
        this.data = data;
        this.timestamp = timestamp;
        this.rotation = rotation;
    }
}
