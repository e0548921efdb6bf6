package com.torletro.clgpuimage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Helpers of the GPU image library used by the SDK.
 */
public final class CLTable {

    private CLTable() {
    }

    /** Decodes a URL-encoded (UTF-8) value; a malformed one is returned as it is. */
    public static String urlDecode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
