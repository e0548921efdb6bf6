package com.renvivel.perfectlib.ph.kernelctrl.dataeditcenter;

/**
 * Edits of the applied make-up data.
 */
public final class MakeupDataEditor {

    private MakeupDataEditor() {
    }

    /** Told of edits of the make-up data. */
    public interface DataEditListener {
    }
}
