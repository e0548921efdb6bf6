/*
 * Builds the notification center's section header by inflating its layout into itself and giving
 * the title, background and more button the shared MediaViewHelper styling. Taps on the more
 * button are forwarded to an EventDelegate. Every constructor runs initView, so the child views
 * exist before setTitle or setEventDelegate is called.
 */
package im.getsocial.sdk.ui.internal.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import im.getsocial.sdk.ui.R;
import im.getsocial.sdk.ui.internal.helpers.AccessibilityHelper;
import im.getsocial.sdk.ui.internal.media.MediaViewHelper;

public class SectionHeaderView extends RelativeLayout {
    /**
     * Read when the more button is tapped, not when the listener is attached, so setEventDelegate
     * may come after construction but must come before the first tap.
     */
    EventDelegate eventDelegate;
    private TextView titleView;
    private View inflatedView;
    private AssetButton moreButton;

    public SectionHeaderView(Context context) {
        super(context);
        this.initView();
    }

    public final void setEventDelegate(final EventDelegate eventDelegate) {
        this.eventDelegate = eventDelegate;
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    /**
     * Also makes the more button visible, whatever visibility it had before.
     */
    public final void setTitle(String title, boolean isNewNotifications) {
        this.moreButton.setVisibility(View.VISIBLE);
        this.titleView.setText(title);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SectionHeaderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView();
    }

    private void initView() {
        // With this view as root, inflate attaches the layout here and returns this view itself,
        // so the background styling below applies to the header.
        this.inflatedView = inflate(this.getContext(), R.layout.sectionheader_notificationcenter, this);
        this.titleView = (TextView) this.findViewById(R.id.text_view_title);
        this.moreButton = (AssetButton) this.findViewById(R.id.button_more);
        this.moreButton.setContentDescription("More option");

        MediaViewHelper mediaViewHelper = MediaViewHelper.getInstance(this.getContext());
        mediaViewHelper.styleButton(true, this.moreButton);
        mediaViewHelper.styleTitle(this.titleView);
        mediaViewHelper.styleBackground(this.inflatedView);
        this.moreButton.setOnClickListener((view) -> eventDelegate.onMoreClick());
        AccessibilityHelper.configureButtonAsListItem(this.moreButton);
    }

    /**
     * Implemented by the header's owner, for example the notification center fragment, which opens
     * its bulk-action menu from onMoreClick.
     */
    public interface EventDelegate {
        void onMoreClick();
    }
}
