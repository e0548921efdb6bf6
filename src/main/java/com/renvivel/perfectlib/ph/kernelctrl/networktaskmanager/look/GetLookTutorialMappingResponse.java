/*
 * Gson model whose result maps strings to strings; it starts as an empty map, so a response
 * without it reads as empty.
 */
package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.look;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.Map;

@Gsonlizable
public final class GetLookTutorialMappingResponse extends GsonBaseResponse {

  private final Map<String, String> result = Collections.emptyMap();

}
