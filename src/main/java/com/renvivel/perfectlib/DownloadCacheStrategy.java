package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;

/**
 * How a download uses content already cached on the device.
 */
@Keep
public enum DownloadCacheStrategy {
    /** Use the cache only; fail if the content is not there. */
    CACHE_ONLY,
    /** Use the cache if it holds the content, else download it. */
    CACHE_FIRST,
    /** Use the cache at once, then check the server for a newer version. */
    CACHE_FIRST_THEN_UPDATE,
    /** Ask the server first; fall back to the cache if that fails. */
    UPDATE_FIRST
}
