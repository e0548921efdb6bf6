package im.getsocial.sdk.ui.communities.feed.tags;

/**
 * A tag offered while "#tag" is typed.
 */
public final class TagSuggestion {
    private final String tag;

    public TagSuggestion(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
