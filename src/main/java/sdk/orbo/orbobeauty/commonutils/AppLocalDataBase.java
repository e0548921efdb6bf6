/*
 * Persists the app's settings, tokens, timestamps and downloaded catalog data in one private
 * SharedPreferences file through static setter and getter pairs. Each pair must use the same key
 * string; some keys are named constants, while others are written inline in both methods. Simple
 * values map directly to preference types, while model objects and lists are turned into JSON text
 * with Gson on save and parsed back on load. Every setter uses apply, so getters see the new value
 * at once and it reaches disk in the background. Getters return their own default when a key was
 * never written, and these defaults differ from key to key.
 */
package sdk.orbo.orbobeauty.commonutils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.FoundationSFData;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.LooksCategoryServer;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.MakeUpData;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.MakeUpSdkData;

public class AppLocalDataBase {

    /**
     * Every method opens this same file, so all keys share one namespace; changing the name would
     * make previously stored values unreachable.
     */
    private static final String PREF_NAME = "orbo_beauty";
    private static final String PREF_VERSION = "appversion";
    private static final String PREF_SHADE_NUMBER = "shadenumber";
    private static final String PREF_MAKEUP_VERSION = "makeupversion";
    private static final String PREF_LOOKS_VERSION = "looksversion";
    private static final String PREF_MAKEUP_DATA_LIST = "makeupdatalist";
    private static final String PREF_MAKEUP_SDK_DATA_LIST = "makeupsdkdatalist";
    private static final String PREF_LOOKS_DATA_LIST = "looksmakeupdatalist";
    private static final String PREF_FOUNDATION_SF_DATA = "foundationsfdata";
    private static final String PREF_SIGNATURE_DATA ="signature";
    private static final String PREF_RANDOM_DATA ="randomvalue";
    private static final String PREF_PAYLOAD_DATA ="encryptedPayload";
    private static final String PREF_LOOKS_BASE_URL ="looksbaseurl";
    private static final String PREF_AUTH_API_CALL_DATA ="authapicall";
    public static void setVersion(Context context, int data){

        // apply updates the in-memory copy at once and writes to disk asynchronously, without
        // reporting whether the write succeeded.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_VERSION, data).apply();

    }
    public static int getVersion(Context context){

        // Returns -1 when nothing was stored, unlike the makeup and looks versions below, which
        // default to 0.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_VERSION, -1);

    }

    public static void setShadeResultNumber(Context context, int data){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_SHADE_NUMBER, data).apply();

    }
    public static int getShadeResultNumber(Context context){

        // Defaults to 5 when no shade number has been saved.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_SHADE_NUMBER, 5);

    }
    public static void setMakeUpVersion(Context context, int data){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_MAKEUP_VERSION, data).apply();

    }
    public static int getMakeUpVersion(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_MAKEUP_VERSION, 0);

    }

    public static void setLooksVersion(Context context, int data){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_LOOKS_VERSION, data).apply();

    }
    public static int getLooksVersion(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(PREF_LOOKS_VERSION, 0);

    }


    public static void setSessionId(Context context, String sessionId){

        // The key is written inline here and in getSessionId, so both literals must stay
        // identical.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("sessionid", sessionId).apply();

    }
    public static String getSessionId(Context context){

        // An unset session id comes back as an empty string, while the session token below comes
        // back as null, so callers need different checks for the two.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("sessionid","");

    }
    public static void setSessionToken(Context context, String token){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("makeupsessiontoken", token).apply();

    }
    public static String getSessionToken(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("makeupsessiontoken",null);

    }


    public static void setDeviceId(Context context, String deviceId){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("deviceid", deviceId).apply();

    }
    public static String getDeviceId(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("deviceid","");

    }
    public static void setDeviceActivationToken(Context context, String deviceActivationToken){

        // Preference keys are case-sensitive, so this mixed-case key only matches the identical
        // literal in getDeviceActivationToken.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("devicEACTIVATIONTOKEN", deviceActivationToken).apply();

    }
    public static String getDeviceActivationToken(Context context){

        // Defaults to null, like the session token, so a missing activation token is detected with
        // a null check.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("devicEACTIVATIONTOKEN",null);

    }
    public static boolean isMobile(Context context)
    {

        // Defaults to false until setIsMobile stores a value.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("ismobile",false);
    }
    public static void setIsMobile(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("ismobile", data).apply();
    }
    public static boolean isAuthApiCall(Context context)
    {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(PREF_AUTH_API_CALL_DATA,false);
    }
    public static void setAuthApiCall(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(PREF_AUTH_API_CALL_DATA, data).apply();
    }

    public static void setDebug(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("isdebug", data).apply();
    }
    public static boolean isDebug(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("isdebug",false);

    }
    public static void setMakeUpSdkData(Context context, MakeUpSdkData dataList) {

        Gson gson = new Gson();
        // Gson serializes the object's fields by reflection. A null argument is stored as the JSON
        // text null, which reads back as null.
        String makeupSdkData = gson.toJson(dataList);

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_MAKEUP_SDK_DATA_LIST, makeupSdkData).apply();

    }
    public static MakeUpSdkData getMakeUpSdkData(Context context) {

        Gson gson = new Gson();

        String storedHashMapString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_MAKEUP_SDK_DATA_LIST, null);

        // Gson returns null when the stored string is null, so this is null until setMakeUpSdkData
        // has run, and callers must handle that case.
        return gson.fromJson(storedHashMapString, MakeUpSdkData.class);

    }
    public static void setMakeUpData(Context context, MakeUpData dataList) {

        Gson gson = new Gson();
        String makeupData = gson.toJson(dataList);

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_MAKEUP_DATA_LIST, makeupData).apply();

    }
    public static MakeUpData getMakeUpData(Context context) {

        Gson gson = new Gson();

        String storedHashMapString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_MAKEUP_DATA_LIST, null);

        // Follows the same contract as getMakeUpSdkData: the result is null until setMakeUpData
        // has stored something.
        return gson.fromJson(storedHashMapString, MakeUpData.class);

    }
    public static void setLooksData(Context context, ArrayList<LooksCategoryServer> dataList) {

        Gson gson = new Gson();
        String looksData = gson.toJson(dataList);

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_LOOKS_DATA_LIST, looksData).apply();

    }
    public static ArrayList<LooksCategoryServer> getLooksData(Context context) {

        Gson gson = new Gson();
        String storedHashMapString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_LOOKS_DATA_LIST, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LooksCategoryServer objects instead of generic maps.
        Type type = new TypeToken<ArrayList<LooksCategoryServer>>(){}.getType();
        // Returns null, not an empty list, when no looks data was ever saved.
        return gson.fromJson(storedHashMapString, type);

    }
    public static boolean isMakeupPermitted(Context context)
    {

        // Each permission flag defaults to false, so a feature counts as not permitted until its
        // setter stores true.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("makeuppermission",false);
    }
    public static void setMakeUpPermission(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("makeuppermission", data).apply();
    }
    public static boolean isHairColorPermitted(Context context)
    {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("haircolorpermission",false);
    }
    public static void setHairColorPermission(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("haircolorpermission", data).apply();
    }
    public static boolean isFSFPermitted(Context context)
    {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("fsfpermission",false);
    }
    public static void setFSFPermission(Context context, boolean data){
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("fsfpermission", data).apply();
    }
    public static void setExpiredData(Context context, String date) {

        // The date is stored exactly as the given text and is not parsed or checked.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString("expireddate", date).apply();

    }
    public static String getExpiredData(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString("expireddate", null);
    }
    public static void setClientExpiredTime(Context context, Long sessionTime){

        // putLong takes a primitive, so the boxed Long is unboxed here, and a null argument throws
        // NullPointerException.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong("makeupclientexpiredstarttime",sessionTime).apply();


    }
    public static Long getClientExpiredTime(Context context) {

        // The primitive result is boxed into a Long; it is 0 when no time has been stored, never
        // null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong("makeupclientexpiredstarttime", 0);
    }
    public static void setSessionStartTime(Context context, Long sessionTime){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putLong("makeupsessionstarttime",sessionTime).apply();


    }
    public static Long getSessionStartTime(Context context) {

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getLong("makeupsessionstarttime", 0);
    }
    public static void setClientExpired(Context context, boolean expired){
        // This key is separate from the two time keys above, so the flag and the stored times are
        // set independently.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean("makeupsclientexpired", expired).apply();
    }
    public static boolean isClientExpired(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean("makeupsclientexpired", false);
    }
    public static void setFoundationSF(Context context, ArrayList<FoundationSFData> dataList) {

        Gson gson = new Gson();
        String foundationSFData = gson.toJson(dataList);

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_FOUNDATION_SF_DATA, foundationSFData).apply();

    }
    public static ArrayList<FoundationSFData> getFoundationSF(Context context) {

        Gson gson = new Gson();
        String storedHashMapString = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_FOUNDATION_SF_DATA, null);
        Type type = new TypeToken<ArrayList<FoundationSFData>>(){}.getType();
        // Works like getLooksData: the TypeToken keeps the element type, and null is returned when
        // nothing was saved.
        return gson.fromJson(storedHashMapString, type);
    }
    public static void setSignature(Context context, String signature){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_SIGNATURE_DATA, signature).apply();

    }
    public static String getSignature(Context context){

        // Signature, random value and payload all default to an empty string rather than null.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_SIGNATURE_DATA, "");

    }
    public static void setRandomValue(Context context, String token){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_RANDOM_DATA, token).apply();

    }
    public static String getRandomValue(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_RANDOM_DATA, "");

    }
    public static void setPayLoad(Context context, String payload){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_PAYLOAD_DATA, payload).apply();

    }
    public static String getPayLoad(Context context){

        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_PAYLOAD_DATA, "");

    }
    public static void setLookBaseUrl(Context context, String url){

        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(PREF_LOOKS_BASE_URL, url).apply();

    }  public static String getLookBaseUrl(Context context){

        // Defaults to null when no looks base URL has been stored, unlike the three strings above.
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(PREF_LOOKS_BASE_URL, null);

    }

}
