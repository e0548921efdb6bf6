package im.getsocial.sdk.communities;

/**
 * Immutable membership record; all values are fixed by the constructor.
 */
public class Membership {
    private final Role role;
    private final MemberStatus status;
    private final String invitationToken;
    private final long memberFrom;

    /**
     * Stored as given with no checks; role, status and invitationToken may be null if passed so.
     */
    public Membership(Role role, MemberStatus status, String invitationToken, long memberFrom) {
        this.role = role;
        this.status = status;
        this.invitationToken = invitationToken;
        this.memberFrom = memberFrom;
    }

    /**
     * <p>
     * Returns the invitation token.
     * </p>
     *
     * @return The invitation token.
     */
    public String getInvitationToken() {
        return invitationToken;
    }

    /**
     * <p>
     * Returns the time when the user became a member.
     * </p>
     *
     * @return The timestamp of becoming a member.
     */
    public long getMemberFrom() {
        return memberFrom;
    }

    /**
     * <p>
     * Returns the user role.
     * </p>
     *
     * @return The role.
     */
    public Role getRole() {
        return role;
    }

    /**
     * <p>
     * Returns the user status.
     * </p>
     *
     * @return The status.
     */
    public MemberStatus getStatus() {
        return status;
    }
}
