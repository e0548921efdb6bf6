/*
 * Builds the POST request for the analytics call. The constructor picks one of two fixed URLs,
 * depending on AppLocalDataBase.isDebug(context), and passes the response object and callback to
 * AbsApiPostRequest.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiPostRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class PostAnalyticsRequest extends AbsApiPostRequest<PostAnalyticsResponse> {

    /**
     * Full endpoint URL, including its query string. It is set once in the constructor and never
     * changed afterwards.
     */
    private String finalUr;
    public PostAnalyticsRequest(Context context, PostAnalyticsResponse apiResponse, ApiCallback<PostAnalyticsResponse> apiCallback) {
        super(apiResponse, apiCallback);
        finalUr = AppLocalDataBase.isDebug(context)
                ? "https://dev.api.example/api/mkp/session/update?clientkey=DEBUG_CLIENT_KEY&clientid=CLIENT_ID"
                : "https://api.example/api/mkp/session/update?clientkey=LIVE_CLIENT_KEY&clientid=CLIENT_ID";
    }

    @Override
    public String getApiName() {
        // The value returned is the complete URL, not a short name. Because the context is read
        // only at construction, a later change to the debug flag does not affect an existing
        // request.
        return finalUr;
    }


}
