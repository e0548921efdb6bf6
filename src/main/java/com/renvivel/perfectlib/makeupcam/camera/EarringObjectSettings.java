/*
 * Holds the parameters of one earring object: validity, mass, length, three radii, rotation,
 * damping, a parent index and a base position. Copy overwrites every field from another instance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.annotation.proguard.Keep;
import com.renvivel.annotation.proguard.KeepClassMembers;

@Keep
@KeepClassMembers
public final class EarringObjectSettings
{
    public boolean is_valid = false;
    float mass = 1.0f;
    float length = 1.0f;
    float radius_x = 0.0f;
    float radius_y = 0.0f;
    float radius_z = 0.0f;
    float rotation = 0.0f;
    float damping = 0.0f;
    int parent_index = -1;
    float base_x = 0.0f;
    float base_y = 0.0f;
    float base_z = 0.0f;

    final void Copy(EarringObjectSettings eos)
    {
        // A null source is ignored, leaving all current values in place.
        if (eos == null)
        {
            return;
        }
        is_valid = eos.is_valid;
        mass = eos.mass;
        length = eos.length;
        radius_x = eos.radius_x;
        radius_y = eos.radius_y;
        radius_z = eos.radius_z;
        rotation = eos.rotation;
        damping = eos.damping;
        parent_index = eos.parent_index;
        base_x = eos.base_x;
        base_y = eos.base_y;
        base_z = eos.base_z;
    }
}
