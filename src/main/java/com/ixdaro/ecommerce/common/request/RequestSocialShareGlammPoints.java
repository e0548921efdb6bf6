package com.ixdaro.ecommerce.common.request;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for glamm points for a community action: the platform names the action (post, poll vote,
 * answer...) and slug the post or question it was done on.
 */
public class RequestSocialShareGlammPoints {

    @SerializedName("slug")
    private String slug;

    @SerializedName("platform")
    private String platform;

    @SerializedName("identifier")
    private String identifier;

    @SerializedName("module")
    private String module;

    @SerializedName("activity")
    private String activity;

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }
}
