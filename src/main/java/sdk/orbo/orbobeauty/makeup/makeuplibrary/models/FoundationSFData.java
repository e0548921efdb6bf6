/*
 * Serializable model of a foundation shade, identified by a client SKU id and holding a hex color
 * split into r, g and b. Once the nested adapter is registered with a Gson builder, it reads
 * clientSkuId and hexValue from JSON and derives the three channels. When writing, it outputs only
 * those two strings, so the channels are recomputed on every read.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;

public class FoundationSFData implements Serializable {
    @SerializedName("clientSkuId")
    private String clientSkuId;

    @SerializedName("hexValue")
    private String hexValue;
    /**
     * The channel fields are never written to JSON by the adapter. They are filled by deserialize
     * or by the setters, and setHexValue does not update them.
     */
    private int r;
    private int g;
    private int b;

    public int getB() {
        return b;
    }

    public String getClientSkuId() {
        return clientSkuId;
    }

    public int getG() {
        return g;
    }

    public String getHexValue() {
        return hexValue;
    }

    public int getR() {
        return r;
    }

    public void setB(int b) {
        this.b = b;
    }

    public void setClientSkuId(String clientSkuId) {
        this.clientSkuId = clientSkuId;
    }

    public void setG(int g) {
        this.g = g;
    }

    public void setHexValue(String hexValue) {
        this.hexValue = hexValue;
    }

    public void setR(int r) {
        this.r = r;
    }

    @Override
    public String toString() {
        return "FoundationSFData{" +
                "clientSkuId='" + clientSkuId + '\'' +
                ", hexValue='" + hexValue + '\'' +
                ", r=" + r +
                ", g=" + g +
                ", b=" + b +
                '}';
    }

    /**
     * Register this adapter for FoundationSFData to get the channel parsing. Without it, Gson's
     * default mapping would copy the fields directly and would not split the hex value.
     */
    public static class FoundationSFDataTypeAdapter implements JsonSerializer<FoundationSFData>, JsonDeserializer<FoundationSFData> {
        @Override
        public FoundationSFData deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject jsonObject = json.getAsJsonObject();
            FoundationSFData foundationSFData = new FoundationSFData();

            // get returns null for a missing key, so an absent clientSkuId or hexValue throws
            // NullPointerException here. A JSON null becomes JsonNull, whose getAsString throws
            // UnsupportedOperationException.
            foundationSFData.clientSkuId = jsonObject.get("clientSkuId").getAsString();
            foundationSFData.hexValue = jsonObject.get("hexValue").getAsString();

            // Expects "#RRGGBB" and splits it into its color channels
            if (foundationSFData.hexValue != null && foundationSFData.hexValue.startsWith("#") && foundationSFData.hexValue.length() == 7) {
                // Each two-digit pair is read in base 16. For example, "#1A2B3C" gives r=26, g=43,
                // b=60. Non-hex characters such as "#GG0000" pass the length check, but parseInt
                // then throws NumberFormatException.
                foundationSFData.r = Integer.parseInt(foundationSFData.hexValue.substring(1, 3), 16);
                foundationSFData.g = Integer.parseInt(foundationSFData.hexValue.substring(3, 5), 16);
                foundationSFData.b = Integer.parseInt(foundationSFData.hexValue.substring(5, 7), 16);
            } else {
                // A value without a leading '#' or of the wrong length, such as "1A2B3C" or
                // "#FFF", stops deserialization. The exception is not caught in this adapter.
                throw new IllegalArgumentException("Invalid hex color value: " + foundationSFData.hexValue);
            }

            return foundationSFData;
        }

        @Override
        public JsonElement serialize(FoundationSFData src, Type typeOfSrc, JsonSerializationContext context) {
            // r, g and b are left out of the output. A later read through deserialize derives them
            // again from hexValue.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("clientSkuId", src.clientSkuId);
            jsonObject.addProperty("hexValue", src.hexValue);
            return jsonObject;
        }

    }
}
