/*
 * Runnable that applies a stored four-element frame to the owner's layout, passing elements 0 to 3
 * to setFrame.
 */
package com.dorderex.brica.cam.ExtendComponent;

/**
 * Frame刷新器
 */
class FrameUpdater implements Runnable {

    final LayoutHolder owner;

    private final Integer[] frame;

    FrameUpdater(LayoutHolder owner, Integer[] frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void run() {
        owner.layout.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }
}
