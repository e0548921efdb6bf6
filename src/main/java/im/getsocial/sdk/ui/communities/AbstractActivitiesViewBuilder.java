package im.getsocial.sdk.ui.communities;

import android.view.View;
import android.view.ViewGroup;

import im.getsocial.sdk.ui.internal.mvp.Mvp;

/**
 * Base of the builders of activity views: each makes the presenter of its view, which then shows
 * its content in the given parent.
 */
public abstract class AbstractActivitiesViewBuilder<T extends AbstractActivitiesViewBuilder<T>> {

    protected abstract Mvp.Presenter createPresenter();

    /** Builds the view and shows it in the parent, which must sit in an activity. */
    public final View show(ViewGroup parent) {
        return createPresenter().getView().show(parent);
    }
}
