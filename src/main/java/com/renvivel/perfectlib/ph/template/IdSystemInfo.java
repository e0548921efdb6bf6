package com.renvivel.perfectlib.ph.template;

import java.util.Collections;
import java.util.List;

/**
 * An id-system entry: a shared component folder (its id), the content that refers to it, and the
 * size of its files on disk.
 */
public final class IdSystemInfo {
    private final String id;
    private final List<String> referencedIds;
    private final long size;

    public IdSystemInfo(String id) {
        this(id, Collections.<String>emptyList(), 0);
    }

    /**
     * An entry referred to by one piece of content.
     */
    public IdSystemInfo(String id, String referencedId) {
        this(id, Collections.singletonList(referencedId), 0);
    }

    public IdSystemInfo(String id, List<String> referencedIds, long size) {
        this.id = id;
        this.referencedIds = referencedIds;
        this.size = size;
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    public long getSize() {
        return size;
    }

    public String describe() {
        return "id=" + id + ", referencedIds=" + referencedIds + ", size=" + size;
    }
}
