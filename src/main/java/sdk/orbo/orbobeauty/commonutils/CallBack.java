package sdk.orbo.orbobeauty.commonutils;

/**
 * Result hook of the SDK: a status code and its payload.
 */
public interface CallBack {
    void onCallback(int code, Object data);
}
