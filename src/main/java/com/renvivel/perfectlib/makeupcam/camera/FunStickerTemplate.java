/*
 * Turns a sticker template JSON file into a model laid out for a given number of faces.
 * parseTemplate reads the file, lifts older versions to the current layout, drops null entries,
 * links face distortions to the face stickers they reference, then fills one face-sticker slot and
 * one distortion slot per face. The steps run in a fixed order because each reads what the one
 * before it wrote, and the transient owner field on each sticker carries the distortion link from
 * pickDefaultDistortion to fillDistortionSlots. validate checks the parsed result once and keeps
 * the answer, and the getters hand out the slot lists and the cleaned sticker lists.
 */
package com.renvivel.perfectlib.makeupcam.camera;

import android.graphics.PointF;
import android.text.TextUtils;

import com.renvivel.annotation.proguard.KeepPublicClassMemberNames;
import com.renvivel.common.gson.GsonHelper;
import com.renvivel.common.gson.Gsonlizable;
import com.renvivel.common.io.IO;
import com.renvivel.common.utility.Log;
import com.renvivel.common.utility.MoreCollections;
import com.renvivel.common.utility.Unchecked;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;
import com.renvivel.thirdparty.com.google.common.base.Predicates;
import com.renvivel.thirdparty.com.google.common.collect.Collections2;
import com.renvivel.thirdparty.com.google.common.collect.FluentIterable;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;
import com.renvivel.thirdparty.com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

@Gsonlizable
public final class FunStickerTemplate {

    /**
     * Shared blank template: validate always reports it invalid, while isSupportedVersion always
     * reports it supported.
     */
    public static final FunStickerTemplate EMPTY = new FunStickerTemplate();

    /** Loads the template file from the folder and lays it out for the given number of faces. */
    public static FunStickerTemplate loadTemplate(String folder, String filename, int faceNum) {
        // The default feature list holds only FACE_DISTORTION, so every distortion slot ends up as
        // FaceDistortion.DEFAULT and no trigger events are changed.
        return parseTemplate(folder, filename, faceNum, DEFAULT_FEATURES);
    }

    private static final List<SupportedFeature> DEFAULT_FEATURES = ImmutableList
            .of(SupportedFeature.FACE_DISTORTION);

    private static FunStickerTemplate parseTemplate(String folder, String filename, int faceNum,
            Iterable<SupportedFeature> features) {
        try {
            // Any exception from here on, such as a missing file or a parse failure, is logged and
            // rethrown through Unchecked.propagate in the catch below.
            FileInputStream dataInputStream = new FileInputStream(new File(folder, filename));
            FunStickerTemplate result = GsonHelper.fromJson(dataInputStream, FunStickerTemplate.class);
            Objects.requireNonNull(result, "parsed template is null!!! folder=" + folder);

            Log.info("FunStickerTemplate", "parseTemplate folder=" + folder);

            result.folder = IO.normalizePath(folder);
            result.resourceFolder = IO.normalizePath(folder);
            // A version 1 file keeps its face stickers and look GUID at the top level; they are
            // wrapped into one multi-face entry for a single face, so later steps only deal with
            // multi_face_sticker. This must come before upgradeVersion so that a version 1 file
            // goes on from 2 to 3.
            if (result.version == 1) {
                result.version = 2;
                result.multi_face_sticker = new ArrayList<>();
                MultiFaceSticker multiFaceSticker = new MultiFaceSticker();
                multiFaceSticker.face_count = 1;
                multiFaceSticker.look_guid = result.look_guid;
                multiFaceSticker.face_sticker = result.face_sticker;
                result.multi_face_sticker.add(multiFaceSticker);
            }
            result.upgradeVersion();

            // A null list becomes an empty list and null elements are dropped, so later loops need
            // no null checks.
            result.scene_sticker = result.scene_sticker == null ?
                    Collections.emptyList() :
                    new ArrayList<>(Collections2.filter(result.scene_sticker, Predicates.notNull()));

            result.face_distortion = result.face_distortion == null ?
                    Collections.emptyList() :
                    new ArrayList<>(Collections2.filter(result.face_distortion, Predicates.notNull()));

            // Must run before pickDefaultDistortion and fillFaceSlots, which walk
            // multi_face_sticker and each face_sticker list without null checks.
            result.normalizeMultiFaceStickers();

            final FaceDistortion defaultFaceDistortion;
            // As a side effect this sets owner on the face stickers that distortions reference,
            // and fillDistortionSlots below reads those owners.
            defaultFaceDistortion = result.pickDefaultDistortion();

            result.fillFaceSlots(faceNum);
            result.fillDistortionSlots(defaultFaceDistortion, faceNum);

            // Keeps only events whose trigger and reaction both parse to something other than
            // NONE.
            result.extra_event = result.extra_event == null ?
                    Collections.emptyList() :
                    new ArrayList<>(Collections2.filter(result.extra_event,
                            Predicates.and(Predicates.notNull(), ExtraEvent::isActive)));

            // Collects the ordinals of trigger events tied to the requested features; stickers
            // with those events are later switched to always on.
            final Collection<Integer> filterEvents = Lists.newArrayList(new Integer[0]);
            for (final SupportedFeature feature : features) {
                switch (feature) {
                    case MOUTH:
                        filterEvents.add(TriggeredSticker.TriggerEvent.MOUTH_OPENING_EVENT_ONCE.ordinal());
                        filterEvents.add(TriggeredSticker.TriggerEvent.MOUTH_OPENED_STATE_REPEAT.ordinal());
                        filterEvents.add(TriggeredSticker.TriggerEvent.MOUTH_CLOSING_EVENT_ONCE.ordinal());
                        filterEvents.add(TriggeredSticker.TriggerEvent.MOUTH_CLOSED_STATE_REPEAT.ordinal());
                        break;
                    case EYE_BLINKING:
                        filterEvents.add(TriggeredSticker.TriggerEvent.EYE_BLINKING_EVENT_ONCE.ordinal());
                        break;
                    case FACE_DISTORTION:
                        // Throws away the distortions chosen above: every slot, one per face,
                        // becomes FaceDistortion.DEFAULT and sticker owners are cleared.
                        result.resetDistortions(faceNum);
                        break;
                }
            }
            // With the default feature list nothing is collected, so the filter is skipped.
            if (!MoreCollections.isEmpty(filterEvents)) {
                result.applyEventFilter(filterEvents);
            }

            return result;
        } catch (Throwable error) {
            Log.error("FunStickerTemplate", "parseTemplate folder=" + folder, error);
            throw Unchecked.propagate(error);
        }
    }

    /**
     * Replaces a null anchor list with an empty one and removes null points from the rest.
     */
    private static void normalizeAnchorPoints(Iterable<FaceSticker> stickers) {
        for (FaceSticker sticker : stickers) {
            sticker.image_anchor_point = sticker.image_anchor_point == null ?
                    Collections.emptyList() :
                    new ArrayList<>(Collections2.filter(sticker.image_anchor_point, Predicates.notNull()));
        }
    }

    /**
     * Returns the cache when there is one. Otherwise each name is parsed ignoring case, names that
     * map to the none value are dropped (unknown names map there too), and at most the first two
     * are kept. Example: blink, bogus, multiface, mouth_open gives BLINK and MULTIFACE.
     */
    private static <T extends Enum<T>> List<T> resolveActionHints(
            List<String> actionHintNames,
            List<T> hintCache,
            T noneValue) {
        if (hintCache != null) {
            return hintCache;
        } else if (actionHintNames == null) {
            return Collections.emptyList();
        } else {
            return FluentIterable.from(actionHintNames).transform((String name) -> parseEnum(name, noneValue))
                    .filter(hint -> hint != noneValue).limit(2).toList();
        }
    }

    /**
     * Parses the name, ignoring case, into a constant of the default value's enum.
     * Returns the default value when no constant matches.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T extends Enum<T>> T parseEnum(String name, T defaultValue) {
        try {
            // A null name also ends in the default value, because the exception thrown by
            // toUpperCase is caught below.
            return (T) Enum.valueOf((Class) defaultValue.getClass(), name.toUpperCase(Locale.US));
        } catch (Throwable error) {
            Log.warn("FunStickerTemplate",
                    "The name doesn't exist in input enum!!! class=" + String.valueOf(defaultValue.getClass())
                            + ", name=" + name);
            return defaultValue;
        }
    }

    /**
     * Links the distortion to the first sticker whose file name equals its reference name (two
     * nulls count as equal) and reports whether one matched; any later match is left unlinked.
     */
    private static boolean bindReference(FaceDistortion faceDistortion, Iterable<? extends TriggeredSticker> faceStickers) {
        for (final TriggeredSticker sticker : faceStickers) {
            if (Objects.equals(faceDistortion.reference_sticker_name, sticker.file_name)) {
                sticker.owner = faceDistortion;
                return true;
            }
        }
        return false;
    }

    /**
     * For each distortion, every multi-face entry not yet claimed is tried; an entry it binds into
     * is reserved so no later distortion binds there, and one distortion may bind into several
     * entries. Bound distortions leave the candidate list, and the first unbound one becomes the
     * default and is marked selected; if none is left, the shared DEFAULT is returned. Example: A
     * references a sticker in entry 0 and B references nothing, so A is bound and B becomes the
     * default.
     */
    private FaceDistortion pickDefaultDistortion() {
        Collection<Integer> reserved = new HashSet<>();
        final List<FaceDistortion> distortionModels = new ArrayList<>(face_distortion);
        for (Iterator<FaceDistortion> distortionIterator = distortionModels.iterator(); distortionIterator.hasNext(); ) {
            boolean bound = false;
            final FaceDistortion distortionModel = distortionIterator.next();
            int i = 0;
            for (final MultiFaceSticker faceSticker : multi_face_sticker) {
                if (!reserved.contains(i) && bindReference(distortionModel, faceSticker.face_sticker)) {
                    reserved.add(i);
                    bound = true;
                }
                ++i;
            }
            if (bound) distortionIterator.remove();
        }
        FaceDistortion distortionDefault = FaceDistortion.DEFAULT;
        if (!distortionModels.isEmpty()) {
            distortionDefault = distortionModels.get(0);
            distortionDefault.selected = true;
        }
        return distortionDefault;
    }

    /**
     * Appends one slot per face. An entry with face_count 0 takes all remaining faces and ends the
     * fill, and any other entry takes up to face_count faces. Example: 3 faces with counts 1 then
     * 0 give slots entry0, entry1, entry1, while 3 faces with a single entry of count 2 give only
     * two slots. A negative count adds nothing.
     */
    private void fillFaceSlots(int faceNum) {
        multiFaceStickerLoop:
        for (final MultiFaceSticker multiFaceSticker : multi_face_sticker) {
            switch (multiFaceSticker.face_count) {
                case 0: // Any
                    for (int i = faceNum; i > 0; --i) {
                        faceStickerSlots.add(multiFaceSticker);
                    }
                    faceNum = 0;
                    break;
                default:
                    for (int j = multiFaceSticker.face_count; j > 0 && faceNum > 0; --j, --faceNum) {
                        faceStickerSlots.add(multiFaceSticker);
                    }
                    break;
            }
            if (faceNum > 0) {
                // continue fill
            } else {
                break multiFaceStickerLoop;
            }
        }
    }

    /**
     * Each face slot gets the owner of the first sticker in its entry that has one, or else the
     * given default. Faces left without a slot are padded with FaceDistortion.DEFAULT, so two
     * slots and three faces make the third entry DEFAULT.
     */
    private void fillDistortionSlots(FaceDistortion defaultFaceDistortion, int faceNum) {
        for (MultiFaceSticker faceSticker : faceStickerSlots) {
            FaceDistortion distortion = defaultFaceDistortion;
            for (FaceSticker sticker : faceSticker.face_sticker) {
                if (sticker.owner != null) {
                    distortion = sticker.owner;
                    break;
                }
            }
            distortionSlots.add(distortion);
            --faceNum;
        }
        for (; faceNum > 0; --faceNum) {
            distortionSlots.add(FaceDistortion.DEFAULT);
        }
    }

    /**
     * Sets the cached trigger event of each matching scene sticker and slotted face sticker to
     * ALWAYS_ON. An entry that fills several slots is visited once per slot, which only repeats
     * the same reset.
     */
    private void applyEventFilter(Collection<Integer> filterEvents) {
        if (!MoreCollections.isEmpty(scene_sticker)) {
            for (SceneSticker sticker : scene_sticker) {
                if (filterEvents.contains(sticker.getTriggerEvent())) {
                    sticker.reset();
                }
            }
        }
        if (!MoreCollections.isEmpty(faceStickerSlots)) {
            for (MultiFaceSticker multiFaceSticker : faceStickerSlots) {
                for (FaceSticker sticker : multiFaceSticker.getFaceStickers()) {
                    if (filterEvents.contains(sticker.getTriggerEvent())) {
                        sticker.reset();
                    }
                }
            }
        }
    }

    /**
     * Leaves faceNum DEFAULT entries and clears the owner of every sticker in a slot; the selected
     * flag set by pickDefaultDistortion stays as it was.
     */
    private void resetDistortions(int faceNum) {
        distortionSlots.clear();
        for (int i = faceNum; i > 0; --i) {
            distortionSlots.add(FaceDistortion.DEFAULT);
        }
        if (!MoreCollections.isEmpty(faceStickerSlots)) {
            for (MultiFaceSticker multiFaceSticker : faceStickerSlots) {
                for (FaceSticker sticker : multiFaceSticker.getFaceStickers()) {
                    sticker.owner = null;
                }
            }
        }
    }

    /**
     * Pairs a trigger name with a reaction name from the file. Both are parsed lazily into enums
     * and cached, and names that match nothing, null included, become NONE.
     */
    @Gsonlizable
    public static final class ExtraEvent {

        String trigger;
        String react;

        private transient TriggerType triggerCache;
        private transient ReactType reactCache;

        private TriggerType getTriggerType() {
            return triggerCache != null ?
                    triggerCache :
                    (triggerCache = parseEnum(trigger, TriggerType.NONE));
        }

        private ReactType getReactType() {
            return reactCache != null ?
                    reactCache :
                    (reactCache = parseEnum(react, ReactType.NONE));
        }

        public final int getTriggerOrdinal() {
            return getTriggerType().ordinal();
        }

        public final int getReactOrdinal() {
            return getReactType().ordinal();
        }

        /** Returns {@code true} if and only if both the trigger and the reaction are set. */
        final boolean isActive() {
            return getTriggerType() != TriggerType.NONE && getReactType() != ReactType.NONE;
        }

        @KeepPublicClassMemberNames
        public enum TriggerType {
            NONE, BY_MOUTH_OPEN, BY_EYE_BLINK
        }

        @KeepPublicClassMemberNames
        public enum ReactType {
            NONE, RESET_LOOK, SHIFT_LOOK
        }
    }

    /**
     * One group of face stickers meant for face_count faces, where 0 means any number of faces.
     */
    @Gsonlizable
    public static final class MultiFaceSticker {
        int face_count;
        List<FaceSticker> face_sticker;
        String look_guid;

        public final List<FaceSticker> getFaceStickers() {
            return face_sticker != null ? face_sticker : Collections.<FaceSticker>emptyList();
        }
    }

    @Gsonlizable
    static class BaseSticker {
        String file_name;

        private BaseSticker() {}

        /**
         * Plain concatenation, so baseFolder must already end with a separator where one is
         * needed.
         */
        public final String prefixFileName(String baseFolder) {
            return baseFolder + file_name;
        }
    }

    @Gsonlizable
    public static class TriggeredSticker extends BaseSticker {
        String trigger_event;

        /**
         * -1 means not parsed yet; every ordinal is at least 0, so once set the parse is not
         * repeated.
         */
        private transient int cachedTriggerEvent = -1;
        /**
         * The distortion linked to this sticker by bindReference; resetDistortions clears it.
         */
        transient FaceDistortion owner;

        /**
         * An unknown or missing trigger_event name falls back to ALWAYS_ON.
         */
        public final int getTriggerEvent() {
            return cachedTriggerEvent >= 0 ?
                    cachedTriggerEvent :
                    (cachedTriggerEvent = parseEnum(trigger_event, TriggerEvent.ALWAYS_ON).ordinal());
        }

        /**
         * Overwrites the cache, so later calls report ALWAYS_ON no matter what trigger_event
         * holds.
         */
        final void reset() {
            cachedTriggerEvent = TriggerEvent.ALWAYS_ON.ordinal();
        }

        @KeepPublicClassMemberNames
        public enum TriggerEvent {
            ALWAYS_ON, MOUTH_OPENED_STATE_REPEAT, MOUTH_OPENING_EVENT_ONCE, MOUTH_CLOSED_STATE_REPEAT, MOUTH_CLOSING_EVENT_ONCE, EYE_BLINKING_EVENT_ONCE,
        }
    }

    @Gsonlizable
    public static final class SceneSticker extends TriggeredSticker {
        int capInsetTop;
        int capInsetRight;
        int capInsetBottom;
        int capInsetLeft;
        String align_mode;

        private transient int cachedAlignMode = -1;

        /**
         * Same lazy parse as getTriggerEvent, with ALIGN_STRETCH for unknown or missing names.
         */
        public final int getAlignMode() {
            return cachedAlignMode >= 0 ?
                    cachedAlignMode :
                    (cachedAlignMode = parseEnum(align_mode, AlignMode.ALIGN_STRETCH).ordinal());
        }

        @KeepPublicClassMemberNames
        enum AlignMode {
            ALIGN_STRETCH, ALIGN_TOP, ALIGN_BOTTOM, ALIGN_CENTER,
        }
    }

    @Gsonlizable
    public static final class FaceDistortion extends BaseSticker {
        /**
         * Shared fallback for any face that no distortion applies to.
         */
        public static final FaceDistortion DEFAULT = new FaceDistortion();

        String reference_sticker_name;

        transient boolean selected;
    }

    @Gsonlizable
    public static final class FaceSticker extends TriggeredSticker {

        PointF model_offset;
        List<PointF> image_anchor_point;
        float model_scale_ratio;
        float model_depth_ratio;
    }

    public enum SupportedFeature {
        FACE_DISTORTION,
        EYE_BLINKING,
        MOUTH;

        public static SupportedFeature[] valuesCopy() {
            return values().clone();
        }
    }

    private List<String> categories;
    @Deprecated @SuppressWarnings("deprecation") private List<FaceSticker> face_sticker;
    @Deprecated @SuppressWarnings("deprecation") private String look_guid;

    private String guid;
    private int version;
    private String thumbnail;
    private List<MultiFaceSticker> multi_face_sticker;
    private List<SceneSticker> scene_sticker;
    private List<FaceDistortion> face_distortion;
    private List<ExtraEvent> extra_event;
    private List<String> action_hint;
    private List<String> action_hint_image;

    private transient String folder;
    private transient String resourceFolder;
    private transient List<ActionHint> cachedActionHints;

    /**
     * One entry per face, in face order; the same MultiFaceSticker may appear several times.
     */
    private final transient List<MultiFaceSticker> faceStickerSlots = new ArrayList<>();
    /**
     * Matches faceStickerSlots by index and is padded with DEFAULT up to the face count.
     */
    private final transient List<FaceDistortion> distortionSlots = new ArrayList<>();

    /**
     * Stored result for validate; isValid means something only once isValidated is true.
     */
    private boolean isValidated, isValid;

    private static void checkFileNames(Iterable<? extends BaseSticker> stickers) {
        for (final BaseSticker sticker : stickers) {
            if (TextUtils.isEmpty(sticker.file_name)) {
                throw new NullPointerException("file_name is empty or null string.");
            }
        }
    }

    private static void checkModelOffsets(Iterable<FaceSticker> stickers) {
        for (final FaceSticker sticker : stickers) {
            Objects.requireNonNull(sticker.model_offset, "model_offset == null");
        }
    }

    /**
     * Any check that throws is logged and turned into false. Example: a version 6 file fails the
     * state check.
     */
    private boolean validateTemplate() {
        try {
            if (TextUtils.isEmpty(guid)) {
                throw new NullPointerException("GUID is empty or null string.");
            }

            Preconditions.checkState(isSupportedVersion(), "Unsupported version!!! version=%d, SUPPORTED_VERSION=%d", version, 5);

            checkFileNames(scene_sticker);
            validateFaceStickers();
        } catch (Throwable e) {
            Log.warnThrowable("FunStickerTemplate", "Template validate failed.", e);
            return false;
        }
        return true;
    }

    /**
     * Only entries that got a face slot are checked; each needs a count of zero or more, plus a
     * non-empty file name and a model offset on every face sticker.
     */
    private void validateFaceStickers() {
        for (final MultiFaceSticker multiFaceSticker : faceStickerSlots) {
            if (multiFaceSticker.face_count < 0) {
                throw new IllegalArgumentException("face_count < 0");
            }
            checkFileNames(multiFaceSticker.face_sticker);
            checkModelOffsets(multiFaceSticker.face_sticker);
        }
    }

    /**
     * Runs the checks on the first call only, and later calls return the stored answer.
     */
    public final boolean validate() {
        if (isValidated) {
            return isValid;
        }
        isValid = this != EMPTY && validateTemplate();
        isValidated = true;
        return isValid;
    }

    public final boolean isSupportedVersion() {
        // EMPTY counts as supported, and any other template needs a version from 1 to 5. Parsed
        // files of version 1 or 2 have already been raised to 3 by this point.
        return this == EMPTY || (0 < version && version <= 5);
    }

    public final List<FaceDistortion> getDistortionSlots() {
        return distortionSlots;
    }

    public final List<MultiFaceSticker> getFaceStickerSlots() {
        return faceStickerSlots;
    }

    public final String getFolder() {
        return folder;
    }

    public final List<SceneSticker> getSceneStickers() {
        return scene_sticker != null ? scene_sticker : Collections.<SceneSticker>emptyList();
    }

    public final List<ExtraEvent> getExtraEvents() {
        return extra_event != null ? extra_event : Collections.<ExtraEvent>emptyList();
    }

    @Override
    public final String toString() {
        return GsonHelper.GSON.toJson(this);
    }

    @KeepPublicClassMemberNames
    public enum ActionHint {
        NONE, MOUTH_OPEN, MULTIFACE, MULTIFACE3, BLINK,
    }

    /**
     * Lifts version 2 to 3 by deriving action_hint_image from action_hint: MULTIFACE maps to
     * multiface, MULTIFACE3 to multiface3, other hints add nothing, and an empty result is stored
     * as null. This replaces any image list read from the file. Example: multiface, blink gives
     * the single image multiface.
     */
    private void upgradeVersion() {
        if (this.version == 2) {
            this.version = 3;

            final List<ActionHint> list = resolveActionHints(this.action_hint, null, ActionHint.NONE);
            if (list != null) {
                final List<String> actionHintImage = new ArrayList<>();
                for (final ActionHint actionHint : list) {
                    switch (actionHint) {
                        case MULTIFACE:
                            actionHintImage.add("multiface");
                            break;
                        case MULTIFACE3:
                            actionHintImage.add("multiface3");
                            break;
                        default:
                            // Other hints have no image.
                    }
                }
                this.action_hint_image = actionHintImage.isEmpty() ? null : actionHintImage;
            }
        }
    }

    /**
     * Null lists become empty lists and null elements are removed at both levels, and then each
     * sticker's anchor points are cleaned.
     */
    private void normalizeMultiFaceStickers() {
        multi_face_sticker = (multi_face_sticker == null) ?
                Collections.<MultiFaceSticker>emptyList() :
                new ArrayList<>(Collections2.filter(multi_face_sticker, Predicates.notNull()));
        for (MultiFaceSticker multiFaceSticker : multi_face_sticker) {
            multiFaceSticker.face_sticker = multiFaceSticker.face_sticker == null ?
                    Collections.<FaceSticker>emptyList() :
                    new ArrayList<>(Collections2.filter(multiFaceSticker.face_sticker, Predicates.notNull()));
            normalizeAnchorPoints(multiFaceSticker.face_sticker);
        }
    }

    public final List<ActionHint> getActionHints() {
        // Stores the result, so later calls reuse it.
        return cachedActionHints = resolveActionHints(action_hint, cachedActionHints, ActionHint.NONE);
    }

    public final String getGuid() {
        return guid;
    }

    public final int getVersion() {
        return version;
    }
}
