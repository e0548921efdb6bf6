/*
 * Holds one tag group row (feature type, id, name and free-tag flag) as an unchanging value made
 * through its Builder. featureType has no getter and is read directly by GenericTagGroupDao.
 */
package com.renvivel.perfectlib.ph.database.ymk.generictag;

/**
 * A row of the GenericTagGroup table: a group of tags of a feature type (e.g. "Finish").
 */
public final class GenericTagGroup {

    final String featureType;
    private final long id;
    private final String name;
    private final boolean freeTag;

    /**
     * Values are copied at construction, so later Builder changes leave a built group as it is.
     */
    private GenericTagGroup(Builder builder) {
        featureType = builder.featureType;
        id = builder.id;
        name = builder.name;
        freeTag = builder.freeTag;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFreeTag() {
        return freeTag;
    }

    public static final class Builder {
        /**
         * Unset strings default to empty, the id to 0 and the free-tag flag to false.
         */
        private String featureType = "";
        private long id;
        private String name = "";
        private boolean freeTag;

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

        public Builder setFreeTag(boolean freeTag) {
            this.freeTag = freeTag;
            return this;
        }

        public GenericTagGroup build() {
            return new GenericTagGroup(this);
        }
    }
}
