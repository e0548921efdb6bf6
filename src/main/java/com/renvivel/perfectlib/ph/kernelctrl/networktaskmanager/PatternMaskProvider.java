package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import java.util.Collections;
import java.util.Map;

/**
 * Where a template's pattern files (thumbnails, masks) are found; the default provider takes them
 * where the template names them.
 */
public class PatternMaskProvider {

    public static final PatternMaskProvider DEFAULT_PROVIDER = new PatternMaskProvider(Collections.<String, PatternResource>emptyMap());

    private final Map<String, PatternResource> resources;

    /** A provider that finds the given resources where they are kept. */
    public PatternMaskProvider(Map<String, PatternResource> resources) {
        this.resources = resources;
    }

    /** The file of a pattern's resource; an absent one stays empty. */
    public String map(String patternGuid, String src) {
        final PatternResource resource = src == null ? null : resources.get(src);
        return resource != null ? PatternResource.resolvePath(patternGuid, resource) : src == null ? "" : src;
    }
}
