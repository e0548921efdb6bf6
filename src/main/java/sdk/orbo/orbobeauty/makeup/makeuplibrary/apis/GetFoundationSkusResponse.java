/*
 * Parses the foundation SKU reply into a list of FoundationSFData, decoding the "data" array
 * through Gson with the model's own type adapter. A body missing a required field makes
 * parseResults return false. In that case the list keeps its previous contents, which start empty.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.apis;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import sdk.orbo.orbobeauty.makeup.makeuplibrary.models.FoundationSFData;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.AbsApiResponse;
import sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks.ApiCallback;

public class GetFoundationSkusResponse extends AbsApiResponse {

    /**
     * Each successful parse replaces this list with a new one, so a caller holding the old
     * reference will not see the new entries.
     */
    ArrayList<FoundationSFData> foundationSFData = new ArrayList<FoundationSFData>();

    public GetFoundationSkusResponse(Context context) {
        super(context);
    }

    public ArrayList<FoundationSFData> getFoundationSFData() {
        return foundationSFData;
    }


    @Override
    public boolean parseResults(String results, ApiCallback callback) {
        if (results != null) {

            JSONObject jObject = null;
            try {
                jObject = (JSONObject) new JSONTokener(results).nextValue();

                // required fields; a missing one aborts parsing
                jObject.getInt("statusCode");
                // These reads only check that statusCode and version exist as ints; if either is
                // missing, a JSONException makes the method return false before "data" is read.
                jObject.getInt("version");

                JSONArray foundationArr = jObject.getJSONArray("data");

                GsonBuilder builder = new GsonBuilder();
                // Registering the adapter for the element class makes Gson use FoundationSFData's
                // custom decoding for each entry in the list.
                builder.registerTypeAdapter(FoundationSFData.class, new FoundationSFData.FoundationSFDataTypeAdapter());
                Gson gsonFoundation = builder.create();

                Type listTypeGson = new TypeToken<ArrayList<FoundationSFData>>() {
                }.getType();
                // The array is turned back into text for Gson to parse; an empty "data" array
                // gives an empty list. Gson errors are unchecked and are not caught by the
                // JSONException handler.
                ArrayList<FoundationSFData> stickerDataListGet = gsonFoundation.fromJson(String.valueOf(foundationArr), listTypeGson);
                this.foundationSFData = stickerDataListGet;

            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
