package im.getsocial.sdk.communities;

/**
 * Turns a single UserId into the list form and the key the batch calls answer under.
 */
public final class UserIds {
    private UserIds() {
    }

    /** The UserId as a one-entry UserIdList. */
    public static UserIdList asList(UserId userId) {
        return userId.toUserIdList();
    }

    /** The qualified ids of the list (provider:id, or the id alone without a provider). */
    public static java.util.List<String> qualifiedIds(UserIdList userIds) {
        return userIds.getQualifiedUserIds();
    }

    /** The key of the UserId in a batch answer: its qualified id. */
    public static String resultKey(UserId userId) {
        return userId.qualifiedId();
    }
}
