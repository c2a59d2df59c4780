/*
 * Wraps a native library named "opus", loaded once in a static block, and exposes its init, encode
 * and destroy entry points through synchronized methods, so only one native call runs at a time on
 * an instance. When loading fails, the error is only logged, and later calls to the native methods
 * throw UnsatisfiedLinkError. Two plain helpers join byte arrays and write an int as bytes.
 */
package com.hihonor.intelligent.util;

import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.util.Locale;

/**
 * jni util.
 */
public class OpusLib {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(OpusLib.class);
    private static final int BIT_24 = 24;
    private static final int BIT_16 = 16;
    private static final int BIT_8 = 8;
    private static final int MASK = 0xff;
    /**
     * Created on the first call to getInstance.
     */
    private static OpusLib sInstance = null;

    static {
        try {
            System.loadLibrary("opus");
        } catch (UnsatisfiedLinkError e) {
            LOG.error(String.format(Locale.ROOT, "loadLibary err: %s", e.getMessage()));
        }
    }

    /**
     * getInstance
     *
     * @return OpusLib
     */
    public static OpusLib getInstance() {
        if (sInstance == null) {
            sInstance = new OpusLib();
        }
        return sInstance;
    }

    private native byte[] nativeOpusEnc(byte[] datas);

    private native int nativeOpusInit();

    private native int nativeOpusDestroy();

    public synchronized int destoryLibary() {
        return nativeOpusDestroy();
    }

    /**
     * encodeAudio
     *
     * @param data raw data
     * @return encodeAudio
     */
    public synchronized byte[] encodeAudio(byte[] data) {
        return nativeOpusEnc(data);
    }

    /**
     * init lib
     *
     * @return init result
     */
    public synchronized int initLibrary() {
        return nativeOpusInit();
    }

    /**
     * merge byte array
     *
     * @param datas datas in byte
     * @return byte array
     */
    public byte[] byteMergerAll(byte[]... datas) {
        // Total length is summed first so the result is allocated once; no arrays give an empty
        // result.
        int length = 0;
        for (byte[] value : datas) {
            length += value.length;
        }

        byte[] result = new byte[length];
        int startPos = 0;
        for (byte[] data : datas) {
            // Each array is copied right after the previous one, e.g. {1,2} and {3} give {1,2,3}.
            System.arraycopy(data, 0, result, startPos, data.length);
            startPos += data.length;
        }

        return result;
    }

    /**
     * int To ByteArray
     *
     * @param value int data
     * @return byte array
     */
    public byte[] intToByteArray(int value) {
        // Big-endian, most significant byte first: 0x01020304 gives {1,2,3,4}, and -1 gives four
        // bytes of 0xff.
        byte[] byteArray = new byte[4];
        // The mask after the signed shift keeps only the low 8 bits, so sign bits from negative
        // values do not leak in.
        byteArray[0] = (byte) ((value >> BIT_24) & MASK);
        byteArray[1] = (byte) ((value >> BIT_16) & MASK);
        byteArray[2] = (byte) ((value >> BIT_8) & MASK);
        byteArray[3] = (byte) (value & MASK);
        return byteArray;
    }
}
