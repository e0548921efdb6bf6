package im.getsocial.sdk.communities.activity.post;

import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.internal.TaskCallbacks;

import java.util.function.Supplier;

/**
 * Checks an activity's content before it is sent: it needs a text, an attachment or a button.
 */
public final class ActivityContentHandler {
    /** Code of the error for empty content. */
    public static final int EMPTY_CONTENT = 400;

    public TaskCallbacks handle(ActivityContent content, Supplier<TaskCallbacks> send) {
        return () -> {
            boolean hasText = content.getText() != null && !content.getText().trim().isEmpty();
            boolean hasMedia = content.getAttachments() != null && !content.getAttachments().isEmpty();
            if (!hasText && !hasMedia && content.getButton() == null) {
                throw new GetSocialError(EMPTY_CONTENT, "Activity content is empty");
            }
            return send.get().call();
        };
    }
}
