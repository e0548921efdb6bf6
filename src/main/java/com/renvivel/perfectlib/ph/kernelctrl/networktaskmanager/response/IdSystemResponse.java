package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.response;

import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.perfectlib.ph.template.idc.IdcPattern;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.GsonBaseResponse;

import java.util.Collections;
import java.util.List;

/**
 * The id-system components (patterns with their content ZIPs) the SDK server has of the asked
 * GUIDs.
 */
@Gsonlizable
public final class IdSystemResponse extends GsonBaseResponse {

    private List<IdcPattern> patterns;

    public List<IdcPattern> getPatterns() {
        return patterns == null ? Collections.<IdcPattern>emptyList() : patterns;
    }
}
