/*
 * Works out once, when the class is first loaded, which optional feature modules are packaged with
 * the app. For each known module it tries to load a class by its fully qualified name and build it
 * reflectively. A null result means the module is absent, and each public support flag is derived
 * from whether its provider is null. The flags are logged right after initialization.
 * checkModuleVersions later walks the same providers and throws when a present module reports a
 * version other than TARGET_VERSION. Adding a module means adding a provider field, a flag and an
 * entry in that array.
 */
package com.renvivel.perfectlib.internal;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.VersionMismatchError;

/**
 * Helper class to determine what feature module(s) are available.
 */
public final class ModuleConfig {
    /**
     * Contract for module descriptor classes found by name in createProvider. An implementation
     * needs a no-argument constructor. getVersionName is compared exactly against TARGET_VERSION,
     * and getModuleName only feeds the mismatch message.
     */
    interface Provider {
        String getModuleName();

        String getVersionName();
    }

    /**
     * Return the provider for the given module class definition if exists.
     *
     * @param definition The class name of the module definition implemented the provider.
     * @return The provider for the given module's definition class.
     */
    private static Provider createProvider(String definition) {
        try {
            // Loads the named class and runs its no-argument constructor. A class that loads but
            // does not implement Provider fails the cast, which lands in the Throwable branch, so
            // every failure path yields null and the module counts as unsupported.
            return (Provider) Class.forName(definition).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException ignore) {
            Log.c(TAG, "[getProvider] No " + definition + " definition found");
            return null;
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "[getProvider] No default constructor for " + definition);
            return null;
        } catch (Throwable throwable) {
            Log.e(TAG, "[getProvider] Failed to invoke default constructor of " + definition + " because of " + throwable.getClass().getSimpleName());
            return null;
        }
    }

    private static final String TAG = "ModuleConfig";
    /**
     * Every present module must return exactly this string from getVersionName, or
     * checkModuleVersions throws.
     */
    private static final String TARGET_VERSION = "5.3.0.78291239";

    /**
     * Each provider is resolved once, at class initialization, and stays fixed for the life of the
     * process. These fields must stay above the support flags, because static initializers run in
     * textual order and the flags read them.
     */
    private static final Provider faceTrackingProvider = createProvider("com.renvivel.perfectlib.internal.ModuleFaceTracking");
    private static final Provider cosmeticProvider = createProvider("com.renvivel.perfectlib.internal.ModuleCosmetic");
    private static final Provider effectProfileProvider = createProvider("com.renvivel.perfectlib.internal.ModuleEffectProfile");
    private static final Provider handlerCoreProvider = createProvider("com.renvivel.perfectlib.internal.ModuleHandlerCore");
    private static final Provider productHandlerProvider = createProvider("com.renvivel.perfectlib.internal.ModuleProductHandler");
    private static final Provider recommendationHandlerProvider = createProvider("com.renvivel.perfectlib.internal.ModuleRecommendationHandler");
    private static final Provider shadeFinderProvider = createProvider("com.renvivel.perfectlib.internal.ModuleShadeFinder");
    private static final Provider skinCareProvider = createProvider("com.renvivel.perfectlib.internal.ModuleSkinCare");
    private static final Provider faceAttributeProvider = createProvider("com.renvivel.perfectlib.internal.ModuleFaceAttribute");
    private static final Provider handProvider = createProvider("com.renvivel.perfectlib.internal.ModuleHand");
    private static final Provider handProfileProvider = createProvider("com.renvivel.perfectlib.internal.ModuleHandProfile");
    private static final Provider tutorialProvider = createProvider("com.renvivel.perfectlib.internal.ModuleTutorial");
    private static final Provider hairStylistProvider = createProvider("com.renvivel.perfectlib.internal.ModuleHairStylist");

    /**
     * True exactly when the matching module class was found and constructed; for example, if the
     * face tracking class is missing from the build, this is false.
     */
    public static final boolean supportFaceTracking = faceTrackingProvider != null;
    public static final boolean supportMakeup = cosmeticProvider != null;
    public static final boolean supportEffectProfile = effectProfileProvider != null;
    public static final boolean supportHandlerCore = handlerCoreProvider != null;
    public static final boolean supportProductHandler = productHandlerProvider != null;
    public static final boolean supportRecommendationHandler = recommendationHandlerProvider != null;
    public static final boolean supportShadeFinder = shadeFinderProvider != null;
    public static final boolean supportSkinCare = skinCareProvider != null;
    public static final boolean supportFaceAttribute = faceAttributeProvider != null;
    public static final boolean supportHand = handProvider != null;
    public static final boolean supportHandProfile = handProfileProvider != null;
    public static final boolean supportTutorial = tutorialProvider != null;
    public static final boolean supportHairStylist = hairStylistProvider != null;

    static {
        // Runs after every field initializer above, so the logged values are final.
        Log.c(TAG, "SUPPORT_FACE_TRACKING=" + supportFaceTracking);
        Log.c(TAG, "SUPPORT_MAKEUP=" + supportMakeup);
        Log.c(TAG, "SUPPORT_SHADE_FINDER=" + supportShadeFinder);
        Log.c(TAG, "SUPPORT_SKIN_CARE_3=" + supportSkinCare);
        Log.c(TAG, "SUPPORT_EFFECT_PROFILE=" + supportEffectProfile);
        Log.c(TAG, "SUPPORT_HANDLER_CORE=" + supportHandlerCore);
        Log.c(TAG, "SUPPORT_PRODUCT_HANDLER=" + supportProductHandler);
        Log.c(TAG, "SUPPORT_RECOMMENDATION_HANDLER=" + supportRecommendationHandler);
        Log.c(TAG, "SUPPORT_FACE_ATTRIBUTE=" + supportFaceAttribute);
        Log.c(TAG, "SUPPORT_HAND=" + supportHand);
        Log.c(TAG, "SUPPORT_HAND_PROFILE=" + supportHandProfile);
        Log.c(TAG, "SUPPORT_TUTORIAL=" + supportTutorial);
        Log.c(TAG, "HAIR_STYLIST_PROVIDER=" + hairStylistProvider);
    }

    /**
     * Triggers class initialization if needed, then checks the version of each present module;
     * with no modules present it returns without doing anything.
     */
    public static void checkModuleVersions() {
        // Must list every provider field; a provider left out here is never version-checked.
        final Provider allProvider[] = new Provider[]{
                faceTrackingProvider,
                cosmeticProvider,
                effectProfileProvider,
                handlerCoreProvider,
                productHandlerProvider,
                recommendationHandlerProvider,
                shadeFinderProvider,
                skinCareProvider,
                faceAttributeProvider,
                handProvider,
                handProfileProvider,
                tutorialProvider,
                hairStylistProvider};

        // Null providers are skipped. TextUtils.equals returns false for a null version name, so
        // that case also throws, and the loop stops at the first mismatch.
        for (Provider provider : allProvider) {
            if (provider != null &&
                    !TextUtils.equals(TARGET_VERSION, provider.getVersionName())) {
                throw new VersionMismatchError("Expected module version of '" + provider.getModuleName() + "' is " + TARGET_VERSION + " but " + provider.getVersionName());
            }

        }
    }

    /**
     * Holds only static state and methods, so no instances are made.
     */
    private ModuleConfig() {
    }

}
