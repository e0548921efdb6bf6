package sdk.orbo.orbobeauty.commonutils;

/**
 * Index of each make-up feature in the per-face colour and intensity tables (OneFace.appliedColors,
 * OneFace.featureIntensity, which holds 15 entries).
 */
public final class FeaturesList {
    public static final int LIPSTICK = 0;
    public static final int EYESHADOW = 1;
    public static final int EYELINER = 2;
    public static final int EYELASH = 3;
    public static final int KAJAL = 4;
    public static final int EYEBROW = 5;
    public static final int BLUSH = 6;
    public static final int FOUNDATION = 7;
    public static final int CONCEALER = 8;
    public static final int CONTOUR = 9;
    public static final int HIGHLIGHTER = 10;
    public static final int BRONZER = 11;
    public static final int COLORCORRECTOR = 12;
    public static final int BBCCCREAM = 13;
    public static final int COMPACT = 14;

    /** Number of features, the size of the per-face tables. */
    public static final int COUNT = 15;

    private FeaturesList() {
    }
}
