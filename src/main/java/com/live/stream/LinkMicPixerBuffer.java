/*
 * Holds one pixel frame's width, height and byte buffer with an atomic counter. The no-argument
 * constructor leaves buffer and ref null, while the three-argument one starts ref at zero.
 */
package com.live.stream;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class LinkMicPixerBuffer {
    public int width = 0;
    public int height = 0;
    public ByteBuffer buffer = null;
    public AtomicInteger ref = null;

    public LinkMicPixerBuffer() {

    }
    public LinkMicPixerBuffer(int w, int h, ByteBuffer pixer_buffer) {
        width = w;
        height = h;
        buffer = pixer_buffer;
        ref = new AtomicInteger(0);
    }
}
