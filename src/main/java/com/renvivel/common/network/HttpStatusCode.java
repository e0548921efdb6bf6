/*
 * Holds no members and cannot be instantiated, having only a private constructor.
 */
package com.renvivel.common.network;

@SuppressWarnings("unused")
public final class HttpStatusCode {
    private HttpStatusCode() {
    }
}
