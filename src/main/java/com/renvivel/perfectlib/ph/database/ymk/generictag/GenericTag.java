/*
 * Holds one tag row (feature type, id, name, image URL and group id) as an unchanging value made
 * through its Builder. featureType and groupId have no getters; they are package-private and read
 * directly by GenericTagDao.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

/**
 * A row of the GenericTag table: a tag of a group, with its image.
 */
public final class GenericTag {

    final String featureType;
    private final long id;
    private final String name;
    private final String imageUrl;
    final long groupId;

    /**
     * Values are copied at construction, so later Builder changes leave a built tag as it is.
     */
    private GenericTag(Builder builder) {
        featureType = builder.featureType;
        id = builder.id;
        name = builder.name;
        imageUrl = builder.imageUrl;
        groupId = builder.groupId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public static final class Builder {
        /**
         * Unset strings default to empty and ids to 0, while setters store null as given.
         */
        private String featureType = "";
        private long id;
        private String name = "";
        private String imageUrl = "";
        private long groupId;

        public Builder setFeatureType(String featureType) {
            this.featureType = featureType;
            return this;
        }

        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder setGroupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * Each call makes a new tag, so one Builder can produce several.
         */
        public GenericTag build() {
            return new GenericTag(this);
        }
    }
}
