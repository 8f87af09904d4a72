/*
 * Stand-in for the Nokia UI API's FullCanvas, which no package registry serves. It is not the
 * Nokia class: it only puts the MIDP 2.0 canvas in full-screen mode, which is all the game uses.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's FullCanvas, addCommand here does not throw IllegalStateException.
 */
public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        this.setFullScreenMode(true);
    }
}
