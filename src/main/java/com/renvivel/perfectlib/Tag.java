package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager.DownloadImageHelper;

import java.util.Objects;

/**
 * A tag of a {@link TagGroup}, with its image as the configured image source gives it.
 */
@Keep
@KeepPublicClassMembers
public final class Tag {
    private final String tagId;
    private final String name;
    private final String imageUrl;

    Tag(Builder builder) {
        tagId = Objects.requireNonNull(builder.tagId);
        name = Objects.requireNonNull(builder.name);
        imageUrl = DownloadImageHelper.resolveImageUri(builder.imageSource, builder.imageUrl);
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the tag ID.
     */
    public final String getTagId() {
        return tagId;
    }

    /**
     * Returns the tag name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the tag image: a local file URI or the server URL, as the image source asks.
     */
    public final String getImageUrl() {
        return imageUrl;
    }

    static final class Builder {
        private String tagId;
        private String name;
        private String imageUrl;
        private Configuration.ImageSource imageSource;

        final Builder setTagId(final String tagId) {
            this.tagId = tagId;
            return this;
        }

        final Builder setName(final String name) {
            this.name = name;
            return this;
        }

        final Builder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        final Builder setImageSource(final Configuration.ImageSource imageSource) {
            this.imageSource = imageSource;
            return this;
        }
    }
}
