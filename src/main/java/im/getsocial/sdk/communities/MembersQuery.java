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
     * Also sets role to MEMBER unless withRole has chosen one.
     */
    public MembersQuery withMemberStatus(MemberStatus status) {
        if (this.role == null) {
            this.role = Role.MEMBER;
        }
        this.status = status;
        return this;
    }

    public MembersQuery withRole(Role role) {
        this.role = role;
        return this;
    }
}
