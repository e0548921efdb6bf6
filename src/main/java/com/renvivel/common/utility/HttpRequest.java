/*
 * Splits a URL into base address, fragment and decoded query parameters, accepts further
 * parameters, and turns them back into a GET URL, a form-encoded query string or a multipart body.
 * The constructor parses once. addParam then appends to the same ordered list that
 * buildQueryString and getRequestURL read. Parameters are stored as a list of pairs, so duplicate
 * names survive and are written in insertion order. writeMultipart serializes the attachment list,
 * and getContentType picks multipart only when that list is non-empty.
 */
package com.renvivel.common.utility;

import android.text.TextUtils;
import android.util.Pair;

import com.torletro.clgpuimage.CLTable;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A HTTP request builder/parser
 */
public final class HttpRequest {
    private String url = "";
    private String host = "";
    private String fragment = "";
    private final List<Pair<String, String>> params = new ArrayList<>();
    /**
     * Name and attachment pairs for writeMultipart. data becomes the part body, while a null or
     * empty fileName or contentType leaves out that header.
     */
    private final List<Pair<String, Attachment>> files = new ArrayList<>();

    /* package */ static class Attachment {
        /* package */ byte[] data;
        /* package */ String contentType;
        /* package */ String fileName;
    }

    /**
     * Create a request by parsing the input URL
     */
    public HttpRequest(final String url) {
        try {
            // An empty URL leaves url, host and fragment empty and adds no parameters. A null URL
            // throws NullPointerException here, which the catch rethrows.
            if (url.isEmpty()) {
                return;
            }

            String base = url;
            final int hash = url.indexOf('#');
            if (hash >= 0) {
                this.fragment = url.substring(hash + 1);
                base = url.substring(0, hash);
            }
            // Only the text between the first and second '?' is read as the query. A base of just
            // "?" splits into an empty array, because split drops trailing empty strings, and the
            // next check catches that.
            final String[] urlAndParams = base.split("\\?");
            if (urlAndParams.length == 0) {
                return;
            }

            this.url = urlAndParams[0];
            // parse url's query
            if (urlAndParams.length > 1) {
                final String[] parameters = urlAndParams[1].split("&");
                for (final String pair : parameters) {
                    // Only the first '=' separates key from value: "k=" and "flag" end up with
                    // an empty value and are skipped below.
                    final String[] ps = pair.split("=", 2);
                    String key = ps[0];
                    String value = "";
                    if (ps.length == 2) {
                        value = CLTable.urlDecode(ps[1]);
                    }

                    // Pairs with an empty key, such as "=v", are dropped as well. Only the value
                    // goes through CLTable.urlDecode; the key is stored exactly as it appears.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        this.params.add(new Pair<>(key, value));
                    }
                }
            }
            // parse url's domain
            final URL obj = new URL(urlAndParams[0]);
            // The new URL call above throws MalformedURLException for a base with no known
            // protocol, such as "example.com/p", and it is rethrown unchecked.
            this.host = obj.getHost();
        } catch (final Exception e) {
            throw Unchecked.propagate(e);
        }
    }

    /**
     * The value's toString() is stored at call time. An empty name or a null value is ignored
     * without error.
     */
    public final <T> void addParam(final String name, final T value) {
        if (TextUtils.isEmpty(name) || value == null) {
            return;
        }
        params.add(new Pair<>(name, value.toString()));
    }

    /**
     * Get the url assigned when object was created
     */
    public final String getUrl() {
        return this.url;
    }

    /**
     * Get the fragment (#) of the URL
     */
    /** The address a POST goes to; its parameters go in the body. */
    public final String getPostUrl() {
        return this.url;
    }

    /** Requests are sent form-encoded; multipart is used only for requests carrying files. */
    public final String getContentType() {
        return hasFiles() ? "multipart/form-data" : "application/x-www-form-urlencoded";
    }

    public final String getFragment() {
        return this.fragment;
    }

    /**
     * Construct a new query string based on the request parameters
     */
    public final String buildQueryString() {
        if (!hasParams()) {
            return "";
        } else {
            final StringBuilder buf = new StringBuilder();
            boolean first = true;
            for (final Pair<String, String> entry : params) {
                final String key = entry.first;
                final String value = entry.second;
                // Empty keys are skipped without emitting '&', because first is only cleared once
                // a pair has actually been written.
                if (key.isEmpty()) {
                    continue;
                }

                if (first) {
                    first = false;
                } else {
                    buf.append("&");
                }

                try {
                    // Both key and value are UTF-8 URL-encoded, then '+' for spaces becomes '%20':
                    // key 'a b' with value 'x+y' gives 'a%20b=x%2By'.
                    buf.append(URLEncoder.encode(key, "UTF-8").replaceAll("\\+", "%20"));
                    buf.append("=");
                    buf.append(URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20"));
                } catch (final Throwable e) {
                    throw Unchecked.propagate(e);
                }
            }
            return buf.toString();
        }
    }

    /**
     * Creates the new HTTP Request URL by appending all request parameters to provided base URL
     */
    public final String getRequestURL() {
        final StringBuilder requestUrl = new StringBuilder();
        if (url != null && !url.isEmpty()) {
            requestUrl.append(url);
        }

        boolean first = true;

        if (hasParams()) {
            for (Pair<String, String> entry: params) {
                String key = entry.first;
                String value = entry.second;

                if (key.isEmpty()) {
                    continue;
                }
                if (first) {
                    // A '?' goes before the first written pair. A url from the constructor never
                    // contains one, because the query was split off there.
                    requestUrl.append("?");
                    first = false;
                } else {
                    requestUrl.append("&");
                }

                try {
                    // Only the value is encoded in this method, and the key is appended as stored.
                    // If encoding fails, the error is logged and the raw value is used.
                    value = URLEncoder.encode(value, "UTF-8").replaceAll("\\+", "%20");
                } catch (final UnsupportedEncodingException e) {
                    final String msg = "getRequestURL can't encode parameters";
                    Log.error("HttpRequest", msg, e);
                }

                requestUrl.append(key);
                requestUrl.append("=");
                requestUrl.append(value);
            }
        }

        return requestUrl.toString();
    }

    /**
     * Are there any file (multipart) attachments?
     */
    public final boolean hasFiles() {
        return !MoreCollections.isCollectionEmpty(this.files);
    }

    /**
     * Check if a parameter exists
     */
    public final boolean hasParam(final String key) {
        Objects.requireNonNull(key, "key can't be null");
        for (final Pair<String, String> entry : params) {
            if (key.equals(entry.first)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Are there any non-file parameters?
     */
    public final boolean hasParams() {
        return !MoreCollections.isCollectionEmpty(this.params);
    }

    /**
     * Serializes an HTTP query for a multipart POST request
     */
    public final void writeMultipart(final OutputStream outputStream, final String boundary) {
        // With no attachments nothing is written, not even the closing boundary.
        if (!hasFiles()) {
            return;
        }

        // The writer wraps the same stream that attachment bytes go to directly, so it is flushed
        // before each raw write to keep the headers ahead of the body bytes.
        final PrintWriter writer = new PrintWriter(outputStream);
        for (final Pair<String, Attachment> file : this.files) {
            final String name = file.first;
            final Attachment attachment = file.second;
            try {
                // before form:
                //   1) pattern "--" + boundary
                // end form:
                //   1) pattern "--" + boundary + "--"
                // form delimiter:
                //   1) CRLF

                writer.append("--").append(boundary).append("\r\n");
                // For name 'img', fileName 'a.png' and contentType 'image/png', a part is the
                // boundary line, a Content-Disposition line with filename, a Content-Type line, a
                // blank line, the bytes, then CRLF.
                writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"");
                if (!TextUtils.isEmpty(attachment.fileName)) {
                    writer.append("; filename=\"").append(attachment.fileName).append("\"");
                }
                writer.append("\r\n");
                if (!TextUtils.isEmpty(attachment.contentType)) {
                    writer.append("Content-Type: ").append(attachment.contentType).append("\r\n");
                }
                writer.append("\r\n").flush();
                outputStream.write(attachment.data);
                outputStream.write("\r\n".getBytes());
                outputStream.flush();
            } catch (Exception e) {
                throw Unchecked.propagate(e);
            }
        }
        // The closing delimiter follows the last part. Closing the PrintWriter also closes the
        // outputStream it wraps.
        writer.append("--").append(boundary).append("--").append("\r\n").flush();
        writer.close();
    }

}
