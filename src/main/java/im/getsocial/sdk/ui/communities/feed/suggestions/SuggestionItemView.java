/*
 * Base of text rows in suggestion lists; each subclass turns its item into text in bind.
 */
package im.getsocial.sdk.ui.communities.feed.suggestions;

import android.content.Context;
import android.widget.TextView;

/**
 * One row of the suggestion list.
 */
public abstract class SuggestionItemView<T> extends TextView {

    protected SuggestionItemView(Context context) {
        super(context);
        // 12 density-independent pixels: a density of 2.0 gives 24 px and 1.5 gives 18 px.
        final int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public abstract void bind(T item);
}
