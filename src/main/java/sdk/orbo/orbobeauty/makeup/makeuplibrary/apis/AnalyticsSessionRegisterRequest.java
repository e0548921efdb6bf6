/*
 * Builds a POST request that registers an analytics session. The constructor picks one of two
 * endpoints from AppLocalDataBase.isDebug, and getApiName returns that same string for the life of
 * the object.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiPostRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class AnalyticsSessionRegisterRequest extends AbsApiPostRequest<AnalyticsSessionRegisterResponse> {

    private String finalUr;

    public AnalyticsSessionRegisterRequest(Context context, AnalyticsSessionRegisterResponse response, ApiCallback<AnalyticsSessionRegisterResponse> callback) {
        super(response, callback);

        // The debug flag is read only here, so changing it later does not affect an existing
        // request; build a new one instead.
        finalUr = AppLocalDataBase.isDebug(context)
                ? "https://dev.analytics-api.example/api/mkp/session/register?clientkey=YOUR_DEBUG_CLIENT_KEY&clientid=YOUR_CLIENT_ID"
                : "https://analytics-api.example/api/mkp/session/register?clientkey=YOUR_RELEASE_CLIENT_KEY&clientid=YOUR_CLIENT_ID";
    }

    @Override
    public String getApiName() {
        return finalUr;
    }
}
