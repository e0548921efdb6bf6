/*
 * Navigation value holding an int index, with equality, hash code and text all built from that
 * index.
 */
package com.ixdaro.ecommerce.common.language;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NewActivity extends NavigationData {
    private int index;

    public NewActivity(int i) {
        super();
        this.index = i;
    }

    public boolean equals(@Nullable Object obj) {
        // For example NewActivity(3) equals another NewActivity(3) and both hash to 3, but it does
        // not equal NewActivity(4); a null argument fails the instanceof test.
        if (this != obj) {
            return (obj instanceof NewActivity) && this.index == ((NewActivity) obj).index;
        }
        return true;
    }

    public int hashCode() {
        return this.index;
    }

    @NotNull
    public String toString() {
        // An index of 3 prints as NewActivity(i=3).
        StringBuilder sb = new StringBuilder("NewActivity(i=");
        sb.append(this.index);
        sb.append(')');
        return sb.toString();
    }
}
