/*
 * Holds the result of the auth token call. parseResults reads a JSON body into the status code,
 * the success flag, and the encryptedPayload, signature and ttl strings found under data; callers
 * then read them through the getters. A key is copied only when it is present, so a missing key
 * keeps its earlier value (null, 0 or false on a new object).
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class PostAuthResponse extends AbsApiResponse {

    private String encryptedPayload ;
    private String signature;
    private int statusCode;
    private String ttl;
    private boolean success;

    public String getEncryptedPayload() {
        return encryptedPayload;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getTtl() {
        return ttl;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public PostAuthResponse(Context context) {
        super(context);
    }

    @Override
    public boolean parseResults(  String responseString, ApiCallback callback) {
        // A null response returns false and leaves every field at its default; a non-null string
        // returns true unless a JSONException is raised while reading it.
        if(responseString != null) {
            try {
                Gson g = new Gson();
                // The cast assumes the top level of the body is a JSON object. A top-level array
                // or bare value fails with ClassCastException instead of JSONException, and an
                // empty string makes nextValue throw JSONException.
                JSONObject rjsonObj = (JSONObject) new JSONTokener(responseString).nextValue();
                if (rjsonObj.has("statusCode")) {
                    // getInt also accepts a numeric string such as "200". Non-numeric text throws
                    // JSONException.
                    this.statusCode = rjsonObj.getInt("statusCode");

                }
                if (rjsonObj.has("success")) {
                    this.success = rjsonObj.getBoolean("success");
                }
                if(rjsonObj.has("data")) {
                    // The data object is fetched again for each key. If data exists but is not an
                    // object, getJSONObject throws, and the method returns false with statusCode
                    // and success already set.
                    if (rjsonObj.getJSONObject("data").has("encryptedPayload")) {
                        this.encryptedPayload = rjsonObj.getJSONObject("data").getString("encryptedPayload");
                    }
                    if (rjsonObj.getJSONObject("data").has("signature")) {
                        this.signature = rjsonObj.getJSONObject("data").getString("signature");
                    }
                    if (rjsonObj.getJSONObject("data").has("ttl")) {
                        // ttl is stored as text. A number such as 3600 is converted by getString
                        // to "3600".
                        this.ttl = rjsonObj.getJSONObject("data").getString("ttl");
                    }
                }
            } catch (JSONException e) {
                // A malformed body returns false, keeping any fields set before the failing
                // key.
                e.printStackTrace();
                return false;
            }
            // true means only that the JSON could be read. It does not depend on the parsed
            // success flag or status code.
            return true;
        }
        return false;
    }

}
