package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Passes results on to the caller's callback and logs what its handlers throw, so one faulty
 * handler can't break the request machinery.
 */
public class ApiCallbackCrashlyticsWrapper<T> implements ApiCallback<T> {
    private static final String TAG = "ApiCallback";
    private final ApiCallback<T> mCallback;

    public ApiCallbackCrashlyticsWrapper(ApiCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void onFailure(int errorCode, @Nullable Throwable error, String message) {
        try {
            mCallback.onFailure(errorCode, error, message);
        } catch (RuntimeException e) {
            Log.e(TAG, "onFailure handler failed", e);
        }
    }

    @Override
    public void onSuccess(int statusCode, T results) {
        try {
            mCallback.onSuccess(statusCode, results);
        } catch (RuntimeException e) {
            Log.e(TAG, "onSuccess handler failed", e);
        }
    }
}
