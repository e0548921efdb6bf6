/*
 * Holds a group id and a list of user ids, set once through create; the getters return those
 * references as given, and the public no-argument constructor leaves both null.
 */
package im.getsocial.sdk.communities;

public class RemoveGroupMembersQuery {
    private String groupId;
    private UserIdList users;

    public RemoveGroupMembersQuery() {
    }

    public static RemoveGroupMembersQuery create(String groupId, UserIdList users) {
        return new RemoveGroupMembersQuery(groupId, users);
    }

    public String getGroupId() {
        return groupId;
    }

    public UserIdList getUsers() {
        return users;
    }

    private RemoveGroupMembersQuery(String groupId, UserIdList users) {
        this.groupId = groupId;
        this.users = users;
    }
}
