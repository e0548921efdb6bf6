/*
 * A User that also carries one Membership. The constructor passes the six user fields to the User
 * constructor and keeps the membership reference, which getMembership returns unchanged.
 */
package im.getsocial.sdk.communities;

import java.util.Map;

public class GroupMember extends User {
    private final Membership membership;

    public GroupMember(String id, String displayName, String avatarUrl, Map<String, String> identities, Map<String, String> publicProperties, boolean isVerified, Membership membership) {
        super(id, displayName, avatarUrl, identities, publicProperties, isVerified);
        this.membership = membership;
    }

    /**
     * <p>
     * Returns user membership.
     * </p>
     *
     * @return Membership object.
     */
    public Membership getMembership() {
        return membership;
    }
}
