package im.getsocial.sdk;

import im.getsocial.sdk.invites.InviteChannelPlugin;

import java.util.HashMap;
import java.util.Map;

/**
 * Invites: the plugins registered for invite channels, by channel id.
 */
public final class Invites {
    private static final Map<String, InviteChannelPlugin> PLUGINS = new HashMap<>();

    private Invites() {
    }

    /** Registers the plugin for the channel, replacing an earlier one; false for a missing argument. */
    public static synchronized boolean registerPlugin(InviteChannelPlugin plugin, String channelId) {
        if (plugin == null || channelId == null || channelId.isEmpty()) {
            return false;
        }
        PLUGINS.put(channelId, plugin);
        return true;
    }
}
