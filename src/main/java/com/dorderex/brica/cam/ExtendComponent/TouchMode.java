/*
 * Touch gesture states: no gesture, dragging, or zooming.
 */
package com.dorderex.brica.cam.ExtendComponent;

/**
 * 手势模式
 */
enum TouchMode {
    NONE, DRAG, ZOOM
}
