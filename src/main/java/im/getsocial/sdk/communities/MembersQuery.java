package im.getsocial.sdk.communities;

/**
 * <p>
 * This class defines group members query.
 * </p>
 *
 * @see Group
 * @see MemberStatus
 * @see Role
 */
public class MembersQuery {
    private String groupId;
    private Role role;
    private MemberStatus status;

    /**
     * Leaves groupId, role and status null.
     */
    public MembersQuery() {
    }

    private MembersQuery(String groupId) {
        this.groupId = groupId;
    }

    public static MembersQuery ofGroup(String groupId) {
        return new MembersQuery(groupId);
    }

    public String getGroupId() {
        return this.groupId;
    }

    public Role getRole() {
        return this.role;
    }

    public MemberStatus getStatus() {
        return this.status;
    }

    /**
     * Also forces role to MEMBER, overwriting an earlier withRole. Call withRole afterwards to
     * choose another role.
     */
    public MembersQuery withMemberStatus(MemberStatus status) {
        this.role = Role.MEMBER;
        this.status = status;
        return this;
    }

    public MembersQuery withRole(Role role) {
        this.role = role;
        return this;
    }
}
