package com.ixdaro.ecommerce.common.share;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The share texts of one kind of share, from the config's "shareUtility": the sheet's title and message (the
 * link's title, description and picture), the dialog's pictures and layout, and the coupon codes an order
 * share is offered for.
 */
public class ShareDataPayload {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("showDialogImageUrl")
    private Boolean showDialogImageUrl;
    @SerializedName("dialogImageUrl")
    private String dialogImageUrl;
    @SerializedName("dialogBackgroundImageUrl")
    private String dialogBackgroundImageUrl;
    @SerializedName("designType")
    private String designType;
    @SerializedName("couponCodes")
    private List<String> couponCodes;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getShowDialogImageUrl() {
        return showDialogImageUrl;
    }

    public String getDialogImageUrl() {
        return dialogImageUrl;
    }

    public String getDialogBackgroundImageUrl() {
        return dialogBackgroundImageUrl;
    }

    public String getDesignType() {
        return designType;
    }

    public List<String> getCouponCodes() {
        return couponCodes;
    }
}
