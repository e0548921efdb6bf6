package com.renvivel.perfectlib.rh.database.ymk.conditionalinfo;

/**
 * The stored neighbours of a shade: the item GUIDs of the warmer, cooler, lighter and darker
 * shades.
 */
public final class WcldInfo {
    public String warmer;
    public String cooler;
    public String lighter;
    public String darker;

    @Override
    public String toString() {
        return "WcldInfo{warmer=" + warmer + ", cooler=" + cooler + ", lighter=" + lighter + ", darker=" + darker + "}";
    }
}
