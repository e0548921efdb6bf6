/*
 * Turns the live camera's per-mode settings into MakeupDataEditor entries. Every method reads
 * through LiveSettingCtrl by BeautyMode: the product, SKU and palette GUIDs, the pattern from
 * getModeNames, and the intensity. createEditor walks the enabled modes. It sends face contour
 * through createFaceContourData, once for the highlight and once for the contour. Every other mode
 * goes to createMakeupData, which picks the editor's data type by mode and hands several modes on
 * to their own factory methods. The class keeps no state, so its methods can be called in any
 * order.
 */
package com.renvivel.perfectlib.ph.widgetpool.panel.livemakeup;

import com.renvivel.perfectlib.makeupcam.camera.FaceContourPayload;
import com.renvivel.perfectlib.makeupcam.camera.FaceContourSettingHelper;
import com.renvivel.perfectlib.makeupcam.camera.LiveSettingCtrl;
import com.renvivel.perfectlib.makeupcam.camera.YMKPrimitiveData;
import com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter.MakeupDataEditor;
import com.renvivel.perfectlib.ymk.model.BeautyMode;

import java.util.List;

/**
 * Reads what the live camera shows from its live settings into make-up data, one feature at a
 * time or all of them in an editor. A feature whose mode is off gives no data in the editor.
 */
public final class LiveMakeupDataFactory {

    /**
     * Holds static methods only, so it is never instantiated.
     */
    private LiveMakeupDataFactory() {
    }

    /** All applied features of the live settings. */
    public static MakeupDataEditor createEditor(LiveSettingCtrl ctrl) {
        final MakeupDataEditor editor = new MakeupDataEditor();
        // Entries are added in the order getEnabledModes returns them; a mode that is not returned
        // adds nothing, which is how a feature that is off stays out of the editor.
        for (BeautyMode mode : ctrl.getEnabledModes()) {
            if (mode == BeautyMode.FACE_CONTOUR) {
                // Either setting may be null; that part is then passed to setFaceContour as null,
                // so a contour with only a highlight still sets the highlight.
                final FaceContourPayload.Setting highlight = FaceContourSettingHelper.getHighlightSetting(ctrl);
                final FaceContourPayload.Setting contour = FaceContourSettingHelper.getContourSetting(ctrl);
                editor.setFaceContour(highlight == null ? null : createFaceContourData(ctrl, highlight),
                        contour == null ? null : createFaceContourData(ctrl, contour));
            } else {
                // Each enabled face art layer arrives here as its own mode and takes the default
                // branch of createMakeupData.
                editor.put(createMakeupData(ctrl, mode));
            }
        }
        return editor;
    }

    /** The highlight or contour of the face contour: its own pattern and the intensity of its colour. */
    public static MakeupDataEditor.FaceContourData createFaceContourData(LiveSettingCtrl ctrl, FaceContourPayload.Setting setting) {
        final BeautyMode mode = BeautyMode.FACE_CONTOUR;
        final List<YMKPrimitiveData.MakeupColor> colors = FaceContourSettingHelper.colorsOf(setting);
        // The setting's first colour gives the intensity, so a setting with colours at 40 and 60
        // gives 40; a setting with no colours falls back to the face contour intensity the helper
        // reads from ctrl.
        final int intensity = colors.isEmpty() ? FaceContourSettingHelper.getIntensity(ctrl) : colors.get(0).getIntensity();
        // The GUIDs are read under FACE_CONTOUR, so highlight and contour share product, SKU and
        // palette and differ only in sub type, setting id and intensity.
        return new MakeupDataEditor.FaceContourData(setting.getSubType(), ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode),
                ctrl.getPaletteGuid(mode), setting.getId(), intensity);
    }

    public static MakeupDataEditor.EyeShadowData createEyeShadowData(LiveSettingCtrl ctrl) {
        final BeautyMode mode = BeautyMode.EYE_SHADOW;
        return new MakeupDataEditor.EyeShadowData(ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode), ctrl.getPaletteGuid(mode),
                ctrl.getModeNames(mode), ctrl.getIntensity(mode));
    }

    public static MakeupDataEditor.LipLinerData createLipLinerData(LiveSettingCtrl ctrl) {
        final BeautyMode mode = BeautyMode.LIP_LINER;
        return new MakeupDataEditor.LipLinerData(ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode), ctrl.getPaletteGuid(mode),
                ctrl.getModeNames(mode), ctrl.getIntensity(mode));
    }

    public static MakeupDataEditor.HairDyeData createHairDyeData(LiveSettingCtrl ctrl) {
        final BeautyMode mode = BeautyMode.HAIR_DYE;
        return new MakeupDataEditor.HairDyeData(ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode), ctrl.getPaletteGuid(mode),
                ctrl.getModeNames(mode), ctrl.getIntensity(mode));
    }

    /** Face art has two layers; the first one applied is the one read. */
    public static MakeupDataEditor.MakeupData createFaceArtData(LiveSettingCtrl ctrl) {
        // Layer 2 is read only when it is on and the first layer is off; with both on, or both
        // off, FACE_ART is read.
        final BeautyMode mode = ctrl.isEnabled(BeautyMode.FACE_ART) || !ctrl.isEnabled(BeautyMode.FACE_ART_LAYER_2)
                ? BeautyMode.FACE_ART : BeautyMode.FACE_ART_LAYER_2;
        return createMakeupData(ctrl, mode);
    }

    /**
     * The mode is passed through so the data records which eyewear kind it is; createMakeupData
     * sends both CUBE_EYEWEAR and REAL_3D_EYEWEAR here.
     */
    public static MakeupDataEditor.EyeWearData createEyeWearData(LiveSettingCtrl ctrl, BeautyMode mode) {
        return new MakeupDataEditor.EyeWearData(mode, ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode), ctrl.getPaletteGuid(mode),
                ctrl.getModeNames(mode), ctrl.getIntensity(mode));
    }

    public static MakeupDataEditor.EarringsData createEarringsData(LiveSettingCtrl ctrl) {
        final BeautyMode mode = BeautyMode.EARRINGS;
        return new MakeupDataEditor.EarringsData(ctrl.getProductGuid(mode), ctrl.getSkuGuid(mode), ctrl.getPaletteGuid(mode),
                ctrl.getModeNames(mode), ctrl.getIntensity(mode));
    }

    /** Any other feature, typed by its mode where the editor reads a type of its own. */
    public static MakeupDataEditor.MakeupData createMakeupData(LiveSettingCtrl ctrl, BeautyMode mode) {
        // The five values are read before the switch for the branches that build their data here;
        // branches that call another factory method read them again through that method.
        final String productGuid = ctrl.getProductGuid(mode);
        final String skuGuid = ctrl.getSkuGuid(mode);
        final String paletteGuid = ctrl.getPaletteGuid(mode);
        final String patternGuid = ctrl.getModeNames(mode);
        final int intensity = ctrl.getIntensity(mode);
        switch (mode) {
            case SKIN_TONER:
                return new MakeupDataEditor.FoundationData(productGuid, skuGuid, paletteGuid, patternGuid, intensity);
            case EYE_CONTACT:
                return new MakeupDataEditor.EyeColorData(productGuid, skuGuid, paletteGuid, patternGuid, intensity);
            case LIP_STICK:
                return new MakeupDataEditor.LipColorData(productGuid, skuGuid, paletteGuid, patternGuid, intensity);
            case EYE_BROW:
                return new MakeupDataEditor.EyebrowData(productGuid, skuGuid, paletteGuid, patternGuid, intensity);
            case EYE_SHADOW:
                return createEyeShadowData(ctrl);
            case LIP_LINER:
                return createLipLinerData(ctrl);
            case HAIR_DYE:
                return createHairDyeData(ctrl);
            case EARRINGS:
                return createEarringsData(ctrl);
            // Both eyewear modes share one data type, told apart by the mode it keeps.
            case CUBE_EYEWEAR:
            case REAL_3D_EYEWEAR:
                return createEyeWearData(ctrl, mode);
            default:
                // Every other mode, face art layers included, becomes plain MakeupData carrying
                // its mode; FACE_CONTOUR would land here too, but createEditor sends it through
                // createFaceContourData instead.
                return new MakeupDataEditor.MakeupData(mode, productGuid, skuGuid, paletteGuid, patternGuid, intensity);
        }
    }
}
