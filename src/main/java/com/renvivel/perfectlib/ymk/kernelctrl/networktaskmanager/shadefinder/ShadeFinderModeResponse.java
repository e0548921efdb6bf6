/*
 * The Gson-parsed answer of the shade finder mode request: a result object holding the mode
 * string.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.shadefinder;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

@Gsonlizable
public final class ShadeFinderModeResponse extends GsonBaseResponse {
    /**
     * Null when the JSON has no result object; Gson fills this private field by reflection.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    @Gsonlizable
    public static final class Result {
        public String mode;
    }
}
