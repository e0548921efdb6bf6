package com.renvivel.perfectlib.ph.database.ymk.makeup;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.database.ymk.look.LookConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The metadata of one look (or of an element a look refers to) as the SDK's server sends it. The
 * JSON is kept, so the item can be stored and read again.
 */
public final class LookItem {
    /**
     * The server's status of a look: 1 the look is gone, 2 this SDK can't apply it.
     */
    private static final int STATUS_OK = 0;

    private final JSONObject json;
    private final String id;
    private final String guid;
    private final String type;
    private final String name;
    private final String description;
    private final String thumbnailUrl;
    private final String downloadUrl;
    private final float version;
    private final long lastModified;
    private final int statusCode;
    private final List<LookReferenceElement> referenceElements;

    /**
     * @throws ParseException when lastModified is not a date of the form 2020-01-31T08:00:00Z.
     */
    public LookItem(JSONObject json) throws JSONException, ParseException {
        this.json = json;
        id = json.optString("id");
        guid = json.optString("guid");
        type = json.optString("type");
        name = json.optString("name");
        description = json.optString("description");
        thumbnailUrl = json.optString("thumbnail");
        downloadUrl = json.optString("downloadurl");
        version = (float) json.optDouble("version", 1.0);
        statusCode = json.optInt("statusCode", STATUS_OK);
        final String modified = json.optString("lastModified");
        lastModified = TextUtils.isEmpty(modified) ? 0 : parseDate(modified);
        final JSONArray elements = json.optJSONArray("reference_elements");
        if (elements == null) {
            referenceElements = Collections.emptyList();
        } else {
            final List<LookReferenceElement> list = new ArrayList<>();
            for (int i = 0; i < elements.length(); i++) {
                list.add(new LookReferenceElement(elements.getJSONObject(i).getString("id")));
            }
            referenceElements = Collections.unmodifiableList(list);
        }
    }

    private static long parseDate(String date) throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(date).getTime();
    }

    /**
     * An item without a guid can't be matched to a look.
     */
    public static boolean isInvalid(LookItem item) {
        return item == null || TextUtils.isEmpty(item.guid);
    }

    public JSONObject getJson() {
        return json;
    }

    public String getId() {
        return id;
    }

    public String getGuid() {
        return guid;
    }

    public String getType() {
        return type;
    }

    /**
     * Items are stored under their type.
     */
    public String getDatabaseKey() {
        return type;
    }

    public LookConstants.LookKind getLookKind() {
        return LookConstants.LookKind.fromString(type);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public float getVersion() {
        return version;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public List<LookReferenceElement> getReferenceElements() {
        return referenceElements;
    }

    /**
     * An element (a pattern, a palette, …) a look refers to by id.
     */
    public static final class LookReferenceElement {
        public final String id;

        LookReferenceElement(String id) {
            this.id = id;
        }
    }
}
