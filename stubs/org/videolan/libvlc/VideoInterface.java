package org.videolan.libvlc;

/**
 * Stand-in for the camera maker's player wrapper callback type that VlcEngine attaches a surface for.
 */
public interface VideoInterface {
}
