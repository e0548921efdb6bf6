/*
 * Builder-style query for changing members of a group: create fixes the group id and users, and
 * withRole and withMemberStatus set optional fields and return this for chaining.
 */
package im.getsocial.sdk.communities;

public class UpdateGroupMembersQuery {
    private String groupId;
    /**
     * Defaults to MEMBER, so a query built without withRole still carries a role.
     */
    private Role role = Role.MEMBER;
    /**
     * Stays null unless withMemberStatus is called.
     */
    private MemberStatus status;
    private UserIdList users;

    public UpdateGroupMembersQuery() {
    }

    public static UpdateGroupMembersQuery create(String groupId, UserIdList users) {
        return new UpdateGroupMembersQuery(groupId, users);
    }

    public String getGroupId() {
        return groupId;
    }

    public Role getRole() {
        return role;
    }

    public MemberStatus getStatus() {
        return status;
    }

    public UserIdList getUsers() {
        return users;
    }

    public UpdateGroupMembersQuery withMemberStatus(MemberStatus status) {
        this.status = status;
        return this;
    }

    public UpdateGroupMembersQuery withRole(Role role) {
        this.role = role;
        return this;
    }

    private UpdateGroupMembersQuery(String groupId, UserIdList users) {
        this.groupId = groupId;
        this.users = users;
    }
}
