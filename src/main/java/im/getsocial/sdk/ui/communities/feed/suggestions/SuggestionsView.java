package im.getsocial.sdk.ui.communities.feed.suggestions;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

/**
 * Overlay listing suggestions of one kind (tags or mentions); a tap picks one.
 */
public class SuggestionsView extends ScrollView {
    private final LinearLayout rows;
    private Class<?> kind;

    public SuggestionsView(Context context) {
        super(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** Whether suggestions shown with this row class are on show. */
    public final boolean isShowing(Class<?> itemViewClass) {
        return itemViewClass.equals(kind);
    }

    @SuppressWarnings("unchecked")
    public final <T> void show(Class<? extends SuggestionItemView<T>> itemViewClass, SuggestionHandler handler, List<T> items) {
        kind = itemViewClass;
        rows.removeAllViews();
        for (final T item : items) {
            final SuggestionItemView<T> row = (SuggestionItemView<T>) handler.createItemView();
            row.bind(item);
            row.setOnClickListener(v -> handler.onItemSelected(item));
            rows.addView(row);
        }
    }
}
