package com.ixdaro.ecommerce.common.response;

import com.google.gson.annotations.SerializedName;

/**
 * What the config ("shareDataPayload") says a share of one kind carries: the link preview's title, description and
 * image, the share sheet's message, and the sheet's look (dialog image, background, design).
 */
public class ShareDataPayload {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("message")
    private String message;
    @SerializedName("showDialogImageUrl")
    private boolean showDialogImageUrl;
    @SerializedName("dialogImageUrl")
    private String dialogImageUrl;
    @SerializedName("dialogBackgroundImageUrl")
    private String dialogBackgroundImageUrl;
    @SerializedName("designType")
    private String designType;

    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getImageUrl() { return imageUrl; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public boolean getShowDialogImageUrl() { return showDialogImageUrl; }
    public String getDialogImageUrl() { return dialogImageUrl; }
    public String getDialogBackgroundImageUrl() { return dialogBackgroundImageUrl; }
    public String getDesignType() { return designType; }
}
