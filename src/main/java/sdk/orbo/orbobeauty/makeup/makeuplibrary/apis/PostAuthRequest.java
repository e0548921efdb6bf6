/*
 * Builds the POST request for the auth token call. The constructor chooses between two fixed URLs
 * according to AppLocalDataBase.isDebug(context) and hands the response object and callback to
 * AbsApiPostRequest.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiPostRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class PostAuthRequest extends AbsApiPostRequest<PostAuthResponse> {

    private String finalUr;
    public PostAuthRequest(Context context, PostAuthResponse apiResponse, ApiCallback<PostAuthResponse> apiCallback) {
        super(apiResponse, apiCallback);
        // The URL is chosen only here, so getApiName returns the same string for the whole life of
        // the object, even if the debug flag changes later.
        finalUr = AppLocalDataBase.isDebug(context)
                ? "https://dev.api.example/api/v2/auth/token?clientkey=DEBUG_CLIENT_KEY&clientid=CLIENT_ID&tz=utc"
                : "https://api.example/api/v2/auth/token?clientkey=LIVE_CLIENT_KEY&clientid=CLIENT_ID&tz=utc";
    }

    @Override
    public String getApiName() {
        return finalUr;
    }


}
