package sdk.orbo.orbobeauty.makeup.makeuplibrary.network.apis.frameworks;

import android.content.Context;

/**
 * A response: parses the raw body into its fields and keeps the body and the time it came.
 */
public abstract class AbsApiResponse {

    private final Context mContext;
    private String rawResponse;
    private long timeWhenCalled;

    public AbsApiResponse(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    /** Fills the fields from the body; false when the body can't be used. */
    public abstract boolean parseResults(String responseString, ApiCallback callback);

    public String getRawResponse() {
        return rawResponse;
    }

    public void setRawResponse(String rawResponse) {
        this.rawResponse = rawResponse;
    }

    public long getTimeWhenCalled() {
        return timeWhenCalled;
    }

    public void setTimeWhenCalled(long timeWhenCalled) {
        this.timeWhenCalled = timeWhenCalled;
    }
}
