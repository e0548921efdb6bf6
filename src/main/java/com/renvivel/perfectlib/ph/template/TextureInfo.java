/*
 * Holds one immutable texture record: its id, a private unmodifiable copy of its thumbnail paths
 * and an extra string. Builder starts from an existing record and can only swap the thumbnail
 * paths.
 */
package com.renvivel.perfectlib.ph.template;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A stored texture, a row of TextureInfo: its guid, thumbnails and extra data.
 */
public final class TextureInfo {

    private final String id;
    private final List<String> thumbPaths;
    private final String extra;

    public TextureInfo(String id, List<String> thumbPaths, String extra) {
        this.id = id;
        // The list is copied, so later changes to the caller's list do not show here; a null list
        // throws NullPointerException.
        this.thumbPaths = Collections.unmodifiableList(new ArrayList<>(thumbPaths));
        this.extra = extra;
    }

    public String getId() {
        return id;
    }

    public List<String> getThumbPaths() {
        return thumbPaths;
    }

    public String getExtra() {
        return extra;
    }

    public String describe() {
        return "TextureInfo{id=" + id + ", thumbPaths=" + thumbPaths + ", extra=" + extra + "}";
    }

    public static final class Builder {

        private final String id;
        private List<String> thumbPaths;
        private final String extra;

        public Builder(TextureInfo info) {
            id = info.id;
            thumbPaths = info.thumbPaths;
            extra = info.extra;
        }

        public Builder setThumbPaths(List<String> thumbPaths) {
            this.thumbPaths = thumbPaths;
            return this;
        }

        /**
         * Passing the list through the constructor gives every built instance its own unmodifiable
         * copy.
         */
        public TextureInfo build() {
            return new TextureInfo(id, thumbPaths, extra);
        }
    }
}
