/*
 * Group member roles; UpdateGroupMembersQuery defaults to MEMBER.
 */
package im.getsocial.sdk.communities;

public enum Role {
    OWNER,
    ADMIN,
    MEMBER,
}
