package im.getsocial.sdk.communities;

/**
 * Kind of entity an activity, follow or query points at. Written by ordinal in the JSON.
 */
public enum CommunitiesEntityType {
    TOPIC, USER, ACTIVITY, GROUP, FEED, EVERYWHERE, APP
}
