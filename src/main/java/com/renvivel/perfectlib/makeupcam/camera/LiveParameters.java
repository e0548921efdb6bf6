package com.renvivel.perfectlib.makeupcam.camera;

/**
 * Parameters of the live makeup that are read from the setting controller once a frame.
 */
public abstract class LiveParameters {

    public static final class Eyebrow {

        /**
         * The eyebrow setting kept by LiveSettingCtrl; DEFAULT is the one it starts from.
         */
        public static final class Setting {
            public static final Setting DEFAULT = new Setting();
        }
    }
}
