/*
 * Wraps one activity and gives a feed row the values it shows. Text, counts, like state and media
 * are all read from the activity on each call, and nothing is cached. Media comes only from the
 * first attachment. Two items count as equal when everything a row shows about them is the same,
 * so a row can tell whether it needs to redraw.
 */
package im.getsocial.sdk.ui.communities.model;

import im.getsocial.sdk.communities.ActivityButton;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Mention;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.media.MediaAttachment;

import java.util.List;
import java.util.Objects;

/**
 * An activity as a feed row shows it: its text, first media attachment, counts and the current
 * user's like.
 */
public final class ActivityItem {
    /**
     * Reaction name used both for the like count and for the current user's like.
     */
    private static final String LIKE = "like";

    private final GetSocialActivity activity;

    public ActivityItem(GetSocialActivity activity) {
        this.activity = activity;
    }

    /**
     * Re-reads the attachments on each call; a null or empty list gives null, and any attachments
     * after the first are ignored.
     */
    private MediaAttachment media() {
        final List<MediaAttachment> attachments = activity.getAttachments();
        return attachments == null || attachments.isEmpty() ? null : attachments.get(0);
    }

    public GetSocialActivity getActivity() {
        return activity;
    }

    public String getId() {
        return activity.getId();
    }

    public long getCreatedAt() {
        return activity.getCreatedAt();
    }

    public User getAuthor() {
        return activity.getAuthor();
    }

    public int getCommentsCount() {
        return activity.getCommentsCount();
    }

    public int getLikesCount() {
        // The like count is the count of the "like" reaction only; other reaction names are not
        // included.
        return activity.getReactionCount(LIKE);
    }

    public boolean isLiked() {
        // If the user has no reactions (null list), the activity is not liked.
        return activity.getMyReactions() != null && activity.getMyReactions().contains(LIKE);
    }

    public boolean hasText() {
        // Empty text counts the same as no text.
        return activity.getText() != null && !activity.getText().isEmpty();
    }

    public String getText() {
        return activity.getText();
    }

    public List<Mention> getMentions() {
        return activity.getMentions();
    }

    public boolean hasVideo() {
        // Each media check is null-safe, so an activity without attachments has neither image nor
        // video.
        return media() != null && media().getVideoUrl() != null;
    }

    public boolean hasImage() {
        return media() != null && media().getImageUrl() != null;
    }

    public String getImageUrl() {
        return media() == null ? null : media().getImageUrl();
    }

    public String getVideoUrl() {
        return media() == null ? null : media().getVideoUrl();
    }

    public boolean hasButton() {
        return activity.getButton() != null;
    }

    public ActivityButton getButton() {
        return activity.getButton();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActivityItem)) {
            return false;
        }
        final ActivityItem other = (ActivityItem) o;
        // Author, creation time, mentions and button are not compared, so items that differ only
        // in these count as equal.
        return Objects.equals(getId(), other.getId()) && Objects.equals(getText(), other.getText())
                && getCommentsCount() == other.getCommentsCount() && getLikesCount() == other.getLikesCount()
                && isLiked() == other.isLiked() && Objects.equals(getImageUrl(), other.getImageUrl())
                && Objects.equals(getVideoUrl(), other.getVideoUrl());
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal items always have the same hash.
        return Objects.hash(getId(), getText(), getCommentsCount(), getLikesCount(), isLiked());
    }
}
