package com.renvivel.perfectlib;

/**
 * The shade finder's neighbors of a best match, filled by the native finder: the index of each
 * neighbor among the compared colors (-1 when none) and its color distance.
 */
final class ShadeFinderNeighborResult {
    int warmer_item_index = -1;
    float warmer_item_delta_e;
    int cooler_item_index = -1;
    float cooler_item_delta_e;
    int lighter_item_index = -1;
    float lighter_item_delta_e;
    int darker_item_index = -1;
    float darker_item_delta_e;
}
