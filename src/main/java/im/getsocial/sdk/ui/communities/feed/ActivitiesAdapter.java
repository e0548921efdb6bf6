/*
 * Adapter with two kinds of row. When the item list is empty and a placeholder view is set, it
 * reports a single placeholder row; otherwise it shows one recycled ActivityContainerView per
 * activity. A new row gets the line cap and the subclass's configureContainer styling once, and
 * every bind then sets the activity and a fresh media-tap handler. The list is read on every call,
 * not copied.
 */
package im.getsocial.sdk.ui.communities.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.internal.views.ActivityContainerView;

import java.util.List;

/**
 * Shows a list of activities, one ActivityContainerView a row, or the placeholder while the list
 * is empty.
 */
public abstract class ActivitiesAdapter extends BaseAdapter {

    /** Feed rows show at most this many lines of an activity's text, the rest cut with an ellipsis. */
    private static final int MAX_LINES = 5;

    /** Hears taps on an activity's media. */
    public interface Listener {
        void onMediaClick(GetSocialActivity activity);
    }

    private final Context context;
    private final List<GetSocialActivity> items;
    private final Listener listener;
    private View placeholder;

    protected ActivitiesAdapter(Context context, List<GetSocialActivity> items, Listener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /** Sets how the adapter's rows look. */
    protected abstract void configureContainer(ActivityContainerView activityContainerView);

    public final void setPlaceholder(View placeholder) {
        this.placeholder = placeholder;
        // Refreshes because both the row count and the row type depend on the placeholder.
        notifyDataSetChanged();
    }

    private boolean showsPlaceholder() {
        return items.isEmpty() && placeholder != null;
    }

    @Override
    public int getCount() {
        // An empty list with a placeholder gives 1, an empty list without one gives 0, and three
        // activities give 3.
        return showsPlaceholder() ? 1 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return showsPlaceholder() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder and 0 an activity row; both stay below getViewTypeCount, as
        // the list view requires.
        return showsPlaceholder() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (showsPlaceholder()) {
            return placeholder;
        }
        final ActivityContainerView row;
        // Only a recycled activity row is reused. The line cap and configureContainer run just on
        // newly made rows, so recycled rows keep that setup.
        if (convertView instanceof ActivityContainerView) {
            row = (ActivityContainerView) convertView;
        } else {
            row = new ActivityContainerView(context);
            row.setMaxLines(MAX_LINES);
            configureContainer(row);
        }
        final GetSocialActivity activity = items.get(position);
        row.bind(activity);
        // Replaced on every bind so that a recycled row reports the activity it now shows; when
        // the adapter has no listener, taps are dropped.
        row.setEventListener(new ActivityContainerView.OnActivityEventListener() {
            @Override
            public void onMediaClick() {
                if (listener != null) {
                    listener.onMediaClick(activity);
                }
            }
        });
        return row;
    }
}
