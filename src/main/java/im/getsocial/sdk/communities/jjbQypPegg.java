package im.getsocial.sdk.communities;

/**
 * Turns a single UserId into the list form and the key the batch calls answer under.
 */
public final class jjbQypPegg {
    private jjbQypPegg() {
    }

    /** The UserId as a one-entry UserIdList. */
    public static UserIdList attribution(UserId userId) {
        return userId.toUserIdList();
    }

    /** The qualified ids of the list (provider:id, or the id alone without a provider). */
    public static java.util.List<String> qualifiedIds(UserIdList userIds) {
        return userIds.getQualifiedUserIds();
    }

    /** The key of the UserId in a batch answer: its qualified id. */
    public static String getsocial(UserId userId) {
        return userId.qualifiedId();
    }
}
