package com.renvivel.perfectlib.ph.template;

import java.util.List;

/**
 * A reference element (a make-up item a look is built from) and the looks that refer to it.
 */
public final class ReferenceElementInfo {
    private final String id;
    private final List<String> referencedIds;

    public ReferenceElementInfo(String id, List<String> referencedIds) {
        this.id = id;
        this.referencedIds = referencedIds;
    }

    public String getId() {
        return id;
    }

    public List<String> getReferencedIds() {
        return referencedIds;
    }

    public String describe() {
        return "id=" + id + ", referencedIds=" + referencedIds;
    }
}
