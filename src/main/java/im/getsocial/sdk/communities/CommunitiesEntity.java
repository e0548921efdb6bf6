/*
 * Holds an entity's type, id and title; the JSON serializer fills it through the @Key fields and
 * package-private constructor, while CommunitiesAccessor.getEntity builds one with the public
 * constructor and a null title.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

/**
 * Where an activity was posted: the entity's type, id and title.
 */
public final class CommunitiesEntity {
    @Key("type")
    private CommunitiesEntityType type;
    @Key("id")
    private String id;
    @Key("title")
    private String title;

    CommunitiesEntity() {
    }

    public CommunitiesEntity(CommunitiesEntityType type, String id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }

    public CommunitiesEntityType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
