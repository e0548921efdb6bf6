/*
 * Maps one try-on product entry from JSON through Gson's @SerializedName keys: brand name and id,
 * finish, feature id, primary color id, one color and a list of colors. The nested Color holds a
 * shade's name, code, hex and RGB strings, glitter flag, intensity, feature-finish string and
 * active flag, plus separate red, green and blue ints with no @SerializedName. Of the two
 * constructors, only the copy constructor derives those channel ints and rgbValue from hexValue.
 * Both classes implement Serializable, and every field type they hold is Serializable too.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Tryons implements Serializable {

    /**
     * Built empty, which leaves r, g and b at 0, or copied from another Color.
     */
    public static class Color implements Serializable {

        @SerializedName("name")
        private String name;

        @SerializedName("isGlitter")
        private int isGlitter;

        @SerializedName("code")
        private String code;

        @SerializedName("hexValue")
        private String hexValue;

        @SerializedName("rgbValue")
        private String rgbValue;

        @SerializedName("active")
        private boolean active;

        @SerializedName("intensity")
        private float intensity;

        @SerializedName("isFeatureFinish")
        private String isFeatureFinish;

        /**
         * Each channel is 0 to 255 when derived from hexValue. getR, getG and getB return 0 until
         * the copy constructor or a setter assigns them.
         */
        private int r, g, b;

        /**
         * Gson calls this constructor, then fills the annotated fields by reflection.
         */
        public Color() {

        }

        /**
         * Copies every JSON-mapped field from color, then recomputes r, g, b and rgbValue from
         * hexValue, so the source's own channel ints and rgbValue are not carried over. hexValue
         * must be non-null and at least 7 characters long, starting after a leading '#'. Otherwise
         * substring or parseColor throws.
         */
        public Color(Tryons.Color color) {
            this.name = color.name;
            this.isGlitter = color.isGlitter;
            this.code = color.code;
            this.hexValue = color.hexValue;
            this.rgbValue = color.rgbValue;
            this.active = color.active;
            this.intensity = color.intensity;
            this.isFeatureFinish = color.isFeatureFinish;

            // Each channel reads two hex digits after the '#'. For "#FF8000", characters 1-2 "FF"
            // give r=255, 3-4 "80" give g=128 and 5-6 "00" give b=0. Non-hex digits make
            // Integer.valueOf throw NumberFormatException.
            r = Integer.valueOf(color.hexValue.substring(1, 3), 16);
            g = Integer.valueOf(color.hexValue.substring(3, 5), 16);
            b = Integer.valueOf(color.hexValue.substring(5, 7), 16);

            // rgbValue becomes the decimal text of the packed ARGB int. A six-digit hex gets alpha
            // 0xFF, so "#FF8000" gives 0xFFFF8000, stored as "-32768".
            this.rgbValue = String.valueOf(android.graphics.Color.parseColor(color.hexValue));
        }

        public int getB() {
            return b;
        }

        public String getCode() {
            return code;
        }

        public int getG() {
            return g;
        }

        public String getHexValue() {
            return hexValue;
        }

        public float getIntensity() {
            return intensity;
        }

        public String getIsFeatureFinish() {
            return isFeatureFinish;
        }

        public int getIsGlitter() {
            return isGlitter;
        }

        public String getName() {
            return name;
        }

        public int getR() {
            return r;
        }

        public String getRgbValue() {
            return rgbValue;
        }

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public void setB(int b) {
            this.b = b;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setG(int g) {
            this.g = g;
        }

        /**
         * Changing hexValue here does not update r, g, b or rgbValue; they keep whatever was last
         * assigned.
         */
        public void setHexValue(String hexValue) {
            this.hexValue = hexValue;
        }

        public void setIntensity(float intensity) {
            this.intensity = intensity;
        }

        public void setIsFeatureFinish(String isFeatureFinish) {
            this.isFeatureFinish = isFeatureFinish;
        }

        public void setIsGlitter(int isGlitter) {
            this.isGlitter = isGlitter;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setR(int r) {
            this.r = r;
        }

        public void setRgbValue(String rgbValue) {
            this.rgbValue = rgbValue;
        }
    }

    @SerializedName("brandName")
    private String brandName;
    @SerializedName("brandId")
    private String brandId;
    @SerializedName("finish")
    private String finish;
    @SerializedName("color")
    private Color color;
    /**
     * Gson leaves color and colors null when the JSON lacks those keys.
     */
    @SerializedName("colors")
    private ArrayList<Color> colors;
    @SerializedName("primaryColorId")
    private String primaryColorId;
    @SerializedName("featureId")
    private String featureId;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public Color getColor() {
        return color;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this object.
     */
    public ArrayList<Color> getColors() {
        return colors;
    }

    public String getFeatureId() {
        return featureId;
    }

    public String getFinish() {
        return finish;
    }

    public String getPrimaryColorId() {
        return primaryColorId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setColors(ArrayList<Color> colors) {
        this.colors = colors;
    }

    public void setFeatureId(String featureId) {
        this.featureId = featureId;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    public void setPrimaryColorId(String primaryColorId) {
        this.primaryColorId = primaryColorId;
    }
}
