package org.videolan.libvlc;

/**
 * Stand-in for the old VLC-for-Android API's LibVlcException (thrown when the player cannot be had).
 */
public class LibVlcException extends Exception {
    public LibVlcException(String message) {
        super(message);
    }
}
