package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import androidx.annotation.Nullable;

/**
 * Result of an API request: onSuccess with the HTTP-like code (200 fresh, 210 cached) and the
 * parsed response, or onFailure with an error code.
 */
public interface ApiCallback<T> {
    void onFailure(int errorCode, @Nullable Throwable error, String message);

    void onSuccess(int statusCode, T results);
}
