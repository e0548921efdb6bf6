/*
 * Suggestion row for a tag: bind shows the tag with a leading "#", so "news" reads as "#news".
 */
package im.getsocial.sdk.ui.communities.feed.tags;

import android.content.Context;

import im.getsocial.sdk.ui.communities.feed.suggestions.SuggestionItemView;

/**
 * Row of a tag.
 */
public class TagSuggestionView extends SuggestionItemView<TagSuggestion> {

    public TagSuggestionView(Context context) {
        super(context);
    }

    @Override
    public void bind(TagSuggestion item) {
        setText("#" + item.getTag());
    }
}
