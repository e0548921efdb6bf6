/*
 * Holds a group's data in fourteen final fields, all set by one constructor, with no checks or
 * copying. Each getter returns its field as given, so a null passed in comes back null.
 * getMembershipInfo and getSettings return the same Membership and CommunitiesSettings objects
 * that were passed in. toString renders every field, including both nested objects through their
 * own toString.
 */
package im.getsocial.sdk.communities;

public class Group {
    private final String id;
    private final String title;
    private final String description;
    private final String avatarUrl;
    private final String createdBy;
    private final long createdAt;
    private final long updatedAt;
    private final int followersCount;
    private final boolean isFollower;
    private final int membersCount;
    private final boolean isPrivate;
    private final boolean isDiscoverable;
    private final Membership membershipInfo;
    private final CommunitiesSettings settings;

    /**
     * Argument order matters, because many parameters share a type: five Strings, two longs, two
     * ints and three booleans. Swapping two of the same type compiles without error.
     */
    public Group(String id, String title, String description, String avatarUrl, String createdBy, long createdAt, long updatedAt, int followersCount, boolean isFollower, int membersCount, boolean isPrivate, boolean isDiscoverable, Membership membershipInfo, CommunitiesSettings settings) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.avatarUrl = avatarUrl;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.followersCount = followersCount;
        this.isFollower = isFollower;
        this.membersCount = membersCount;
        this.isPrivate = isPrivate;
        this.isDiscoverable = isDiscoverable;
        this.membershipInfo = membershipInfo;
        this.settings = settings;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public String getCreatedBy() {
        return this.createdBy;
    }

    public String getDescription() {
        return this.description;
    }

    public int getFollowersCount() {
        return this.followersCount;
    }

    public String getId() {
        return this.id;
    }

    public int getMembersCount() {
        return this.membersCount;
    }

    public Membership getMembershipInfo() {
        return this.membershipInfo;
    }

    public CommunitiesSettings getSettings() {
        return this.settings;
    }

    public String getTitle() {
        return this.title;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public boolean isDiscoverable() {
        return this.isDiscoverable;
    }

    public boolean isFollower() {
        return this.isFollower;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    @Override
    public String toString() {
        // Every field after the id goes on a new line, and string fields are wrapped in single
        // quotes. Settings is printed under the label _communitiesSettings.
        return "Group{" +
                ", _id='" + id + '\'' +
                "\n, _title='" + title + '\'' +
                "\n, _description='" + description + '\'' +
                "\n, _avatarUrl='" + avatarUrl + '\'' +
                "\n, _createdBy='" + createdBy + '\'' +
                "\n, _createdAt=" + createdAt +
                "\n, _updatedAt=" + updatedAt +
                "\n, _followersCount=" + followersCount +
                "\n, _isFollower=" + isFollower +
                "\n, _membersCount=" + membersCount +
                "\n, _isPrivate=" + isPrivate +
                "\n, _isDiscoverable=" + isDiscoverable +
                "\n, _membershipInfo=" + membershipInfo +
                "\n, _communitiesSettings=" + settings +
                "\n}";
    }
}
