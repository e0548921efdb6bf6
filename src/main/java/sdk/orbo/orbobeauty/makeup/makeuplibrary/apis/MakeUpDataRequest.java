/*
 * Builds a POST request for SDK makeup data by SKU ids. The constructor picks a dev or production
 * endpoint from AppLocalDataBase.isDebug. The clientSkuIds and orboSkuIds lists are kept as
 * references to the caller's lists, so later changes the caller makes to them show through this
 * object.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import java.util.ArrayList;

import sdk.orbo.orbobeauty.commonutils.AppLocalDataBase;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiPostRequest;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class MakeUpDataRequest extends AbsApiPostRequest<MakeUpDataResponse> {
    private String finalUr;

    ArrayList<String> orboSkuIds ;
    private String sessionToken;
    private String clientSkuIds1 = "";
    private String orboSkuIds1 = "";
    ArrayList<String> clientSkuIds = new ArrayList<String>();
    private Context context;

    public MakeUpDataRequest(Context context, ArrayList<String> clientSkuIds,
                      ArrayList<String> orboSkuIds, MakeUpDataResponse response, ApiCallback<MakeUpDataResponse> callback) {
        super(response, callback);
        new ArrayList<>();
        this.context = context;
        this.clientSkuIds = clientSkuIds;
        this.orboSkuIds = orboSkuIds;
        this.sessionToken = sessionToken;

        // The chosen URL ends in "?" with no parameters, and getApiName returns it unchanged.
        finalUr = AppLocalDataBase.isDebug(context)
                ? "https://dev.api.app.portal.example/api/v1/sdk/sku?"
                : "https://api.app.portal.example/api/v1/sdk/sku?";
    }

    @Override
    public String getApiName() {
        return finalUr;

    }
}
