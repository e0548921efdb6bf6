/*
 * Reads a property of the current user held by StateRepository: "user_id" and "display_name" map
 * to dedicated getters, and every other name is looked up in the user's public properties.
 */
package im.getsocial.sdk.internal.device.user;

import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.internal.state.repository.StateRepository;

/**
 * Properties of the current user by name: "user_id", "display_name"; null without a user.
 */
public class UserProvider {
    public String getProperty(String name) {
        CurrentUser user = StateRepository.getInstance().getCurrentUser();
        if (user == null) {
            return null;
        }
        switch (name) {
            case "user_id":
                return user.getId();
            case "display_name":
                return user.getDisplayName();
            default:
                // For example, getProperty("level") returns the public property "level".
                return user.getPublicProperties().get(name);
        }
    }
}
