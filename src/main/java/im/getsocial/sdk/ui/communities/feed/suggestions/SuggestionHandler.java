package im.getsocial.sdk.ui.communities.feed.suggestions;

/**
 * Makes the rows of a suggestion list and hears which suggestion is picked.
 */
public interface SuggestionHandler {
    void onItemSelected(Object data);

    SuggestionItemView<?> createItemView();
}
