/*
 * Holds one default-configured Gson shared by response parsers, such as InitResponse's settings
 * getters, plus a status string that stays "OK" unless the parsed JSON sets it.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.thirdparty.com.google.gson.Gson;
import com.renvivel.thirdparty.com.google.gson.GsonBuilder;

/**
 * The type Gson base response.
 */
@Gsonlizable
public class GsonBaseResponse {
    /**
     * The constant gson.
     */
    public static final Gson gson = new GsonBuilder().create();

    private final String status = NetworkManager.ResponseStatus.OK.name();
}
