package com.renvivel.common.network;

import com.renvivel.common.utility.HttpRequest;

/**
 * Builds the request a task sends, when it is sent (so each attempt gets current settings).
 */
public interface HttpRequestProvider {
    HttpRequest get();
}
