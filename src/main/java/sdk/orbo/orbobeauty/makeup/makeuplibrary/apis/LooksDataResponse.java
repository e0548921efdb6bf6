/*
 * Parses the looks catalogue reply into status fields, an image base URI, a looks version, a list
 * of looks and a list of categories, and keeps the raw body too. Top-level values are read with
 * org.json, and the two arrays are handed to plain Gson to map into LooksData and
 * LooksCategoryServer. statusCode, success, imageBaseURI, profile and categories are all required;
 * if any is missing, parseResults returns false.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.LooksCategoryServer;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.LooksData;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class LooksDataResponse extends AbsApiResponse {
    /**
     * Set before parsing begins, so it holds the body even when parseResults later returns false.
     */
    private String rawResult;
    private int statusCode;
    private boolean success;
    private String imageBaseURI;

    private int looksVersion;

    private ArrayList<LooksData> looksData = new ArrayList<LooksData>();
    private ArrayList<LooksCategoryServer> looksCategoryServer = new ArrayList<LooksCategoryServer>();

    public LooksDataResponse(Context context) {
        super(context);
    }

    public String getImageBaseURI() {
        return imageBaseURI;
    }

    public ArrayList<LooksCategoryServer> getLooksCategoryServer() {
        return looksCategoryServer;
    }

    public ArrayList<LooksData> getLooksData() {
        return looksData;
    }

    public int getLooksVersion() {
        return looksVersion;
    }

    public String getRawResult() {
        return rawResult;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public boolean parseResults(String results, ApiCallback callback) {
        if (results != null) {
            this.rawResult = results;

            try {
                Gson gson = new Gson();
                // The reads run in order, so a missing key leaves the earlier fields set and the
                // later ones at their previous values.
                statusCode = ((JSONObject) new JSONTokener(results).nextValue()).getInt("statusCode");
                success = ((JSONObject) new JSONTokener(results).nextValue()).getBoolean("success");
                imageBaseURI = ((JSONObject) new JSONTokener(results).nextValue()).getString("imageBaseURI");
                JSONObject profObj = ((JSONObject) new JSONTokener(results).nextValue()).getJSONObject("profile");
                JSONArray categoryArr = ((JSONObject) new JSONTokener(results).nextValue()).getJSONArray("categories");

                // profile.version and profile.looks are also required. For example, a profile
                // without "looks" sets looksVersion and then returns false with both lists
                // unchanged.
                looksVersion = profObj.getInt("version");
                JSONArray lookArr = profObj.getJSONArray("looks");

                Type listTypeGson = new TypeToken<ArrayList<LooksData>>() {}.getType();
                // Gson maps each array element onto LooksData by field name; an empty array gives
                // an empty list, which replaces the old list.
                looksData = gson.fromJson(String.valueOf(lookArr), listTypeGson);

                Type listTypeGson2 = new TypeToken<ArrayList<LooksCategoryServer>>() {}.getType();
                // Gson errors are unchecked and escape the JSONException catch below.
                looksCategoryServer = gson.fromJson(String.valueOf(categoryArr), listTypeGson2);

            } catch (JSONException e) {
                e.printStackTrace();
                // A missing or mistyped field returns false, while MakeUpDataResponse returns true
                // in the same case.
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

}
