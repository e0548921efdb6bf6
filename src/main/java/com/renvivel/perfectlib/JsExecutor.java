package com.renvivel.perfectlib;

import android.webkit.ValueCallback;

/**
 * Runs a piece of JavaScript and hands its result, as a string, to the callback.
 */
interface JsExecutor {
    void executeJs(String script, ValueCallback<String> callback);
}
