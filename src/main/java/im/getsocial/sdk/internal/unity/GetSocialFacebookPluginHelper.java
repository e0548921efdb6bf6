/*
 * Registers a Facebook share channel through reflection, so the plugin class is needed only at run
 * time. The class is loaded by name and built with the given Activity and a new CallbackManager.
 * The instance is then registered with Invites under the key "facebook". Each step is reported on
 * standard output.
 */
package im.getsocial.sdk.internal.unity;

import android.app.Activity;

import com.facebook.CallbackManager;

import im.getsocial.sdk.Invites;
import im.getsocial.sdk.invites.InviteChannelPlugin;

import java.lang.reflect.Constructor;

public class GetSocialFacebookPluginHelper {
    public static void registerFacebookPlugin(final Activity activity) {
        final ClassLoader classLoader = GetSocialFacebookPluginHelper.class.getClassLoader();
        if (classLoader == null) {
            System.out.println("Failed to load ClassLoader, plugin is not registered");
            return;
        }
        try {
            // Loading by name means a missing plugin class shows up as an exception, handled by
            // the catch below.
            final Class<?> clazz = classLoader.loadClass("im.getsocial.demo.plugin.FacebookSharePlugin");
            if (clazz == null) {
                System.out.println("im.getsocial.demo.plugin.FacebookSharePlugin not found");
                return;
            }
            System.out.println("im.getsocial.demo.plugin.FacebookSharePlugin loaded");
            // The plugin must declare a public constructor taking exactly an Activity and a
            // CallbackManager, in that order; getConstructor finds only public constructors.
            final Constructor<?> declaredConstructor = clazz.getConstructor(Activity.class, CallbackManager.class);
            System.out.println("Constructor found");
            // A fresh CallbackManager is created for each registration, and the new instance must
            // implement InviteChannelPlugin or the cast fails.
            final InviteChannelPlugin inviteChannelPlugin = (InviteChannelPlugin) declaredConstructor.newInstance(activity, CallbackManager.Factory.create());
            System.out.println("Plugin Instance created");
            Invites.registerPlugin(inviteChannelPlugin, "facebook");
            System.out.println("FacebookSharePlugin is registered");
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Failed to register FacebookSharePlugin, error: " + ex.getMessage());
        }
    }
}
