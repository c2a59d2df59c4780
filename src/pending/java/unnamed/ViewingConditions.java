/*
 * Holds the precomputed viewing-condition parameters of the CAM16 colour appearance model and
 * builds one DEFAULT instance in the static initializer. The initializer derives every value from
 * ColorMath's white point, matrix and adapting luminance, then passes them to the constructor,
 * which only stores them. Every field is final, but the rgbFactors array is stored by reference,
 * so its contents can still change.
 */
package unnamed;

/**
 * 模仿人眼视觉识别
 *
 *
 * CAM16
 */
public final class ViewingConditions {
    public final float achromaticResponse;
    public final float backgroundRatio;
    // 亮度因子
    public final float brightnessFactor;
    public final float chromaticBrightnessFactor;
    public final float chromaticInduction;
    public final float[] rgbFactors;
    public final float luminanceAdaptation;
    // 亮度, 四次方根
    public final float fourthRootLuminance;
    // 抑制因子
    public final float surroundFactor;
    public final float zFactor;

    // 默认观察条件
    public static final ViewingConditions DEFAULT;

    /**
     * Parameter order differs from field order: backgroundRatio comes before achromaticResponse,
     * and surroundFactor before chromaticInduction and rgbFactors. Callers must follow this
     * signature.
     */
    public ViewingConditions(
            // 环境平均亮度
            float backgroundRatio,
            // 反应
            float achromaticResponse,
            // 亮度因子
            float brightnessFactor,
            float chromaticBrightnessFactor,
            // 抑制因子
            float surroundFactor,
            float chromaticInduction,
            float[] rgbFactors,
            // 露度适应
            float luminanceAdaptation,
            // 亮度四次根
            float fourthRootLuminance,
            float zFactor) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessFactor = brightnessFactor;
        this.chromaticBrightnessFactor = chromaticBrightnessFactor;
        this.surroundFactor = surroundFactor;
        this.chromaticInduction = chromaticInduction;
        this.rgbFactors = rgbFactors;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootLuminance = fourthRootLuminance;
        this.zFactor = zFactor;
    }

    static {
        // The screen adapting luminance is ColorMath's adapting luminance times 200/π, divided by
        // 100. The background ratio is that luminance divided by the white point's second
        // component.
        final float[] whitePoint = ColorMath.WHITE_POINT;

        // 适应亮度
        float screenAdaptingLuminance = (float) ((200.0 / Math.PI * ColorMath.getAdaptingLuminance())
                / 100.0F);

        // 环境平均图片亮度点
        float backgroundRatio = ColorMath.getAdaptingLuminance() / whitePoint[1];
        // Example: a background ratio of 0.2 gives zFactor ≈ 0.447 + 1.48 = 1.927 and
        // brightnessFactor ≈ 0.725 / 0.7248 ≈ 1.0.
        final float zFactor = (float) Math.sqrt(backgroundRatio) + 1.48F;

        final float brightnessFactor = 0.725F / (float) Math.pow((double) backgroundRatio, 0.2D);

        final float[][] XyzToCone27 = ColorMath.MATRIX;
        // RW, GW and BW form the product of ColorMath.MATRIX and the white point, one component
        // per matrix row.
        float RW =
                (XyzToCone27[0][0] * whitePoint[0])
                        + (XyzToCone27[0][1] * whitePoint[1])
                        + (XyzToCone27[0][2] * whitePoint[2]);
        float GW =
                (XyzToCone27[1][0] * whitePoint[0])
                        + (XyzToCone27[1][1] * whitePoint[1])
                        + (XyzToCone27[1][2] * whitePoint[2]);
        float BW =
                (XyzToCone27[2][0] * whitePoint[0])
                        + (XyzToCone27[2][1] * whitePoint[1])
                        + (XyzToCone27[2][2] * whitePoint[2]);

        // 照明强度
        float illuminance = 1.f;
        // illuminance is fixed at 1.0, so the surround factor is always 0.69 and
        // chromaticInduction is always 1.0.
        final float f = 0.9f;
        // 自适应因子
        final float surroundFactor = illuminance >= f ? 0.69f : 0.655f;
        // 其他色度适应因子
        float chromaticInduction = illuminance;

        float degreeOfAdaptation =
                illuminance
                        * (1.0f
                        - (0.2777778f
                        * (float) Math.exp(((-screenAdaptingLuminance) - 42f) / 92.0f)));
        // Clamps the degree of adaptation to the range 0 to 1; with illuminance 1 and a
        // nonnegative luminance, the value already lies inside that range.
        if (degreeOfAdaptation > 1.0) {
            degreeOfAdaptation = 1.0f;
        } else if (degreeOfAdaptation < 0.0) {
            degreeOfAdaptation = 0.0f;
        }
        // Each factor blends 100 divided by the white component with 1, weighted by the degree of
        // adaptation: D = 1 gives 100/RW, and D = 0 gives 1.
        final float[] rgbFactors =
                new float[]{
                        (100.0f / RW * degreeOfAdaptation) + 1.0f - degreeOfAdaptation,
                        (100.0f / GW * degreeOfAdaptation) + 1.0f - degreeOfAdaptation,
                        (100.0f / BW * degreeOfAdaptation) + 1.0f - degreeOfAdaptation
                };

        // Example: an adapting luminance of 0 gives k = 1, k4 = 1, k4F = 0 and luminanceAdaptation
        // = 0.
        final float k = 1.0f / (5.0f * screenAdaptingLuminance + 1.0f);
        final float k4 = k * k * k * k;
        final float k4F = 1.0f - k4;
        final float luminanceAdaptation =
                (k4 * screenAdaptingLuminance)
                        + (0.1f * k4F * k4F * (float) Math.cbrt(5.0d * screenAdaptingLuminance));
        // These adapted white responses are raised to the power 0.42 and then compressed by
        // 400p/(p + 27.13), which rises from 0 toward 400; for example, p = 27.13 gives 200.
        final double RWrgb = rgbFactors[0] * luminanceAdaptation * RW / 100.0;
        final double GWrgb = rgbFactors[1] * luminanceAdaptation * GW / 100.0;
        final double BWrgb = rgbFactors[2] * luminanceAdaptation * BW / 100.0;
        final float[] rgbAFactors = {
                (float) Math.pow(RWrgb, 0.42),
                (float) Math.pow(GWrgb, 0.42),
                (float) Math.pow(BWrgb, 0.42)
        };
        final float[] rgbA =
                new float[]{
                        (400.0f * rgbAFactors[0]) / (rgbAFactors[0] + 27.13f),
                        (400.0f * rgbAFactors[1]) / (rgbAFactors[1] + 27.13f),
                        (400.0f * rgbAFactors[2]) / (rgbAFactors[2] + 27.13f)
                };
        // 反应
        final float achromaticResponse = ((2f * rgbA[0]) + rgbA[1] + (0.05f * rgbA[2])) * brightnessFactor;

        // achromaticResponse is a weighted sum of the compressed responses times brightnessFactor.
        // brightnessFactor is passed twice, so chromaticBrightnessFactor equals it, and
        // fourthRootLuminance is luminanceAdaptation to the power 0.25.
        DEFAULT =
                new ViewingConditions(
                        backgroundRatio,
                        achromaticResponse,
                        brightnessFactor,
                        brightnessFactor,
                        surroundFactor,
                        chromaticInduction,
                        rgbFactors,
                        luminanceAdaptation,
                        (float) Math.pow((double) luminanceAdaptation, 0.25D),
                        zFactor);
    }
}
