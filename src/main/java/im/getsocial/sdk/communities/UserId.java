package im.getsocial.sdk.communities;

import im.getsocial.sdk.GetSocial;
import im.getsocial.sdk.json.serializer.Key;

public final class UserId {

    @Key("provider")
    private String provider;

    @Key("userId")
    private String userId;

    /**
     * For JSON serializer
     */
    public UserId() {

    }

    /**
     * Creates UserId object.
     *
     * @param userId - User id. If userId is not set, id from the current user will be resolved.
     * @return UserId object
     */
    public static UserId create(final String userId) {
        // A null provider means a GetSocial id. A null userId is only replaced with the current
        // user's id when the id is later used.
        return new UserId(null, userId);
    }

    /**
     * Creates UserId object.
     *
     * @param provider - Provider name that follows the game partner id setup.
     * @param userId   - User id for the given Social Provider.
     * @return UserId object
     */
    public static UserId createWithProvider(final String provider, final String userId) {
        return new UserId(provider, userId);
    }

    /**
     * Creates UserId object from the current user.
     *
     * @return UserId object
     */
    public static UserId currentUser() {
        final User user = GetSocial.getCurrentUser();
        // Without a current user this stores "" instead of null, so no lookup is made later.
        return create(user == null ? "" : user.getId());
    }

    final String qualifiedId() {
        // Returns the first id in its qualified form. For example, provider "p" and id "42" give
        // "p:42", and a null provider gives "42".
        return toUserIdList().getQualifiedUserIds().get(0);
    }

    final UserIdList toUserIdList() {
        // When userId is null, the current user is looked up on every call, not at creation.
        return UserIdList.createWithProvider(provider, resolveUserId());
    }

    @Override
    public final String toString() {
        if (provider == null) {
            return "UserId [GetSocial User ID]: " + resolveUserId();
        } else {
            return String.format("UserId [Provider(%s) User ID: %s]", provider, resolveUserId());
        }
    }

    private UserId(final String provider, final String userId) {
        this.provider = provider;
        this.userId = userId;
    }

    private String resolveUserId() {
        return userId == null ? GetSocial.getCurrentUser().getId() : userId;
    }
}
