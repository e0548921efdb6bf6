/*
 * Parses the whole JSON text once, in the constructor, into LookItem objects, one per element of
 * the "results" array and in array order. getLooks then hands out that same list.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networkmanager.task;

import com.renvivel.common.utility.Unchecked;
import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads look metadata in the server's form, {"results":[item, ...]}.
 */
public final class LookMetadataParser {

    private final List<LookItem> looks = new ArrayList<>();

    public LookMetadataParser(String json) {
        try {
            // getJSONArray throws when "results" is missing or is not an array, so input without
            // the key fails instead of giving no looks.
            final JSONArray results = new JSONObject(json).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                looks.add(new LookItem(results.getJSONObject(i)));
            }
        } catch (JSONException | ParseException e) {
            // A bad array or a bad item ends the constructor with an unchecked exception, so no
            // half-filled parser is ever returned.
            throw Unchecked.propagate(e);
        }
    }

    public List<LookItem> getLooks() {
        // Returns the internal list itself, so changes a caller makes show in later calls.
        return looks;
    }
}
