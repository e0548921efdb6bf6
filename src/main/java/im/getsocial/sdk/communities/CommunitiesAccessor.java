package im.getsocial.sdk.communities;

/**
 * Reads the package-private parts of queries and targets for the SDK's UI.
 */
public final class CommunitiesAccessor {

    private CommunitiesAccessor() {
    }

    /** The entity a query reads activities from. */
    public static CommunitiesEntity getEntity(ActivitiesQuery query) {
        return new CommunitiesEntity(query.ids.getType(), query.ids.getId(), null);
    }

    /** The target that posts into the entity. */
    public static PostActivityTarget toPostActivityTarget(CommunitiesEntity entity) {
        switch (entity.getType()) {
            case TOPIC:
                return PostActivityTarget.topic(entity.getId());
            case ACTIVITY:
                return PostActivityTarget.comment(entity.getId());
            default:
                // user feeds, named feeds, everywhere and the app post into the current user's feed
                return PostActivityTarget.timeline();
        }
    }

    /** The author filter of a query, or null. */
    public static UserId getUserFilter(ActivitiesQuery query) {
        return query.author;
    }

    /** The tag filter of a query, or null. */
    public static String getSearchFilter(ActivitiesQuery query) {
        return query.tag;
    }
}
