package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

/**
 * Where a template's pattern files (thumbnails, masks) are found; the default provider takes them
 * where the template names them.
 */
public class PatternMaskProvider {

    public static final PatternMaskProvider DEFAULT_PROVIDER = new PatternMaskProvider();

    /** The file of a pattern's resource; an absent one stays empty. */
    public String map(String patternGuid, String src) {
        return src == null ? "" : src;
    }
}
