/*
 * Saves the file paths of makeup mask images and a lipstick type number in a private
 * SharedPreferences file. putMaskName writes all eight path keys in one commit, and switchLipstick
 * writes the type on its own. Each getter reads one key straight from the preferences, returning
 * null for an absent path or 0 for an absent type. One editor is made in the constructor and
 * reused by both write methods.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // Shared Preferences
    SharedPreferences pref;

    /**
     * Shared by both write methods; values staged here reach the file only when commit runs.
     */
    SharedPreferences.Editor editor;

    // Context
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Sharedpref file name
    private static final String PREF_NAME = "sdasdas";

    /**
     * Public so other code can read or write the same entries; each constant names exactly one
     * stored value.
     */
    public static final String KEY_EYE_MASK = "eyemask";

    public static final String KEY_BLUSH_EYEBROW_LIPSTICK_MASK = "blusheyebrowlipstickmask";

    public static final String KEY_FACE1_MASK = "face1mask";
    public static final String KEY_FACE2_MASK = "face2mask";

    public static final String KEY_EYESHADOW_OMBRE_MASK = "eyeshadowombre";
    public static final String KEY_EYESHADOW_FINISH_MASK = "eyeshadowfinish";

    public static final String KEY_LIPSTICK_OMBRE_MASK = "lipstickombre";
    public static final String KEY_LIPSTICK_FINISH_MASK = "lipstickfinish";

    public static final String LIPSTICK_TYPE = "lipsticktype";

    String eyeMaskPath;
    String blushEyeBrowLipstickMaskPath;


    String faceMask1Path , faceMask2Path;

    String eyeshadowOmbreMaskPath , eyeshadowFinishMaskPath;

    String lipstickOmbreMaskPath, lipstickFinishMaskPath;


     /**
      * Opens, or creates on first use, the preference file in private mode.
      */
     public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public String getBlushEyeBrowLipstickMaskPath() {
        return pref.getString(KEY_BLUSH_EYEBROW_LIPSTICK_MASK, null);
    }

    public String getEyeMaskPath() {
        return pref.getString(KEY_EYE_MASK, null);
    }

    public String getEyeshadowFinishMaskPath() {
        return pref.getString(KEY_EYESHADOW_FINISH_MASK, null);
    }

    public String getEyeshadowOmbreMaskPath() {
        return pref.getString(KEY_EYESHADOW_OMBRE_MASK, null);
    }

    public String getFaceMask1Path() {
        return pref.getString(KEY_FACE1_MASK, null);
    }

    public String getFaceMask2Path() {
        return pref.getString(KEY_FACE2_MASK, null);
    }

    public String getLipstickFinishMaskPath() {
        return pref.getString(KEY_LIPSTICK_FINISH_MASK, null);
    }

    public String getLipstickOmbreMaskPath() {
        return pref.getString(KEY_LIPSTICK_OMBRE_MASK, null);
    }

    /**
     * Returns 0 until switchLipstick has been called, the same starting value as
     * TexturData.lipstickType.
     */
    public int getLipstickType(){
            return pref.getInt(LIPSTICK_TYPE, 0);
    }

    /**
     * All eight paths are staged and committed together, so a reader sees either the old set or
     * the new one. A null argument removes its key, so that getter returns null again.
     */
    public void putMaskName(String eyeMask,
                            String blushEyeBrowLiprstickMask,
                            String faceMask1,
                            String faceMask2,
                            String shadowOmbreMask,
                            String shadowFinishMask,
                            String lipstickOmbreMask,
                            String lipstickFinishMask) {

        editor.putString(KEY_EYE_MASK, eyeMask);
        editor.putString(KEY_BLUSH_EYEBROW_LIPSTICK_MASK, blushEyeBrowLiprstickMask);
        editor.putString(KEY_FACE1_MASK, faceMask1);
        editor.putString(KEY_FACE2_MASK, faceMask2);
        editor.putString(KEY_EYESHADOW_OMBRE_MASK, shadowOmbreMask);
        editor.putString(KEY_EYESHADOW_FINISH_MASK, shadowFinishMask);
        editor.putString(KEY_LIPSTICK_OMBRE_MASK, lipstickOmbreMask);
        editor.putString(KEY_LIPSTICK_FINISH_MASK, lipstickFinishMask);
        // commit changes
        editor.commit();
    }

    /**
     * Writes only the type key, leaving every mask path as it was; commit blocks until the file is
     * written.
     */
    public void switchLipstick(int  number){
        editor.putInt(LIPSTICK_TYPE, number);
        editor.commit();
    }
}
