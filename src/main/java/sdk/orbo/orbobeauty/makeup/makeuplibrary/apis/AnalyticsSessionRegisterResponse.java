/*
 * Parses the analytics session registration reply into a status code, a success flag and a session
 * id, which callers read through the getters. Each field keeps its default (0, false, null) unless
 * its key is present in the reply.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class AnalyticsSessionRegisterResponse  extends AbsApiResponse {
    private int statusCode;
    private boolean success = false;
    private String sessionId;


    public AnalyticsSessionRegisterResponse(Context context) {
        super(context);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }


    public String getSessionId() {
        return sessionId;
    }


    @Override
    public boolean parseResults(String results, ApiCallback callback) {
        // A null body returns false and leaves the fields alone; any other body returns true, even
        // when parsing stops partway.
        if (results != null) {

            JSONObject jObject = null;
            try {
                jObject = (JSONObject) new JSONTokener(results).nextValue();

                if (jObject.has("statusCode")) {
                    statusCode = jObject.getInt("statusCode");
                }

                if (jObject.has("success")) {
                    success = jObject.getBoolean("success");
                }

                if (jObject.has("data")) {
                    // sessionId is set only when "data" is an object that holds "session_id";
                    // otherwise it stays null.
                    if (jObject.getJSONObject("data").has("session_id")) {
                        sessionId = jObject.getJSONObject("data").getString("session_id");
                    }
                }


            } catch (JSONException e) {
                // On a JSONException, fields read before the error keep their values and later
                // ones keep their defaults. For example, a non-boolean "success" leaves statusCode
                // set but sessionId null.
                e.printStackTrace();
            }
            return true;
        } else {
            return false;
        }
    }
}
