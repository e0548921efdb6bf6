package im.getsocial.sdk.communities;

import im.getsocial.sdk.json.serializer.Key;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class describes the GetSocial activity.
 * Activity content consists of a text and optional attachments.
 * Activity could be posted to a timeline, topic or as a comment to another activity.
 * Activity contains the info about comments and reactions.
 */
public class GetSocialActivity {

    /**
     * All fields are final and set only by the constructor. Collections are stored and returned by
     * reference.
     */
    @Key("id")
    private final String id;

    @Key("text")
    private final String text;

    @Key("author")
    private final User author;

    @Key("attachments")
    private final List<MediaAttachment> attachments;

    @Key("type")
    private final String type;

    @Key("announcement")
    private final boolean announcement;

    /**
     * commentsCount and viewCount are plain totals, while reactions are counted per reaction id.
     */
    @Key("commentsCount")
    private final int commentsCount;

    @Key("reactionsCount")
    private final Map<String, Integer> reactionsCount;

    @Key("myReactions")
    private final Set<String> myReactions;

    @Key("viewCount")
    private final int viewCount;

    @Key("properties")
    private final Map<String, String> properties;

    @Key("createdAt")
    private final long createdAt;

    @Key("mentions")
    private final List<Mention> mentions;

    @Key("button")
    private final ActivityButton button;

    @Key("source")
    private final CommunitiesEntity source;

    @Key("status")
    private final String status;

    /**
     * Takes every field in declaration order; no argument is checked or copied.
     */
    public GetSocialActivity(String id, String text, User author, List<MediaAttachment> attachments,
                             String type, boolean announcement, int commentsCount, Map<String,
            Integer> reactionsCount, Set<String> myReactions, int viewCount,
                             Map<String, String> properties, long createdAt, List<Mention> mentions, ActivityButton button,
                             CommunitiesEntity source, String status) {
        this.id = id;
        this.text = text;
        this.author = author;
        this.attachments = attachments;
        this.type = type;
        this.announcement = announcement;
        this.commentsCount = commentsCount;
        this.reactionsCount = reactionsCount;
        this.myReactions = myReactions;
        this.viewCount = viewCount;
        this.properties = properties;
        this.createdAt = createdAt;
        this.mentions = mentions;
        this.button = button;
        this.source = source;
        this.status = status;
    }

    /**
     * <p>
     * List of attachments with activity.
     * </p>
     *
     * @return a reference to the list with attachments.
     */
    public List<MediaAttachment> getAttachments() {
        return attachments;
    }

    /**
     * <p>
     * Author of the activity.
     * </p>
     *
     * @return a reference to current author of the activity.
     */
    public User getAuthor() {
        return author;
    }

    /**
     * <p>
     * Button of the activity.
     * </p>
     *
     * @return a reference to current button of the activity.
     */
    public ActivityButton getButton() {
        return button;
    }

    /**
     * <p>
     * Count of comments.
     * </p>
     *
     * @return count of comments.
     */
    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * <p>
     * Creation time of the activity.
     * </p>
     *
     * @return creation time of the activity.
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * <p>
     * ID of current activity.
     * </p>
     *
     * @return ID of current activity.
     */
    public String getId() {
        return id;
    }

    /**
     * <p>
     * List of {@link Mention} included in activity.
     * </p>
     *
     * @return a list of mentions included in the activity.
     */
    public List<Mention> getMentions() {
        return mentions;
    }

    /**
     * <p>
     * List of current user reactions IDs.
     * </p>
     *
     * @return list of current user reactions IDs.
     */
    public Set<String> getMyReactions() {
        // Returns the stored set of reaction ids the current user has added.
        return myReactions;
    }

    /**
     * <p>
     * Activity properties.
     * </p>
     * @return a mapping of the properties.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * <p>
     * Counts of specific reaction.
     * {@link #getTotalReactionsCount()} to get total count.
     * </p>
     *
     * @param reactionId reaction ID to get results for.
     * @return counts of specific reaction.
     */
    public int getReactionCount(String reactionId) {
        // A reaction id missing from the map yields 0 rather than null.
        if (reactionsCount.containsKey(reactionId)) {
            return reactionsCount.get(reactionId);
        }
        return 0;
    }

    /**
     * <p>
     * Counts of all reactions.
     * {@link #getTotalReactionsCount()} to get total count.
     * </p>
     *
     * @return counts of all reactions.
     */
    public Map<String, Integer> getReactionsCount() {
        // Returns the stored map. Editing it also changes what getReactionCount and
        // getTotalReactionsCount report.
        return reactionsCount;
    }

    /**
     * <p>
     * Source of the activity.
     * </p>
     *
     * @return source of the activity.
     */
    public CommunitiesEntity getSource() {
        return source;
    }

    /**
     * <p>
     * Get the {@link String} status of the activity.
     * </p>
     *
     * @return status of the activity.
     */
    public String getStatus() {
        return status;
    }

    /**
     * <p>
     * Text of current activity.
     * </p>
     *
     * @return text of current activity.
     */
    public String getText() {
        return text;
    }

    /**
     * <p>
     * Total count of all reactions.
     * {@link #getReactionCount(String reactionId)} to get specific reaction count.
     * </p>
     *
     * @return total count of all reactions.
     */
    public int getTotalReactionsCount() {
        // Sums every per-reaction count, so {"like": 3, "love": 2} gives 5. The int sum wraps past
        // Integer.MAX_VALUE. A null reactionsCount throws NullPointerException.
        int totalCount = 0;
        for (Integer count : reactionsCount.values()) {
            totalCount += count;
        }
        return totalCount;
    }

    /**
     * <p>
     * Type of the activity.
     * </p>
     *
     * @return type of the activity.
     */
    public String getType() {
        return type;
    }

    /**
     * <p>
     * Count of views.
     * </p>
     *
     * @return count of views.
     */
    public int getViewCount() {
        return viewCount;
    }

    /**
     * <p>
     * Check if current activity is an announcement.
     * </p>
     *
     * @return {@code true} if activity is announcement, {@code false} otherwise.
     */
    public boolean isAnnouncement() {
        return announcement;
    }
}
