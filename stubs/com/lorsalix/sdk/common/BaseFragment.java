// Stands in for the Lorsalix SDK's base fragment (the SDK is not served): it gives its screens the
// hosting activity.
package com.lorsalix.sdk.common;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    public BaseFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    protected ActivityHolder getActivityHolder() {
        return new ActivityHolder((AppCompatActivity) getActivity());
    }

    /** The activity the fragment is attached to, or null once detached. */
    public static class ActivityHolder {
        private final AppCompatActivity activity;

        ActivityHolder(AppCompatActivity activity) {
            this.activity = activity;
        }

        public AppCompatActivity getActivity() {
            return activity;
        }
    }
}
