package com.ixdaro.ecommerce.product.model;

import java.io.Serializable;

/**
 * One picture of a product's banner: an image (or a video with its poster image) with its alt text,
 * the link it opens and its button text; the banner marks which pictures are active and the carousel
 * the one on show as selected. The alt text doubles as the picture's title.
 */
public class ProductBannerItem implements Serializable {
    private final String imageUrl;
    private final String altText;
    private final String videoUrl;
    private String actionUrl = "";
    private String buttonText = "";
    private boolean active = true;
    private boolean selected;

    public ProductBannerItem(String imageUrl, String altText, String videoUrl) {
        this.imageUrl = imageUrl;
        this.altText = altText;
        this.videoUrl = videoUrl;
    }

    public String getImageUrl() {
        return imageUrl == null ? "" : imageUrl;
    }

    public String getAltText() {
        return altText == null ? "" : altText;
    }

    public String getTitle() {
        return getAltText();
    }

    public String getVideoUrl() {
        return videoUrl == null ? "" : videoUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl == null ? "" : actionUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText == null ? "" : buttonText;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
