package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.GPUImageFilter;
import com.renvivel.perfectlib.core.BaseVenus;

import java.util.List;

/**
 * What the effect side asks of a make-up controller, live (camera) or still (photo).
 */
public interface LiveMakeupCtrlInterface {
    void setFrameIndex(int index);

    int getFrameIndex();

    int getEyeModelWidth();

    int getEyeModelHeight();

    /**
     * Blocks until the eye model is built.
     */
    void waitForEyeModel();

    boolean hasExtraFilters();

    void setSkinSmoothEnabled(boolean enable);

    int getSkinSmoothIntensity();

    LiveSettingCtrl getLiveSettingCtrl();

    GPUImageFilter getFilter();

    void setBackground(BackgroundPayload backgroundPayload);

    /**
     * Per face (earrings): the left and right object parameters, layer type, mode and intensity and the objects'
     * settings; the callback runs once a frame has used them.
     */
    void setObjectParameters(List<ObjectParams> leftParams, List<ObjectParams> rightParams, List<Integer> layerTypes,
            List<Integer> layerModes, List<Float> layerIntensities, List<List<EarringObjectSettings>> objectSettings,
            Runnable callback);

    FunStickerTemplate getFunStickerTemplate();

    BaseVenus getBaseVenus();
}
