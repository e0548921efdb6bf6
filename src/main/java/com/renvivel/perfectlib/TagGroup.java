/*
 * Immutable tag-group value built in two steps: fill a Builder through its setters, then pass it
 * to the package-private constructor. Both the ID and name setters must have been called, because
 * the constructor rejects nulls. The free-tag flag defaults to false.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;

import java.util.Objects;

/**
 * Maintain some type of tag data.
 */
@Keep
@KeepPublicClassMembers
public final class TagGroup {
    private final String tagGroupId;
    private final String name;
    private final boolean freeTag;

    TagGroup(Builder builder) {
        // Checked again here because the Builder's fields start null; skipping setTagGroupId or
        // setName throws NullPointerException at construction.
        tagGroupId = Objects.requireNonNull(builder.tagGroupId);
        name = Objects.requireNonNull(builder.name);
        freeTag = builder.freeTag;
    }

    static Builder builder() {
        return new Builder();
    }

    /**
     * Returns the tag group name.
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the tag group ID.
     */
    public final String getTagGroupId() {
        return tagGroupId;
    }

    /**
     * Returns whether this is a free tag group.
     */
    public final boolean isFreeTag() {
        return freeTag;
    }

    static final class Builder {
        private String tagGroupId;
        private String name;
        private boolean freeTag;

        final Builder setTagGroupId(final String tagGroupId) {
            // Rejects null immediately, so the error surfaces at the setter call rather than at
            // construction.
            this.tagGroupId = Objects.requireNonNull(tagGroupId);
            return Builder.this;
        }

        final Builder setFreeTag(final boolean freeTag) {
            this.freeTag = freeTag;
            return Builder.this;
        }

        final Builder setName(final String name) {
            this.name = Objects.requireNonNull(name);
            return Builder.this;
        }
    }
}
