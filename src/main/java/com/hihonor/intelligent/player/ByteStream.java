package com.hihonor.intelligent.player;

/**
 * A byte queue that the decoder reads what the synthesizer wrote.
 */
public interface ByteStream {
    void write(byte[] bytes, int offset, int length);

    int read(byte[] bytes, int offset, int length);

    void release();
}
