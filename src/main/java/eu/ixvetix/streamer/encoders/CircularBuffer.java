package eu.ixvetix.streamer.encoders;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Holds encoded chunks, each with its BufferInfo, in one circular byte store until the muxer
 * thread has written them; chunks come out oldest first. The store first holds spanMs of the
 * format's bit rate and can grow to MAX_GROWTH times that.
 */
public class CircularBuffer {

    private static final int MAX_GROWTH = 8;

    private static class Chunk {
        int offset;
        int size;
        long presentationTimeUs;
        int flags;
    }

    private ByteBuffer store;
    private final int maxCapacity;
    private final ArrayDeque<Chunk> chunks = new ArrayDeque<>();
    /** Where the next chunk starts. */
    private int head = 0;

    public CircularBuffer(MediaFormat format, int spanMs) {
        int capacity = (int) ((long) format.getInteger(MediaFormat.KEY_BIT_RATE) / 8 * spanMs / 1000);
        store = ByteBuffer.allocateDirect(capacity);
        maxCapacity = capacity * MAX_GROWTH;
    }

    /**
     * Copies the remaining bytes of data, with info's time and flags. A chunk is kept in one piece:
     * it goes at the head, or at the start of the store once the end is reached, and never over
     * the oldest chunk. Returns the chunk's place in the queue, or -1 when there is no room.
     */
    public synchronized int add(ByteBuffer data, MediaCodec.BufferInfo info) {
        int size = data.remaining();
        int offset;
        if (chunks.isEmpty()) {
            head = 0;
        }
        if (chunks.isEmpty() || chunks.peekLast().offset >= chunks.peekFirst().offset) {
            // not wrapped: free space after the head, then before the oldest chunk
            int tail = chunks.isEmpty() ? store.capacity() : chunks.peekFirst().offset;
            if (store.capacity() - head >= size) {
                offset = head;
            } else if (tail > size) {
                offset = 0;
            } else {
                return -1;
            }
        } else if (chunks.peekFirst().offset - head > size) {
            offset = head;
        } else {
            return -1;
        }
        store.position(offset);
        store.put(data);
        Chunk chunk = new Chunk();
        chunk.offset = offset;
        chunk.size = size;
        chunk.presentationTimeUs = info.presentationTimeUs;
        chunk.flags = info.flags;
        chunks.addLast(chunk);
        head = offset + size;
        return chunks.size() - 1;
    }

    /**
     * Doubles the store, up to MAX_GROWTH times its first size, copying the chunks to its start in
     * order. False when it has reached that size.
     */
    public synchronized boolean increaseSize() {
        if (store.capacity() >= maxCapacity) {
            return false;
        }
        ByteBuffer bigger = ByteBuffer.allocateDirect(Math.min(store.capacity() * 2, maxCapacity));
        for (Chunk chunk : chunks) {
            ByteBuffer src = store.duplicate();
            src.limit(chunk.offset + chunk.size).position(chunk.offset);
            chunk.offset = bigger.position();
            bigger.put(src);
        }
        head = bigger.position();
        store = bigger;
        return true;
    }

    /**
     * Sets info to the oldest chunk (offset into the returned buffer, size, time, flags) and returns
     * a view of the store positioned on it. The chunk stays until removeTail.
     */
    public synchronized ByteBuffer getTailChunk(MediaCodec.BufferInfo info) {
        Chunk chunk = chunks.peekFirst();
        info.set(chunk.offset, chunk.size, chunk.presentationTimeUs, chunk.flags);
        ByteBuffer view = store.duplicate();
        view.limit(chunk.offset + chunk.size).position(chunk.offset);
        return view;
    }

    public synchronized void removeTail() {
        chunks.pollFirst();
    }
}
