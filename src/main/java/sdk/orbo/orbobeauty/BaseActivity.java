/*
 * Holds process-wide state for the app's screens as public static fields. Every activity that
 * extends or references this class reads and writes the same session ids, user contact details,
 * wish-list and saved-look lists, timing counters and change flags. Nothing here resets them, so
 * they keep their values until the process ends or other code overwrites them. Static helpers
 * classify the device, delete files recursively, validate email and mobile input and zero-pad
 * numbers. The instance side only switches the window to fullscreen on creation and otherwise
 * passes each lifecycle call to the superclass.
 */
package sdk.orbo.orbobeauty;

import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.Color;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.MakeupSession;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.WishListData;

public class BaseActivity extends AppCompatActivity {
    public CountDownTimer countDownTimer;
    Dialog showExitDialog;
    boolean isSessionEnded = false;
    int time = 10;
    public static Context mContext;
    public static ActivityOptions options;
    public static long sessionStartTime;
    public static long overallStartTime;
    public static String sessionId = "";
    public static String userCountryCode;
    public static String userMobileNumber;
    public static String userEmail;
    public static File userImageFile;
    public static Drawable drawableHeart,drawableHeartSelected,drawableWishListHeart,drawableWishListHeartSelected;
    public static String deviceId;
    public static int age;
    //For setting Mirror Image
    public static boolean isMirror =false;
    public static ArrayList<String> wishListColorsIds = new ArrayList<>();
    public static ArrayList<Color> wishListColors =new ArrayList<>();
    public  static ArrayList<String> savedLooksFeatureId =new ArrayList<>();
    public  static ArrayList<Color> savedLooks =new ArrayList<>();
    public  static ArrayList<String> savedLooksImages =new ArrayList<>();
    public  static ArrayList<ArrayList<Color>> savedLooksList =new ArrayList<>();
    /**
     * Starts at -1, which is not a valid index into any of the saved-look lists.
     */
    public  static  int selectedLooksPosition = -1;
    /**
     * These codes are mutable statics and several share a value: SKIN, SELECTED, LOOK and SHARE
     * are all 1, and MAKEUP and WISHLIST are both 2. A code therefore means something only within
     * the group it is compared against.
     */
    public  static  int SKIN = 1;
    public  static  int MAKEUP = 2;
    public  static  int SELECTED = 1;
    public  static  int LOOK = 1;
    public  static  int WISHLIST = 2;
    public  static  int SHARE = 1;
    public static int deviceType = 1;
    public static MakeupSession makeupSession = new MakeupSession();
    public static ArrayList<MakeupSession.SkuTried> triedSkus = new ArrayList<>();
    public static ArrayList<MakeupSession.PresetsTried> triedPreset = new ArrayList<>();
    /*CHECK ONLINE/OFFLINE MODE*/
    public static boolean isOnlineMode = false;
    public static String makeupBaseUrl;
    public static ArrayList<WishListData> wishListDatas = new ArrayList<>();

    public static boolean isEyeShadowChanged = false;
    public static int eyeshadowTemp = 10;
    public static boolean isBlushChanged = false;
    public static boolean isFaceChanged = false;
    public static boolean isLipstickChanged = false;
    public static boolean isMakeUpSelected = true;
    public static long makeupStartTime = 0;
    public static long makeupTotalTime = 0;
    public static long looksStartTime = 0;
    public static long looksTotalTime = 0;
    public static int mirrorGroup = 1;
    /**
     * Treats the device as a phone unless it reports a television or leanback feature. Otherwise,
     * telephony support or a screen size class no bigger than large is enough. For example, a
     * tablet with an extra-large screen and no telephony returns false, and a TV returns false
     * even if it reports telephony.
     */
    public static boolean isMobileDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        boolean hasTelephony = pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        // Masking screenLayout keeps only the size bits, so small, normal, large and an undefined
        // size all pass this comparison.
        boolean isSmallScreen = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) <=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
        boolean isTv = pm.hasSystemFeature("android.hardware.type.television") ||
                pm.hasSystemFeature("android.software.leanback");

        return !isTv && (hasTelephony || isSmallScreen);
    }
    /**
     * Deletes depth-first and returns false at the first child that cannot be removed; whatever
     * was deleted before that point stays deleted. A null or non-existent path also returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory can only be removed once it is empty, so this runs after every child has
            // been deleted.
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }
    /*SOME COMMON VALIDATION METHODS */

    public static boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String mobile) {
        // The letter test must match the whole string, so any 10-character value not made entirely
        // of ASCII letters passes, such as 9876543210.
        return !Pattern.matches("[a-zA-Z]+", mobile) && mobile.length() == 10;
    }
    /*PADS A SINGLE DIGIT WITH A LEADING ZERO*/
    public String checkDigit(int number) {
        // For example, 7 becomes 07 and 12 stays 12.
        return number <= 9 ? "0" + number : String.valueOf(number);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
        // Runs after super.onCreate so the window exists, and hides the status bar for each
        // subclass that calls through to this onCreate.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }
}
