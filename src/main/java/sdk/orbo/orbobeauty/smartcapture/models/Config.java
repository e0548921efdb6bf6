/*
 * Defines twenty named int codes for skin concerns and scores, from DARK_CIRCLE (0) to TEXTURE
 * (19); the abstract class only groups the constants, which are compile-time values copied into
 * each place that uses them.
 */
package sdk.orbo.orbobeauty.smartcapture.models;

public abstract class Config {

    /**
     * The codes run from 0 to 19 with no gaps or repeats, so the next free code is 20.
     */
    public static final int DARK_CIRCLE= 0;
    public static final int SKIN_DULLNESS =1;
    public static final int DARK_SPOTS = 2;
    public static final int ACNE = 3;
    public static final int UNEVEN_SKIN=4;
    public static final int FACE_WRINKLES = 5;
    public static final int EYE_WRINKLES = 6;
    public static final int CROWS_FEET = 7;
    public static final int SHINE = 8;
    public static final int REDNESS=9;
    public static final int PIGMENTATION = 10;
    public static final int LIPS_TEXTURE = 11;
    public static final int FIRMNESS = 12;
    public static final int OXYGEN = 13;
    public static final int SMOOTHNESS = 14;
    public static final int HYDRATION = 15;
    public static final int SKIN_HEALTH= 16;
    public static final int SKIN_AGE= 17;
    public static final int PERCEIVED_AGE= 18;
    public static final int TEXTURE= 19;



}
