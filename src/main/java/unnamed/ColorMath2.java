/*
 * Integer ARGB colour helpers built on android.graphics.Color: alpha compositing of two colours,
 * and CIE XYZ to sRGB conversion with each channel clamped to 0..255.
 */
package unnamed;

import android.graphics.Color;

public final class ColorMath2 {
    public static final int ZERO;

    static {
        ZERO = 0;
        new ThreadLocal<>();
    }

    /**
     * Blend two integer color values which have source and destination alpha levels.
     */
    public static int blend(int i, int i2) {
        int alpha = Color.alpha(i2);
        int alpha2 = Color.alpha(i);
        // Composite alpha is 1-(1-a1)(1-a2) in 0..255 integer form; e.g. two alphas of 128 give
        // 255 - 127*127/255 = 255 - 63 = 192.
        int i3 = 255 - (((255 - alpha2) * (255 - alpha)) / 255);
        return Color.argb(i3, blendChannel(Color.red(i), alpha2, Color.red(i2), alpha, i3), blendChannel(Color.green(i), alpha2, Color.green(i2), alpha, i3), blendChannel(Color.blue(i), alpha2, Color.blue(i2), alpha, i3));
    }

    /**
     * Weights the first colour's channel by its alpha and the second's by its alpha times the
     * first's transparency, then divides by the composite alpha; with the first colour opaque the
     * result is its own channel, and a zero composite alpha returns 0 instead of dividing by zero.
     */
    public static int blendChannel(int i, int i2, int i3, int i4, int i5) {
        if (i5 == 0) {
            return 0;
        }
        return ((255 - i2) * (i3 * i4) + i * 255 * i2) / (i5 * 255);
    }

    /**
     * Expects XYZ on a 0..100 scale: applies the linear sRGB matrix, then gamma encoding (12.92
     * slope at or below 0.0031308, else 1.055·x^(1/2.4) - 0.055), then rounds and clamps each
     * channel.
     */
    public static int xyzToRgb(double d, double d2, double d3) {
        double d4 = (((3.2406d * d) + ((-1.5372d) * d2)) + ((-0.4986d) * d3)) / 100.0d;
        double d5 = (((d * (-0.9689d)) + (d2 * 1.8758d)) + (0.0415d * d3)) / 100.0d;
        double d6 = (((d * 0.0557d) + ((-0.204d) * d2)) + (d3 * 1.057d)) / 100.0d;
        double pow = d4 > 0.0031308d ? (Math.pow(d4, 0.4166666666666667d) * 1.055d) - 0.055d : d4 * 12.92d;
        double pow2 = d5 > 0.0031308d ? (Math.pow(d5, 0.4166666666666667d) * 1.055d) - 0.055d : d5 * 12.92d;
        double pow3 = d6 > 0.0031308d ? (1.055d * Math.pow(d6, 0.4166666666666667d)) - 0.055d : d6 * 12.92d;
        return Color.rgb(clampChannel((int) Math.round(pow * 255.0d)), clampChannel((int) Math.round(pow2 * 255.0d)), clampChannel((int) Math.round(pow3 * 255.0d)));
    }

    public static int clampChannel(int i) {
        if (i < 0) {
            return 0;
        }
        if (i > 255) {
            return 255;
        }
        return i;
    }
}
