// Stands in for the Lorsalix SDK's base activity (the SDK is not served): its API client and fragment
// helper, as LorsaLixActivity uses them.
package com.lorsalix.sdk.common;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorsalix.sdk.api.ApiClient;

public class BaseActivity extends AppCompatActivity {
    private final ApiClient apiClient = new ApiClient();

    public BaseActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    protected ApiClient getApiClient() {
        return apiClient;
    }

    /** Adds a new fragment of the given class, with its arguments, to the container. */
    protected void addFragment(int containerViewId, Class<? extends Fragment> fragmentClass, String tag, Bundle args) {
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragmentClass, args, tag).commit();
    }
}
