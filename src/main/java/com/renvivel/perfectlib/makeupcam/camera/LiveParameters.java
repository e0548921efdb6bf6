package com.renvivel.perfectlib.makeupcam.camera;

import com.renvivel.perfectlib.jniproxy.VN_EyebrowMode;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

/**
 * Parameters of the live makeup that are read from the setting controller once a frame.
 */
public abstract class LiveParameters {

    final LiveSettingCtrl settingCtrl;

    LiveParameters(LiveSettingCtrl settingCtrl) {
        this.settingCtrl = settingCtrl;
    }

    /** Reads the parameters from the settings for the frame about to be drawn. */
    public abstract void update();

    /** The eyebrow's shape parameters. */
    public static final class Eyebrow extends LiveParameters {

        private volatile Setting setting = Setting.DEFAULT;

        public Eyebrow(LiveSettingCtrl settingCtrl) {
            super(settingCtrl);
        }

        @Override
        public void update() {
            setting = settingCtrl.getEyebrowSetting();
        }

        /** The setting read by the last update. */
        public Setting getSetting() {
            return setting;
        }

        /**
         * The eyebrow setting kept by LiveSettingCtrl; DEFAULT is the one it starts from: the engine's eyebrow mode,
         * the brow's intensity, position, thickness, curvature, definition and oversized ratio, where its head and
         * tail lie (as a brow mask gives them), whether it follows the golden ratio and keeps the original thickness.
         * The engine takes the intensity, the mode, then the rest in this order (CUIMakeupLive.setMakeupParameters).
         */
        public static final class Setting {
            public static final Setting DEFAULT = new Setting();

            public VN_EyebrowMode mode = VN_EyebrowMode.EYEBROW_ORIGINAL_MODE;
            public int intensity;
            public int positionX;
            public int positionY;
            public int thickness;
            public int curvature;
            public int definition;
            public int oversizedRatio;
            public int headLocation;
            public int tailLocation;
            public boolean goldenRatio;
            public boolean matchOriginalThickness;
        }
    }

    /** A face's reshape: the applied intensity of each reshape mode (ApplyEffectCtrl.EFFECT_MODES order), 0 when off. */
    public static final class Reshape extends LiveParameters {

        public final int[] intensities = new int[ApplyEffectCtrl.EFFECT_MODES.size()];

        public Reshape(LiveSettingCtrl settingCtrl) {
            super(settingCtrl);
        }

        @Override
        public void update() {
            for (int i = 0; i < intensities.length; i++) {
                BeautyMode mode = ApplyEffectCtrl.EFFECT_MODES.get(i);
                intensities[i] = settingCtrl.isEnabled(mode) ? settingCtrl.getReshapeIntensity(mode) : 0;
            }
        }
    }
}
