package im.getsocial.sdk.invites;

/**
 * An app-provided way to send invites through a channel the SDK doesn't handle itself (such as a
 * social network's share dialog), registered with Invites.registerPlugin.
 */
public abstract class InviteChannelPlugin {
}
