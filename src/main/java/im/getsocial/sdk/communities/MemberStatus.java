/*
 * Three membership states, read back through Membership.getStatus and MembersQuery.getStatus.
 */
package im.getsocial.sdk.communities;

public enum MemberStatus {
    APPROVAL_PENDING,
    INVITATION_PENDING,
    COMPLETE_MEMBER
}
