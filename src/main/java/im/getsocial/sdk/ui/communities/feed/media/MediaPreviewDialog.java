/*
 * A dialog fragment whose activity and tap listener come through setters rather than fragment
 * arguments. onCreateView builds a bare ImageView, wires its tap and loads the image through
 * refresh. When the activity changes, calling setActivity and then refresh reloads the image.
 */
package im.getsocial.sdk.ui.communities.feed.media;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.ui.communities.feed.ActivityCallbacks;
import im.getsocial.sdk.ui.communities.model.ActivityItem;
import im.getsocial.sdk.ui.internal.media.MediaViewHelper;

/**
 * Shows an activity's image full size; a tap on it goes to the media listener.
 */
public class MediaPreviewDialog extends DialogFragment {
    private GetSocialActivity activity;
    private ActivityCallbacks.Listeners.MediaListener mediaListener;
    private ImageView imageView;

    /**
     * Does not reload the image; call refresh afterwards.
     */
    public final void setActivity(GetSocialActivity activity) {
        this.activity = activity;
    }

    public final void setMediaListener(ActivityCallbacks.Listeners.MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * False until the dialog exists.
     */
    public final boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(inflater.getContext());
        imageView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the view exists still gets taps;
            // with no listener, a tap does nothing.
            if (mediaListener != null) {
                mediaListener.onMediaClick(activity);
            }
        });
        refresh();
        return imageView;
    }

    /** Shows the activity's current image. */
    public final void refresh() {
        // Before onCreateView there is no image view, so an early call does nothing and
        // onCreateView loads the image later.
        if (imageView == null || activity == null) {
            return;
        }
        final MediaViewHelper helper = MediaViewHelper.getInstance(imageView.getContext());
        final int[] size = helper.getTargetSize();
        helper.loadImage(new ActivityItem(activity).getImageUrl(), size[0], size[1], imageView, true);
    }
}
