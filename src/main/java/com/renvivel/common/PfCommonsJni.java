package com.renvivel.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PfCommonsJni {

    private static List<String> paths;

    static List<String> getPaths() {
        return paths;
    }

    static void setPaths(List<String> paths) {
        // Takes a defensive copy, so later changes to the caller's list do not show here. A null
        // list throws.
        PfCommonsJni.paths = Collections.unmodifiableList(new ArrayList<>(paths));
    }

    /**
     * Requires PfCommons.init first. The directory the app's native libraries are installed in (where its
     * PathClassLoader finds the packaged "perfect" library), as the app's ApplicationInfo names it; the host
     * (Robolectric, whose class loader is no PathClassLoader) names there the directory of the stand-ins.
     */
    public static String getLibraryDirectory() {
        return PfCommons.getContext().getApplicationInfo().nativeLibraryDir;
    }

    private PfCommonsJni() {
    }
}
