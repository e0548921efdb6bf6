/*
 * Response type used by PostAnalyticsRequest. parseResults ignores both the body and the callback
 * and returns false in every case, so no response data is ever stored.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class PostAnalyticsResponse extends AbsApiResponse {


    public PostAnalyticsResponse(Context context) {
        super(context);
    }

    @Override
    public boolean parseResults(String responseString, ApiCallback callback) {
        return false;
    }

}
