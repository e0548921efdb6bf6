package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserIdList {

    @Key("provider")
    private String provider;

    @Key("ids")
    private List<String> userIds;

    UserIdList() {
    }

    /**
     * Creates UserIdList object with ids.
     *
     * @param userIds - User id in context of the current user provider.
     * @return UserIdList object
     */
    public static UserIdList create(final String... userIds) {
        // Arrays.asList gives a fixed-size list backed by the array. Calling this with no ids
        // gives an empty list.
        return create(Arrays.asList(userIds));
    }

    /**
     * Creates UserIdList object with ids.
     *
     * @param provider - Provider name that follows the game partner id setup.
     * @param userIds  - List of User ids for the given Social Provider.
     * @return UserIdList object
     */
    public static UserIdList createWithProvider(final String provider, final String... userIds) {
        return createWithProvider(provider, Arrays.asList(userIds));
    }

    /**
     * Returns the provider name or null
     *
     * @return String
     */
    public String getProvider() {
        return provider;
    }

    /**
     * Returns the user ids
     *
     * @return List of String
     */
    public List<String> getUserIds() {
        return userIds;
    }

    /**
     * With a null provider the stored list itself is returned. Otherwise a new list is built with
     * each id prefixed by "provider:". For example, provider "p" and ids ["1","2"] give
     * ["p:1","p:2"].
     */
    final List<String> getQualifiedUserIds() {
        if (provider == null) {
            return userIds;
        }
        final List<String> qualifiedIds = new ArrayList<>();
        for (String userId : userIds) {
            qualifiedIds.add(provider + ":" + userId);
        }
        return qualifiedIds;
    }

    @Override
    public String toString() {
        if (provider == null) {
            return "UserIdList [GetSocial User IDs]: " + userIds;
        } else {
            return String.format("UserIdList [Provider(%s) User IDs]: %s", provider, userIds);
        }
    }

    private UserIdList(final String provider, final List<String> userIds) {
        this.provider = provider;
        // The list is kept by reference, so later changes by the caller show up in this object.
        this.userIds = userIds;
    }

    /**
     * Creates UserIdList object with ids.
     *
     * @param ids - List of User ids in context of the current user provider.
     * @return UserIdList object
     */
    public static UserIdList create(final List<String> ids) {
        // A null provider means the ids are used without a prefix in getQualifiedUserIds.
        return new UserIdList(null, ids);
    }

    /**
     * Creates UserIdList object with ids.
     *
     * @param provider - Provider name that follows the game partner id setup.
     * @param ids      - List of User ids for the given Social Provider.
     * @return UserIdList object
     */
    public static UserIdList createWithProvider(final String provider, final List<String> ids) {
        return new UserIdList(provider, ids);
    }
}
