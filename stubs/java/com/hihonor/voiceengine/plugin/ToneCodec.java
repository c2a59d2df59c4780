// Part of the voice engine stand-ins (com.hihonor.voiceengine, a device system app not served by
// any registry): the "voice" its TTS speaks and its recogniser hears. Each character (printable
// ASCII; anything else is spoken as '?') is one 80 ms tone of 300 + (c - 32) * 20 Hz, and silence
// separates nothing. decode finds each 80 ms frame's tone (Goertzel over the 95 candidate
// frequencies) and skips silent frames.
package com.hihonor.voiceengine.plugin;

import java.io.ByteArrayOutputStream;

public final class ToneCodec {
    public static final int FRAME_MILLIS = 80;
    private static final int FIRST = 32;
    private static final int LAST = 126;

    private ToneCodec() {
    }

    private static double frequency(int index) {
        return 300 + index * 20.0;
    }

    /** 16-bit little-endian mono PCM of the text at sampleRate. */
    public static byte[] encode(String text, int sampleRate) {
        int samples = sampleRate * FRAME_MILLIS / 1000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int index = (c < FIRST || c > LAST ? '?' : c) - FIRST;
            double f = frequency(index);
            for (int n = 0; n < samples; n++) {
                short sample = (short) (Math.sin(2 * Math.PI * f * n / sampleRate) * 8000);
                out.write(sample & 0xff);
                out.write((sample >> 8) & 0xff);
            }
        }
        return out.toByteArray();
    }

    /** The text spoken in 16-bit little-endian mono PCM at sampleRate (whole frames only). */
    public static String decode(byte[] pcm, int sampleRate) {
        int samples = sampleRate * FRAME_MILLIS / 1000;
        StringBuilder text = new StringBuilder();
        double[] frame = new double[samples];
        for (int start = 0; start + samples * 2 <= pcm.length; start += samples * 2) {
            double energy = 0;
            for (int n = 0; n < samples; n++) {
                int lo = pcm[start + 2 * n] & 0xff;
                int hi = pcm[start + 2 * n + 1];
                frame[n] = (short) ((hi << 8) | lo);
                energy += frame[n] * frame[n];
            }
            if (energy / samples < 1000) {
                continue;
            }
            int best = 0;
            double bestPower = -1;
            for (int index = 0; index <= LAST - FIRST; index++) {
                double coefficient = 2 * Math.cos(2 * Math.PI * frequency(index) / sampleRate);
                double s1 = 0;
                double s2 = 0;
                for (int n = 0; n < samples; n++) {
                    double s0 = frame[n] + coefficient * s1 - s2;
                    s2 = s1;
                    s1 = s0;
                }
                double power = s1 * s1 + s2 * s2 - coefficient * s1 * s2;
                if (power > bestPower) {
                    bestPower = power;
                    best = index;
                }
            }
            text.append((char) (FIRST + best));
        }
        return text.toString();
    }
}
