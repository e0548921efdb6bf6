package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.MakeUpSdkData;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

/**
 * Parses the SDK makeup data reply. Status code, success flag, message and data.lastActiveDTM are
 * each read on their own, and the whole body is mapped into MakeUpSdkData only when the status is
 * 200 and success is true. Callers read these pieces and the raw body through the getters.
 */
public class MakeUpDataResponse extends AbsApiResponse
{
    private String rawResult;
    /**
     * Starts as an empty MakeUpSdkData rather than null, so getMakeUpSdkData returns an object
     * even when the reply was rejected or could not be parsed.
     */
    private MakeUpSdkData makeUpSdkData = new MakeUpSdkData();
    /**
     * -1 and false mean the keys were absent, and either one blocks the full mapping below.
     */
    private int statusCode = -1;
    private boolean success = false;
    private String message = "";
    /**
     * Stays null unless the reply has data.lastActiveDTM.
     */
    private String expiredDate=null;

    public MakeUpDataResponse(Context context)
    {
        super(context);
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public MakeUpSdkData getMakeUpSdkData() {
        return makeUpSdkData;
    }

    public String getMessage() {
        return message;
    }

    public String getRawResult() {
        return rawResult;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess()
    {
        return success;
    }

    @Override
    public boolean parseResults(String results, ApiCallback callback)
    {
        if (results != null)
        {
            this.rawResult = results;

            try
            {
                Gson gson = new Gson();
                JSONObject jObject = (JSONObject) new JSONTokener(results).nextValue();

                if (jObject.has("statusCode")) {
                    statusCode = jObject.getInt("statusCode");
                }

                if (jObject.has("success")) {
                    success = jObject.getBoolean("success");
                }

                if (jObject.has("message")) {
                    message = jObject.getString("message");
                }

                if (jObject.has("data")) {
                    if (jObject.getJSONObject("data").has("lastActiveDTM")) {
                        expiredDate = jObject.getJSONObject("data").getString("lastActiveDTM");
                    }
                }

                if (statusCode == 200 && success == true)
                {
                    // Gson converts the entire top-level object, so MakeUpSdkData is matched
                    // against outer keys such as statusCode and data, not against the contents of
                    // data.
                    makeUpSdkData = gson.fromJson(String.valueOf(jObject), MakeUpSdkData.class);
                }

            }
            catch (JSONException e)
            {
                // A JSONException, such as "success" holding a non-boolean, leaves the fields read
                // before it set and skips the mapping, yet the method still returns true.
                e.printStackTrace();
            }
            return true;
        }
        else
        {
            return false;
        }
    }

}
