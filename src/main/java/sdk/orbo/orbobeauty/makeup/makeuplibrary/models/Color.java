/*
 * Mutable, serializable model of one makeup shade. It holds the shade's hex text, split r, g, b
 * channels and packed ARGB int, together with names, ids, brand, feature, vendor, SKU and
 * selection state. The three parsing constructors turn a hex string into channels and an ARGB
 * value, and they derive colorPosition from the numeric id. The setters only store what they are
 * given: changing the hex text, a channel or the id never recomputes the related fields, so
 * callers must keep those fields consistent themselves.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Color implements Serializable {

    /**
     * Defaults to the four-letter text "null", not a null reference, so a null check cannot detect
     * an id that was never set.
     */
    private String colorId = "null";
    private String colorHaxValue;
    private int r;
    private int g;
    private int b;
    /**
     * Stays -1 until a parsing constructor sets it to colorId + 1, which makes it one-based. For
     * example, colorId 0 gives position 1.
     */
    private int colorPosition = -1;
    private String shadeName;
    private String shadeCode;
    private String primaryColorId;
    private String primaryColorShadeName;
    private String primaryColorHexValue;

    /**
     * Reads primaryRgbHex, which is declared further down. It is 0 unless the full constructor
     * parses a primary hex value or setPrimaryRgbHex is called.
     */
    public int getPrimaryRgbHex() {
        return primaryRgbHex;
    }

    public void setPrimaryRgbHex(int primaryRgbHex) {
        this.primaryRgbHex = primaryRgbHex;
    }

    private String featureCode;
    private String featureName;
    /**
     * Every new Color starts with this fixed price text until setPrice replaces it.
     */
    private String price = "2000";
    private ArrayList<VendorDetails> vendorDetails = new ArrayList<>();
    /**
     * Stays null unless the full constructor or setSkuDetails supplies a value.
     */
    private SkuDetails skuDetails = null;
    private String brandName;
    private String brandId;
    private ArrayList<String> brandIds =  new ArrayList<>();
    private String isFeatureFinish;
    /**
     * Starts at -1 and is changed only through setSelectedColor.
     */
    private int selectedColor = -1;
    /**
     * -1 until a parsing constructor calls parseColor. The same -1 is what parseColor returns for
     * "#FFFFFF", so the default cannot be told apart from white.
     */
    private int rgbHex = -1;
    private int primaryR;
    private int primaryG;
    private int primaryB;
    private int primaryRgbHex;
    private boolean status;
    /**
     * Starts at 0.5. Only the full constructor and setIntensity change it.
     */
    private float intensity = .5f;
    private boolean isPrimaryColor = false;
    /**
     * Kept as an int, and the getter isGlitter returns that int rather than a boolean.
     */
    private int isGlitter;
    private String finish;

    private boolean selected = false;
    private String selectedLookName;
    private String clientSkuId ;
    private String skuId ;
    private String skuName ;

    /**
     * Leaves every field at its declared default, for example colorId "null", colorPosition -1 and
     * intensity 0.5.
     */
    public Color(){

    }
    public Color(int colorId, String shadeCode, float intensity, String shadeName, String dealerName, ArrayList<VendorDetails> vendorDetails, boolean selected, String primaryColorId) {
    }

    /**
     * Reads the channels from fixed positions in shadeCode. For example, "#FF8800" gives r=255,
     * g=136, b=0, and colorId 3 gives colorId "3" and colorPosition 4. A string shorter than seven
     * characters throws StringIndexOutOfBoundsException. Non-hex digits throw
     * NumberFormatException.
     */
    public Color(int colorId, String shadeCode, String shadeName, String primaryColorId, ArrayList<String> brandIds) {
        this.shadeName = shadeName;
        this.colorHaxValue = shadeCode;
        this.primaryColorId = primaryColorId;
        // The caller's list is stored by reference. A null argument replaces the empty default
        // list with null.
        this.brandIds = brandIds;
        // The substrings always take characters 1 to 6. A nine-character "#AARRGGBB" value passes
        // parseColor, but r, g and b then come from the alpha, red and green pairs.
        String r = shadeCode.substring(1, 3);
        String g = shadeCode.substring(3, 5);
        String b = shadeCode.substring(5, 7);
        this.r = Integer.valueOf(r, 16);
        this.g = Integer.valueOf(g, 16);
        this.b = Integer.valueOf(b, 16);
        this.colorId = "" + colorId;
        this.colorPosition = colorId + 1;
        // parseColor throws IllegalArgumentException for text it cannot read. That exception
        // leaves the constructor, so no object is created.
        this.rgbHex = android.graphics.Color.parseColor(shadeCode);
    }

    /**
     * Parses the same way as the constructor above. Unlike it, this one also copies shadeName into
     * primaryColorShadeName, and it keeps the default empty brandIds list.
     */
    public Color(int colorId, String shadeCode, String shadeName, String primaryColorId) {
        this.shadeName = shadeName;
        this.colorHaxValue = shadeCode;
        this.primaryColorId = primaryColorId;
        this.primaryColorShadeName = shadeName;
        String r = shadeCode.substring(1, 3);
        String g = shadeCode.substring(3, 5);
        String b = shadeCode.substring(5, 7);
        this.r = Integer.valueOf(r, 16);
        this.g = Integer.valueOf(g, 16);
        this.b = Integer.valueOf(b, 16);
        this.colorId = "" + colorId;
        this.colorPosition = colorId + 1;
        this.rgbHex = android.graphics.Color.parseColor(shadeCode);
    }

    /**
     * Only colorHaxValue is parsed into r, g, b and rgbHex here. The shadeCode argument is stored
     * as text and is not parsed. colorPosition is colorId + 1, as in the other parsing
     * constructors.
     */
    public Color(int colorId, String colorHaxValue, float intensity, String shadeName, String shadeCode, ArrayList<VendorDetails> vendorDetails, SkuDetails skuDetails, boolean isPrimaryColor, String primaryColorId, String primaryColorShadeName, String primaryColorHexValue, ArrayList<String>brandIds, String brandId, String brandName,String featureCode, String featureName,int isGlitter,String isFeatureFinish,String finish,String skuId, String skuName, String clientSkuId) {
        this.colorHaxValue = colorHaxValue;
        String r = colorHaxValue.substring(1, 3);
        String g = colorHaxValue.substring(3, 5);
        String b = colorHaxValue.substring(5, 7);
        this.r = Integer.valueOf(r, 16);
        this.g = Integer.valueOf(g, 16);
        this.b = Integer.valueOf(b, 16);
        this.colorId = "" + colorId;
        this.colorPosition = colorId + 1;
        this.rgbHex = android.graphics.Color.parseColor(colorHaxValue);
        this.intensity = intensity;
        this.shadeName = shadeName;
        this.shadeCode = shadeCode;
        // vendorDetails and brandIds are stored by reference. A null argument replaces the empty
        // default list with null.
        this.vendorDetails = vendorDetails;
        this.skuDetails = skuDetails;
        this.brandId = brandId;
        this.brandName = brandName;
        this.primaryColorId = primaryColorId;
        this.primaryColorShadeName = primaryColorShadeName;
        this.isPrimaryColor = isPrimaryColor;
        this.primaryColorHexValue = primaryColorHexValue;
        this.featureCode = featureCode;
        this.featureName = featureName;
        this.isGlitter = isGlitter;
        this.isFeatureFinish = isFeatureFinish;
        this.finish = finish;
        this.brandIds = brandIds;
        this.skuName = skuName;
        this.skuId = skuId;
        this.clientSkuId = clientSkuId;
        // The primary channels and primaryRgbHex are filled only when isPrimaryColor is true and
        // primaryColorHexValue is non-null. Otherwise they stay 0. A short or non-hex primary
        // value throws, just as colorHaxValue does.
        if(isPrimaryColor) {
            if(primaryColorHexValue != null) {
                String r1 = primaryColorHexValue.substring(1, 3);
                String g1 = primaryColorHexValue.substring(3, 5);
                String b1 = primaryColorHexValue.substring(5, 7);
                this.primaryR = Integer.valueOf(r1, 16);
                this.primaryG = Integer.valueOf(g1, 16);
                this.primaryB = Integer.valueOf(b1, 16);
                this.primaryRgbHex = android.graphics.Color.parseColor(primaryColorHexValue);
            }
        }
    }

    /**
     * Pair of text fields for a vendor's purchase URL and logo URL, each set through its own
     * setter.
     */
    public static class VendorDetails {
        private String purchaseUrl;
        private String logoUrl;

        public String getLogoUrl() {
            return logoUrl;
        }


        public String getPurchaseUrl() {
            return purchaseUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public void setPurchaseUrl(String purchaseUrl) {
            this.purchaseUrl = purchaseUrl;
        }
    }


    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    public String getClientSkuId() {
        return clientSkuId;
    }

    public void setClientSkuId(String clientSkuId) {
        this.clientSkuId = clientSkuId;
    }

    public String getSelectedLookName() {
        return selectedLookName;
    }

    public void setSelectedLookName(String selectedLookName) {
        this.selectedLookName = selectedLookName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFinish() {
        return finish;
    }

    public void setFinish(String finish) {
        this.finish = finish;
    }

    /**
     * Returns the stored int as it is. Any meaning given to particular values is up to the caller.
     */
    public int isGlitter() {
        return isGlitter;
    }

    public void setGlitter(int glitter) {
        isGlitter = glitter;
    }

    public String getFeatureCode() {
        return featureCode;
    }

    public void setFeatureCode(String featureCode) {
        this.featureCode = featureCode;
    }

    public String getFeatureName() {

        return featureName;
    }

    public String getIsFeatureFinish() {
        return isFeatureFinish;
    }

    public void setFeatureName(String featureName) {

        this.featureName = featureName;
    }

    public void setIsFeatureFinish(String isFeatureFinish) {
        this.isFeatureFinish = isFeatureFinish;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isPrimaryColor() {
        return isPrimaryColor;
    }

    public void setPrimaryColor(boolean primaryColor) {
        isPrimaryColor = primaryColor;
    }

    public ArrayList<String> getBrandIds() {
        return brandIds;
    }

    public void setBrandIds(ArrayList<String> brandIds) {
        this.brandIds = brandIds;
    }

    public String getPrimaryColorHexValue() {
        return primaryColorHexValue;
    }

    /**
     * The primary channel getters return 0 unless the full constructor parsed a primary hex value
     * or a setter was called.
     */
    public int getPrimaryG() {
        return primaryG;
    }

    public int getPrimaryB() {
        return primaryB;
    }

    public int getPrimaryR() {
        return primaryR;
    }

    public void setPrimaryG(int primaryG) {
        this.primaryG = primaryG;
    }

    public void setPrimaryB(int primaryB) {
        this.primaryB = primaryB;
    }

    public void setPrimaryR(int primaryR) {
        this.primaryR = primaryR;
    }

    /**
     * Stores the text only. primaryR, primaryG, primaryB and primaryRgbHex keep their previous
     * values.
     */
    public void setPrimaryColorHexValue(String primaryColorHexValue) {
        this.primaryColorHexValue = primaryColorHexValue;
    }

    /**
     * Packed ARGB int from parseColor. For example, "#FF8800" gives 0xFFFF8800.
     */
    public int getRgbHex() {
        return rgbHex;
    }

    public void setRgbHex(int rgbHex) {
        this.rgbHex = rgbHex;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public String getPrimaryColorShadeName() {
        return primaryColorShadeName;
    }

    public void setPrimaryColorShadeName(String primaryColorShadeName) {
        this.primaryColorShadeName = primaryColorShadeName;
    }

    public String getShadeName() {
        return shadeName;
    }

    public void setShadeName(String shadeName) {
        this.shadeName = shadeName;
    }

    public String getShadeCode() {
        return shadeCode;
    }

    public void setShadeCode(String shadeCode) {
        this.shadeCode = shadeCode;
    }

    public String getPrimaryColorId() {
        return primaryColorId;
    }

    public void setPrimaryColorId(String primaryColorId) {
        this.primaryColorId = primaryColorId;
    }

    public ArrayList<VendorDetails> getVendorDetails() {
        return vendorDetails;
    }

    public void setVendorDetails(ArrayList<VendorDetails> vendorDetails) {
        this.vendorDetails = vendorDetails;
    }

    public String getColorHaxValue() {
        return colorHaxValue;
    }

    /**
     * Stores the text only. r, g, b and rgbHex are not recomputed from it.
     */
    public void setColorHaxValue(String colorHaxValue) {
        this.colorHaxValue = colorHaxValue;
    }

    public int getColorPosition() {
        return colorPosition;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Not linked to colorId. Changing one does not update the other.
     */
    public void setColorPosition(int colorPosition) {
        this.colorPosition = colorPosition;
    }

    public String getColorId() {
        return colorId;
    }

    /**
     * Only the id text changes. colorPosition keeps whatever value it had before.
     */
    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public int getR() {
        return r;
    }

    /**
     * The channel setters do not update rgbHex or colorHaxValue.
     */
    public void setR(int r) {
        this.r = r;
    }

    public int getG() {
        return g;
    }

    public void setG(int g) {
        this.g = g;
    }

    public int getB() {
        return b;
    }

    public void setB(int b) {
        this.b = b;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public SkuDetails getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

}
