/*
 * Teaches Getson to build the SDK's entity classes, whose constructors take every field, by
 * pulling each field out of the JSON by key. register installs the deserializers once, and
 * GetSocialClient calls it before each map and toJson. The static helpers user, privateUser,
 * topic, settings and activity do the field work and share strings and stringList for maps and
 * lists. Missing fields fall back to the opt defaults, so a sparse answer still yields an object
 * instead of an error.
 */
package im.getsocial.sdk.internal;

import im.getsocial.sdk.communities.ActivityButton;
import im.getsocial.sdk.communities.BanInfo;
import im.getsocial.sdk.communities.CommunitiesAction;
import im.getsocial.sdk.communities.CommunitiesEntity;
import im.getsocial.sdk.communities.CommunitiesSettings;
import im.getsocial.sdk.communities.ConflictUser;
import im.getsocial.sdk.communities.CurrentUser;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserReactions;
import im.getsocial.sdk.media.MediaAttachment;
import im.getsocial.sdk.media.MediaAttachmentConverter;
import im.getsocial.sdk.json.serializer.Getson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Getson mappings of the API's entities whose classes have no empty constructor: each is built
 * through its constructor from the JSON keys its Key fields name.
 */
public final class JsonMapping {
    /**
     * Guarded by register's lock, so the deserializers are installed only once even when several
     * threads map at the same time.
     */
    private static boolean registered;

    private JsonMapping() {
    }

    public static synchronized void register() {
        if (registered) {
            return;
        }
        registered = true;
        // Each deserializer answers null for JSON that is not an object, such as a JSON null or a
        // string where a user was expected.
        Getson.registerCustomDeserializer(User.class, json -> json instanceof JSONObject ? user((JSONObject) json) : null);
        Getson.registerCustomDeserializer(PrivateUser.class, json -> json instanceof JSONObject ? privateUser((JSONObject) json) : null);
        // A current user is read exactly as a private user and then wrapped.
        Getson.registerCustomDeserializer(CurrentUser.class, json -> json instanceof JSONObject ? new CurrentUser(privateUser((JSONObject) json)) : null);
        Getson.registerCustomDeserializer(ConflictUser.class, json -> {
            if (!(json instanceof JSONObject)) {
                return null;
            }
            JSONObject o = (JSONObject) json;
            // Uses the same fields as a plain user and reads them the same way.
            return new ConflictUser(o.optString("userId"), o.optString("displayName"), o.optString("avatarUrl", null),
                    strings(o.optJSONObject("identities")), strings(o.optJSONObject("publicProperties")), o.optBoolean("verified"));
        });
        Getson.registerCustomDeserializer(SuggestedFriend.class, json -> {
            if (!(json instanceof JSONObject)) {
                return null;
            }
            JSONObject o = (JSONObject) json;
            // Adds mutualFriendsCount on top of the user fields; it is 0 when absent.
            return new SuggestedFriend(o.optString("userId"), o.optString("displayName"), o.optString("avatarUrl", null),
                    strings(o.optJSONObject("identities")), strings(o.optJSONObject("publicProperties")), o.optBoolean("verified"),
                    o.optInt("mutualFriendsCount"));
        });
        Getson.registerCustomDeserializer(UserReactions.class, json -> {
            if (!(json instanceof JSONObject)) {
                return null;
            }
            JSONObject o = (JSONObject) json;
            // The reactions list becomes a set, so ["like","like"] gives one entry; a missing user
            // object gives a null user.
            return new UserReactions(user(o.optJSONObject("user")), new HashSet<>(stringList(o.optJSONArray("reactions"))));
        });
        Getson.registerCustomDeserializer(Topic.class, json -> json instanceof JSONObject ? topic((JSONObject) json) : null);
        Getson.registerCustomDeserializer(GetSocialActivity.class, json -> json instanceof JSONObject ? activity((JSONObject) json) : null);
        Getson.registerCustomDeserializer(MediaAttachment.class, json -> json instanceof JSONObject ? MediaAttachmentConverter.fromJson((JSONObject) json) : null);
        // Attachments are also written through the converter, so toJson of any value that holds
        // them uses it.
        Getson.registerCustomSerializer(MediaAttachment.class, MediaAttachmentConverter::toJson);
    }

    static User user(JSONObject o) {
        if (o == null) {
            return null;
        }
        // A missing avatarUrl gives null, while a missing userId or displayName gives an empty
        // string, and missing identities or properties give empty maps.
        return new User(o.optString("userId"), o.optString("displayName"), o.optString("avatarUrl", null),
                strings(o.optJSONObject("identities")), strings(o.optJSONObject("publicProperties")), o.optBoolean("verified"));
    }

    static PrivateUser privateUser(JSONObject o) {
        // Unlike user, this has no null check; both callers here pass it only objects that have
        // already passed the instanceof check. banInfo goes through Getson's own mapping and is
        // null when absent.
        return new PrivateUser(o.optString("userId"), o.optString("displayName"), o.optString("avatarUrl", null),
                strings(o.optJSONObject("identities")), strings(o.optJSONObject("publicProperties")),
                strings(o.optJSONObject("privateProperties")),
                o.optJSONObject("banInfo") == null ? null : Getson.fromJson(o.optJSONObject("banInfo"), BanInfo.class));
    }

    static Topic topic(JSONObject o) {
        // Missing numeric fields read as 0 and a missing isFollowedByMe as false; settings is null
        // when the topic has none.
        return new Topic(o.optString("id"), o.optString("title"), o.optString("description"), o.optString("avatarUrl", null),
                o.optLong("createdAt"), o.optLong("updatedAt"), o.optInt("followersCount"), o.optBoolean("isFollowedByMe"),
                settings(o.optJSONObject("settings")));
    }

    /** A community's settings: the actions it allows (by name) and its properties. */
    static CommunitiesSettings settings(JSONObject o) {
        if (o == null) {
            return null;
        }
        // Only actions whose exact enum name is a key in allowedActions enter the map; absent
        // actions are left out instead of being stored as false, and JSON keys that name no
        // constant are ignored.
        Map<CommunitiesAction, Boolean> allowed = new HashMap<>();
        JSONObject actions = o.optJSONObject("allowedActions");
        for (CommunitiesAction action : CommunitiesAction.values()) {
            if (actions != null && actions.has(action.name())) {
                allowed.put(action, actions.optBoolean(action.name()));
            }
        }
        // Property values become strings through strings, so numbers arrive as their text.
        return new CommunitiesSettings(allowed, strings(o.optJSONObject("properties")));
    }

    static GetSocialActivity activity(JSONObject o) {
        List<MediaAttachment> attachments = new ArrayList<>();
        JSONArray media = o.optJSONArray("attachments");
        for (int i = 0; media != null && i < media.length(); i++) {
            // Attachments go through the converter one by one, keeping the array's order.
            attachments.add(MediaAttachmentConverter.fromJson(media.optJSONObject(i)));
        }
        Map<String, Integer> reactionsCount = new HashMap<>();
        JSONObject counts = o.optJSONObject("reactionsCount");
        if (counts != null) {
            Iterator<String> keys = counts.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Reaction counts are keyed by reaction name; a non-numeric count reads as 0.
                reactionsCount.put(key, counts.optInt(key));
            }
        }
        List<Mention> mentions = new ArrayList<>();
        JSONArray mentionArray = o.optJSONArray("mentions");
        for (int i = 0; mentionArray != null && i < mentionArray.length(); i++) {
            mentions.add(Getson.fromJson(mentionArray.optJSONObject(i), Mention.class));
        }
        Set<String> myReactions = new HashSet<>(stringList(o.optJSONArray("myReactions")));
        // Defaults: text and status are null, type is "post", the counts and createdAt are 0, and
        // button and source are mapped only when they are present as objects.
        return new GetSocialActivity(o.optString("id"), o.optString("text", null), user(o.optJSONObject("author")), attachments,
                o.optString("type", "post"), o.optBoolean("announcement"), o.optInt("commentsCount"), reactionsCount, myReactions,
                o.optInt("viewCount"), strings(o.optJSONObject("properties")), o.optLong("createdAt"), mentions,
                o.optJSONObject("button") == null ? null : Getson.fromJson(o.optJSONObject("button"), ActivityButton.class),
                o.optJSONObject("source") == null ? null : Getson.fromJson(o.optJSONObject("source"), CommunitiesEntity.class),
                o.optString("status", null));
    }

    static Map<String, String> strings(JSONObject o) {
        Map<String, String> map = new HashMap<>();
        if (o != null) {
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Every value is read with optString, so {"level": 5} yields "level" -> "5"
                // instead of failing.
                map.put(key, o.optString(key));
            }
        }
        return map;
    }

    static List<String> stringList(JSONArray array) {
        List<String> list = new ArrayList<>();
        // A null array gives an empty list, which the set conversions above depend on.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
