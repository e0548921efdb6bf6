package com.renvivel.perfectlib.exceptions;

import com.renvivel.annotation.proguard.Keep;

/**
 * Reported when downloaded content (metadata, SKU sets, templates) is missing or malformed.
 */
@Keep
public final class ContentIssueException extends RuntimeException {
    public ContentIssueException(String message) {
        super(message);
    }

    public ContentIssueException(Throwable cause) {
        super(cause);
    }
}
