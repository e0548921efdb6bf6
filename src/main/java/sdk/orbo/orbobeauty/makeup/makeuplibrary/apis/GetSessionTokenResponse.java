/*
 * Parses the reply of the device activation call into a status code, a message and, only for a 200
 * status, the session token.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class GetSessionTokenResponse extends AbsApiResponse {
    private String sessionToken = null;
    /**
     * -1 stands for "no statusCode in the reply", which also keeps sessionToken from being read.
     */
    private int statusCode = -1;
    private String message = "";

    public GetSessionTokenResponse(Context context) {
        super(context);
    }

    public String getMessage() {
        return message;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public boolean parseResults(String results, ApiCallback callback) {
        if (results != null) {

            JSONObject jObject = null;
            try {
                jObject = (JSONObject) new JSONTokener(results).nextValue();
                if (jObject.has("statusCode")) {
                    statusCode = jObject.getInt("statusCode");
                }
                if (jObject.has("message")) {
                    message = jObject.getString("message");
                }
                // Only a status of 200 reads sessionToken. If that key is then absent, getString
                // throws, the catch logs it, and sessionToken stays null while getStatusCode
                // returns 200.
                if (statusCode == 200)
                    sessionToken = jObject.getString("sessionToken");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Returns true for every non-null body, even one that fails to parse, so callers
            // should check getStatusCode and whether getSessionToken is null.
            return true;
        } else {
            return false;
        }

    }
}
