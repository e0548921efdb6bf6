/*
 * A FilenameFilter that decides each file name by passing it, with one captured
 * LiveObject3DMaterialData, to Object3dLoader.access$6100; only the name and that material data
 * decide acceptance.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;

import java.io.File;
import java.io.FilenameFilter;

final class ApplyEffectCtrl$Object3dLoader$$Lambda$1 implements FilenameFilter {
    private final CLMakeupLiveFilter.LiveObject3DMaterialData arg$1;

    private ApplyEffectCtrl$Object3dLoader$$Lambda$1(CLMakeupLiveFilter.LiveObject3DMaterialData liveObject3DMaterialData) {
        this.arg$1 = liveObject3DMaterialData;
    }

    public static FilenameFilter get$Lambda(CLMakeupLiveFilter.LiveObject3DMaterialData liveObject3DMaterialData) {
        return new ApplyEffectCtrl$Object3dLoader$$Lambda$1(liveObject3DMaterialData);
    }

    @Override
    public boolean accept(File file, String str) {
        // When used with File.list or listFiles, this runs once per directory entry, and the same
        // material data is consulted for every name.
        return ApplyEffectCtrl.Object3dLoader.access$6100(this.arg$1, str);
    }
}
