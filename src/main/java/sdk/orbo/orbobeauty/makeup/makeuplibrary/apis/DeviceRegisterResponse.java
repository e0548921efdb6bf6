/*
 * Parses the device registration reply with Gson's tree parser. It reads the top-level message and
 * status code, plus the activation token nested under "device", and callers read these through the
 * getters once parseResults returns true.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class DeviceRegisterResponse extends AbsApiResponse {

    private String deviceId = "";
    private int statusCode;
    private String message = "";
    /**
     * Stays null unless the reply holds device.deviceActivationToken.
     */
    private String deviceActivationToken;

    public DeviceRegisterResponse(Context context) {
        super(context);
    }

    public String getDeviceActivationToken() {
        return deviceActivationToken;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getMessage() {
        return message;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public boolean parseResults(String results, ApiCallback callback) {
        if (results != null) {
            JsonParser jsonParser = new JsonParser();
            // Malformed JSON, or a top level that is not an object, throws an unchecked Gson
            // exception out of this method rather than returning false.
            JsonObject jsonObjectResult = jsonParser.parse(results).getAsJsonObject();

            if (jsonObjectResult.has("message")) {
                // getAsString also turns a numeric or boolean primitive into text, but a JSON null
                // under this key throws.
                message = jsonObjectResult.get("message").getAsString();
            }
            if (jsonObjectResult.has("statusCode")) {
                statusCode = jsonObjectResult.get("statusCode").getAsInt();
            }

            if (jsonObjectResult.has("device")) {
                // getAsJsonObject throws if "device" holds anything other than an object.
                JsonObject jsonObjectDevice = jsonObjectResult.getAsJsonObject("device");
                if (jsonObjectDevice.has("deviceActivationToken")) {
                    deviceActivationToken = jsonObjectDevice.get("deviceActivationToken").getAsString();
                }
            }
            // Any non-null body that parses returns true, even with none of the expected keys;
            // statusCode then stays 0 and message stays empty.
            return true;
        } else {
            return false;
        }
    }

}
