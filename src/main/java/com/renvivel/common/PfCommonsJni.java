package com.renvivel.common;

import dalvik.system.PathClassLoader;

import java.io.File;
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
     * Requires PfCommons.init first. It assumes a PathClassLoader and a packaged "perfect"
     * library; if findLibrary returns null, the File constructor throws.
     */
    public static String getLibraryDirectory() {
        PathClassLoader classLoader = (PathClassLoader) PfCommons.getContext().getClassLoader();
        String libPath = classLoader.findLibrary("perfect");
        return new File(libPath).getParent();
    }

    private PfCommonsJni() {
    }
}
