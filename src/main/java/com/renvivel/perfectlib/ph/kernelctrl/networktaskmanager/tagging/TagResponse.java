/*
 * Holds a parsed tags answer as a tree of read-only objects: a digest, then a result with a
 * SKU-to-id mapping and, per feature type, its raw SKU guids and its groups of tags, each tag
 * listing its SKU guids. Each class has a no-argument constructor that fills in defaults, which
 * stand for any field the parsed JSON leaves unset, and exposes getters only. The lists handed out
 * are the fields themselves.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.tagging;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;
import com.renvivel.thirdparty.com.google.common.base.Optional;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The server's tags of a type: per feature type, the tag groups, their tags and each tag's SKUs.
 */
@Gsonlizable
public final class TagResponse extends GsonBaseResponse {

    /**
     * The digest is kept as the string sent; it defaults to empty, not null.
     */
    private final String messageDigest;
    private final Result result;

    /**
     * Unlike the nested classes, the result defaults to null, so getResult returns null for an
     * answer without one and callers must check before walking the tree.
     */
    TagResponse() {
        messageDigest = "";
        result = null;
    }

    public String getMessageDigest() {
        return messageDigest;
    }

    public Result getResult() {
        return result;
    }

    @Gsonlizable
    public static final class Result {
        private final MappingInfo mappingInfo;
        private final List<FeatureData> featureData;

        Result() {
            // A mapping object is made here, not null, so getMappingInfo can be called on a Result
            // whose JSON had no mappingInfo field.
            mappingInfo = new MappingInfo();
            // The default lists are Collections.emptyList, which is immutable: adding to a list
            // the JSON did not set throws UnsupportedOperationException.
            featureData = Collections.emptyList();
        }

        public MappingInfo getMappingInfo() {
            return mappingInfo;
        }

        public List<FeatureData> getFeatureData() {
            return featureData;
        }

        /**
         * SKU GUID to the sub type it is listed under.
         */
        @Gsonlizable
        public static final class MappingInfo {
            private final Map<String, String> mapping;

            MappingInfo() {
                mapping = Collections.emptyMap();
            }

            /**
             * Looks the guid up in the map and wraps the result, so a guid with no entry gives an
             * absent Optional rather than null.
             */
            public Optional<String> getMappedId(String skuGuid) {
                return Optional.fromNullable(mapping.get(skuGuid));
            }
        }

        @Gsonlizable
        public static final class FeatureData {
            private final String featureType;
            private final List<String> rawSkuGuids;
            private final List<Group> groups;

            FeatureData() {
                featureType = "";
                rawSkuGuids = Collections.emptyList();
                groups = Collections.emptyList();
            }

            public String getFeatureType() {
                return featureType;
            }

            public List<String> getRawSkuGuids() {
                return rawSkuGuids;
            }

            public List<Group> getGroups() {
                return groups;
            }

            @Gsonlizable
            public static final class Group {
                private final long id;
                private final String name;
                private final boolean freeTag;
                private final List<TagData> tags;

                Group() {
                    id = 0L;
                    name = "";
                    freeTag = false;
                    tags = Collections.emptyList();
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

                public List<TagData> getTags() {
                    return tags;
                }

                @Gsonlizable
                public static final class TagData {
                    /**
                     * Tag ids are kept as long, like group ids; both default to 0, so a 0 id may
                     * mean the JSON left it out.
                     */
                    private final long id;
                    private final String name;
                    private final String imageUrl;
                    private final List<String> skuGuids;

                    TagData() {
                        id = 0L;
                        name = "";
                        imageUrl = "";
                        skuGuids = Collections.emptyList();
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

                    public List<String> getSkuGuids() {
                        return skuGuids;
                    }
                }
            }
        }
    }
}
