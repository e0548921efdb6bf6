/*
 * Topic is a value type whose fields are all final, set once by the constructor and read back by
 * plain getters. Each @Key annotation gives the name the JSON serializer uses for that field, so
 * renaming a key changes what is read and written. toString builds a multi-line dump and passes
 * the two timestamps through DateFormatter.
 */
package im.getsocial.sdk.communities;

import im.getsocial.sdk.internal.util.DateFormatter;
import im.getsocial.sdk.json.serializer.Key;

public class Topic {
    @Key("id")
    private final String id;
    @Key("title")
    private final String title;
    @Key("description")
    private final String description;
    @Key("avatarUrl")
    private final String avatarUrl;
    @Key("createdAt")
    private final long createdAt;
    @Key("updatedAt")
    private final long updatedAt;
    @Key("followersCount")
    private final int followersCount;
    /**
     * The JSON key is isFollowedByMe, but the getter is isFollower and toString labels it
     * _isFollower, so keep all three in step when renaming.
     */
    @Key("isFollowedByMe")
    private final boolean isFollowedByMe;
    @Key("settings")
    private final CommunitiesSettings settings;

    /**
     * Each argument is stored as given, with no null checks or copies, so a null title or settings
     * passes straight through to the getters.
     */
    public Topic(final String id,
                 final String title,
                 final String description,
                 final String avatarUrl,
                 final long createdAt,
                 final long updatedAt,
                 final int followersCount,
                 final boolean isFollowedByMe,
                 final CommunitiesSettings settings) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.avatarUrl = avatarUrl;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.followersCount = followersCount;
        this.isFollowedByMe = isFollowedByMe;
        this.settings = settings;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public String getId() {
        return id;
    }

    public CommunitiesSettings getSettings() {
        return settings;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public boolean isFollower() {
        return isFollowedByMe;
    }

    @Override
    public String toString() {
        // Timestamps go through DateFormatter rather than being printed raw; the other fields,
        // settings included, rely on string concatenation, so a null shows as null.
        return "Topic{" +
                ", _id='" + id + '\'' +
                "\n, _title='" + title + '\'' +
                "\n, _description='" + description + '\'' +
                "\n, _avatarUrl='" + avatarUrl + '\'' +
                "\n, _createdAt=" + DateFormatter.format(createdAt) +
                "\n, _updatedAt=" + DateFormatter.format(updatedAt) +
                "\n, _followersCount=" + followersCount +
                "\n, _isFollower=" + isFollowedByMe +
                "\n, _communitiesSettings=" + settings +
                "\n}";
    }
}
