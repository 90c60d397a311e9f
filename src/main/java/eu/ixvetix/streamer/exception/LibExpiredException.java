package eu.ixvetix.streamer.exception;

/**
 * Thrown by the native init when the library has expired; RtmpStreamer.init reports it as
 * STATE_LIB_EXPIRED.
 */
public class LibExpiredException extends RuntimeException {

    public LibExpiredException(String message) {
        super(message);
    }
}
