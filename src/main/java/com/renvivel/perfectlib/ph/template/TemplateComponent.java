/*
 * Holds one template component's stored values in an immutable object. The Builder starts from an
 * existing component and can swap only its thumbnail paths; build makes a new component and leaves
 * the original as it was.
 */
package com.renvivel.perfectlib.ph.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stored template component, a row of PatternInfo: its guid, thumbnails, colour image, texture
 * mode and position flags (TemplateConsts.PatternPosition).
 */
public final class TemplateComponent {

    private final String id;
    private final List<String> thumbPaths;
    private final String imagePath;
    private final String textureSupportedMode;
    private final int position;

    public TemplateComponent(String id, List<String> thumbPaths, String imagePath, String textureSupportedMode, int position) {
        this.id = id;
        // Copies the list into an unmodifiable one, so later changes to the caller's list do not
        // reach this object and getThumbPaths cannot be used to change it; a null list throws
        // NullPointerException here.
        this.thumbPaths = Collections.unmodifiableList(new ArrayList<>(thumbPaths));
        this.imagePath = imagePath;
        this.textureSupportedMode = textureSupportedMode;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public List<String> getThumbPaths() {
        return thumbPaths;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getTextureSupportedMode() {
        return textureSupportedMode;
    }

    public int getPosition() {
        return position;
    }

    /**
     * For example, id g1 with thumbs [a.png] and position 2 reads TemplateComponent{id=g1,
     * thumbPaths=[a.png], imagePath=..., textureSupportedMode=..., position=2}.
     */
    public String describe() {
        return "TemplateComponent{id=" + id + ", thumbPaths=" + thumbPaths + ", imagePath=" + imagePath
                + ", textureSupportedMode=" + textureSupportedMode + ", position=" + position + "}";
    }

    public static final class Builder {

        private final String id;
        private List<String> thumbPaths;
        private final String imagePath;
        private final String textureSupportedMode;
        private final int position;

        public Builder(TemplateComponent component) {
            id = component.id;
            thumbPaths = component.thumbPaths;
            imagePath = component.imagePath;
            textureSupportedMode = component.textureSupportedMode;
            position = component.position;
        }

        /**
         * The list is copied only when build runs, so changes made to it before then show in the
         * built component.
         */
        public Builder setThumbPaths(List<String> thumbPaths) {
            this.thumbPaths = thumbPaths;
            return this;
        }

        public TemplateComponent build() {
            return new TemplateComponent(id, thumbPaths, imagePath, textureSupportedMode, position);
        }
    }
}
