package im.getsocial.sdk.ui.internal.mvp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.ViewGroup;

import im.getsocial.sdk.internal.device.ConfigProvider;

/**
 * The UI's presenters and views: a presenter drives one view; the view builds its content into a
 * parent given by its host screen.
 */
public final class Mvp {

    private Mvp() {
    }

    /** The screen a view is shown in. */
    public interface Host {
        Activity getActivity();
    }

    public abstract static class Presenter {
        private final View view;

        protected Presenter(View view) {
            this.view = view;
            view.presenter = this;
        }

        public View getView() {
            return view;
        }

        /** Called once the view's content exists; loads what the view shows. */
        protected abstract void onViewCreated();
    }

    public abstract static class View {
        private Presenter presenter;
        private Host host;
        private Context context;

        protected Presenter presenter() {
            return presenter;
        }

        /** The host's activity once shown, the SDK's application context before. */
        public Context getContext() {
            return context != null ? context : ConfigProvider.context();
        }

        protected Host getHost() {
            return host;
        }

        protected AlertDialog.Builder createDialogBuilder() {
            return new AlertDialog.Builder(getContext());
        }

        protected abstract android.view.View createContentView(ViewGroup parent);

        /** Sets up the views made by createContentView. */
        protected abstract void onContentCreated();

        /** Builds the content into the parent, which must sit in an activity, and starts the presenter. */
        public final android.view.View show(ViewGroup parent) {
            context = parent.getContext();
            Context base = context;
            while (!(base instanceof Activity) && base instanceof ContextWrapper) {
                base = ((ContextWrapper) base).getBaseContext();
            }
            final Activity activity = (Activity) base;
            host = () -> activity;
            final android.view.View content = createContentView(parent);
            onContentCreated();
            presenter.onViewCreated();
            return content;
        }
    }
}
