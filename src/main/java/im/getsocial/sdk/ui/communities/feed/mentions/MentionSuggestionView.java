/*
 * Suggestion row for a user: bind shows the user's display name as the row text, with the base
 * row's padding.
 */
package im.getsocial.sdk.ui.communities.feed.mentions;

import android.content.Context;

import im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionItemView;

/**
 * Row of a user to mention.
 */
public class MentionSuggestionView extends SuggestionItemView<MentionSuggestion> {

    public MentionSuggestionView(Context context) {
        super(context);
    }

    @Override
    public void bind(MentionSuggestion item) {
        setText(item.getUser().getDisplayName());
    }
}
