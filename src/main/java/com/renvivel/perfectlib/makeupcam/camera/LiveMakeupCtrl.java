package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.jniproxy.CUIMakeupLive;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData.MakeupColor;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.List;

/**
 * The live camera's make-up control: the live settings, the ApplyEffectCtrl whose configurations change them, the
 * make-up filter the camera draws with and the engine tracking the faces. The eye model has the preview's size.
 */
public final class LiveMakeupCtrl implements LiveMakeupCtrlInterface {

    private final MakeupCam camera;
    private final BaseVenus baseVenus;
    private final CLMakeupLiveFilter makeupFilter;
    private final LiveSettingCtrl settingCtrl = new LiveSettingCtrl();
    private final ApplyEffectCtrl applyEffectCtrl;
    private final Object eyeModelLock = new Object();
    private volatile int frameIndex;
    private volatile int eyeModelWidth;
    private volatile int eyeModelHeight;
    private volatile boolean skinSmoothEnabled;
    private volatile boolean frontCamera;
    private volatile int cameraOrientation;
    private volatile BackgroundPayload background;
    private volatile FunStickerTemplate funStickerTemplate = FunStickerTemplate.EMPTY;
    private List<ObjectParams> leftObjectParams = ImmutableList.of();
    private List<ObjectParams> rightObjectParams = ImmutableList.of();
    private List<List<EarringObjectSettings>> objectSettings = ImmutableList.of();

    public LiveMakeupCtrl(MakeupCam camera, BaseVenus baseVenus, CLMakeupLiveFilter makeupFilter, ApplyEffectParams params,
            boolean isSquareMode) {
        this.camera = camera;
        this.baseVenus = baseVenus;
        this.makeupFilter = makeupFilter;
        baseVenus.setMaxDetectedFaceNumber(CUIMakeupLive.getMaxDetectedFaceCount());
        applyEffectCtrl = new ApplyEffectCtrl(this, settingCtrl, params);
    }

    public ApplyEffectCtrl getApplyEffectCtrl() {
        return applyEffectCtrl;
    }

    /** The preview's size, which the eye model takes; wakes those waiting for the eye model. */
    public void setPreviewSize(int width, int height) {
        synchronized (eyeModelLock) {
            eyeModelWidth = width;
            eyeModelHeight = height;
            eyeModelLock.notifyAll();
        }
    }

    /** The opened camera: front or back, and its sensor orientation in degrees. */
    public void setCameraInfo(boolean isFront, int cameraOrientation) {
        frontCamera = isFront;
        this.cameraOrientation = cameraOrientation;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    /** On the render thread: the front camera's frames are drawn mirrored. */
    public void applyCameraSettings() {
        makeupFilter.setMirrored(frontCamera);
    }

    /** Applies the fun sticker template on the camera's render thread; the future answers the template applied. */
    public ListenableFuture<FunStickerTemplate> setFunStickerTemplate(FunStickerTemplate template) {
        ListenableFutureTask<FunStickerTemplate> task = ListenableFutureTask.create(() -> {
            funStickerTemplate = template;
            makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.STICKER, template != FunStickerTemplate.EMPTY);
            return template;
        });
        camera.postTask(task);
        return task;
    }

    @Override
    public void setFrameIndex(int index) {
        frameIndex = index;
    }

    @Override
    public int getFrameIndex() {
        return frameIndex;
    }

    @Override
    public int getEyeModelWidth() {
        return eyeModelWidth;
    }

    @Override
    public int getEyeModelHeight() {
        return eyeModelHeight;
    }

    @Override
    public void waitForEyeModel() {
        synchronized (eyeModelLock) {
            while (eyeModelWidth == 0) {
                try {
                    eyeModelLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public boolean hasExtraFilters() {
        return false;
    }

    @Override
    public void setSkinSmoothEnabled(boolean enable) {
        skinSmoothEnabled = enable;
        makeupFilter.setFeatureEnabled(CLMakeupLiveFilter.MakeupLiveFeatures.SMOOTH, enable);
    }

    /** The skin smoothing of the applied foundation colour, 0 while smoothing is off or no foundation is on. */
    @Override
    public int getSkinSmoothIntensity() {
        MakeupColor color = settingCtrl.isEnabled(BeautyMode.SKIN_TONER) ? settingCtrl.getFirstColor(BeautyMode.SKIN_TONER) : null;
        return skinSmoothEnabled && color != null ? color.getSkinSmoothIntensity() : 0;
    }

    @Override
    public LiveSettingCtrl getLiveSettingCtrl() {
        return settingCtrl;
    }

    @Override
    public CLMakeupLiveFilter getFilter() {
        return makeupFilter;
    }

    @Override
    public void setBackground(BackgroundPayload backgroundPayload) {
        background = backgroundPayload;
    }

    /** Keeps the eyewear and earring objects of each face; the callback runs once they are in place. */
    @Override
    public void setObjectParameters(List<ObjectParams> leftParams, List<ObjectParams> rightParams, List<Integer> layerTypes,
            List<Integer> layerModes, List<Float> layerIntensities, List<List<EarringObjectSettings>> objectSettings,
            Runnable callback) {
        ApplyEffectCtrl.ENGINE_LOCK.lock();
        try {
            leftObjectParams = ImmutableList.copyOf(leftParams);
            rightObjectParams = ImmutableList.copyOf(rightParams);
            this.objectSettings = ImmutableList.copyOf(objectSettings);
        } finally {
            ApplyEffectCtrl.ENGINE_LOCK.unlock();
        }
        callback.run();
    }

    @Override
    public FunStickerTemplate getFunStickerTemplate() {
        return funStickerTemplate;
    }

    @Override
    public BaseVenus getBaseVenus() {
        return baseVenus;
    }
}
