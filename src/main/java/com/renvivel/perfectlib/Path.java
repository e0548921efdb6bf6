/*
 * Immutable value pairing a path string with a flag that marks it as an assets path or a file
 * path; the two factories set the flag and the private constructor rejects a null path.
 */
package com.renvivel.perfectlib;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepPublicClassMembers;
import com.renvivel.thirdparty.com.google.common.base.MoreObjects;

import java.util.Objects;

@Keep
@KeepPublicClassMembers
public final class Path {
    /**
     * True only when built through assets; file sets it false.
     */
    final boolean isAssets;
    final String path;

    private Path(boolean isAssets, String path) {
        this.isAssets = isAssets;
        // A null path throws NullPointerException with this message, so every Path holds a
        // non-null string.
        this.path = Objects.requireNonNull(path, "path can't be null");
    }

    public static Path assets(String path) {
        return new Path(true, path);
    }

    public static Path file(String path) {
        return new Path(false, path);
    }

    @Override
    public final String toString() {
        // For example, Path.assets("a/b.png") prints as Path{isAssets=true, path=a/b.png}.
        return MoreObjects.toStringHelper("Path").add("isAssets", this.isAssets).add("path", this.path).toString();
    }
}
