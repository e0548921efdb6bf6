package com.renvivel.perfectlib.ymk.utility;

import com.renvivel.common.utility.MoreCollections;
import com.renvivel.thirdparty.com.google.common.base.Strings;

import java.net.URI;
import java.util.List;

/** Shared instances of nulls - e.g. an empty URI - and other null helper functions. */
public class Nulls
{
    private Nulls()
    {
    }

    /** Just a shared instance of an empty URI */
    public static final URI emptyUri = URI.create("");

    /**
     * Counterpart of emptyIfNull for strings.
     */
    public static String nullToEmpty(final String string) {
        return Strings.nullToEmpty(string);
    }

    /** An empty list if the input is null. */
    public static <E> List<E> emptyIfNull(final List<E> list)
    {
        // Lists passed in that are not null are handled by MoreCollections.nullToEmptyList.
        return MoreCollections.nullToEmptyList(list);
    }
}
