package im.getsocial.sdk.communities;

import java.util.Map;

/**
 * The user that already owns an identity another user tried to add.
 */
public final class ConflictUser extends User {
    public ConflictUser(String id, String displayName, String avatarUrl, Map<String, String> identities,
                        Map<String, String> publicProperties, boolean verified) {
        super(id, displayName, avatarUrl, identities, publicProperties, verified);
    }
}
