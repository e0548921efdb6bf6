/*
 * Holds one snapshot of makeup-editor selection state for undo and redo. It records a selected
 * position, a selected color position, a selected pattern position, and whether the color option
 * is chosen. It also keeps an overlay path and a mat path for each of six features: blush,
 * lipstick, eye shadow, eye liner, eye lash and foundation. The copy constructor duplicates the
 * fields it copies into a new object, so setters on the copy leave the source unchanged. All
 * fields are private and reached only through getters and setters that perform no checks.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

public class UndoRedo {
    /**
     * The position fields start at -1, a value no list index can take, and keep it until their
     * setter runs.
     */
    private int selectedPosition = -1;
    private int selectedColorPosition = -1;
    private int selectedPatternPosition = -1;
    /**
     * Starts true, so a fresh snapshot reports the color option as chosen.
     */
    private boolean isColorOptionSelected = true;

    /**
     * Path strings start empty rather than null, so getters return "" until set. A setter given
     * null stores null.
     */
    private String blushOverlayPath = "";
    private String blushMatPath = "";

    private String lipstickOverlayPath = "";
    private String lipstickMatPath = "";

    private String eyeShadowOverlayPath = "";
    private String eyeShadowMatPath = "";

    private String eyeLinerOverlayPath = "";
    private String eyeLinerMatPath = "";

    private String eyeLashOverlayPath = "";
    private String eyeLashMatPath = "";

    private String foundationOverlayPath = "";
    private String foundationMatPath = "";

    /**
     * Copies selectedPosition and all twelve path strings from undoRedo. Sharing the String
     * references is harmless because Strings are immutable. A null undoRedo throws
     * NullPointerException on the first field access.
     */
    public UndoRedo(UndoRedo undoRedo) {
        this.selectedPosition = undoRedo.selectedPosition;

        this.blushOverlayPath = undoRedo.blushOverlayPath;
        this.blushMatPath = undoRedo.blushMatPath;

        this.lipstickOverlayPath = undoRedo.lipstickOverlayPath;
        this.lipstickMatPath = undoRedo.lipstickMatPath;

        this.eyeShadowOverlayPath = undoRedo.eyeShadowOverlayPath;
        this.eyeShadowMatPath = undoRedo.eyeShadowMatPath;

        this.eyeLinerOverlayPath = undoRedo.eyeLinerOverlayPath;
        this.eyeLinerMatPath = undoRedo.eyeLinerMatPath;

        this.eyeLashOverlayPath = undoRedo.eyeLashOverlayPath;
        this.eyeLashMatPath = undoRedo.eyeLashMatPath;

        this.foundationOverlayPath = undoRedo.foundationOverlayPath;
        this.foundationMatPath = undoRedo.foundationMatPath;
    }

    /**
     * Starts from the field defaults: positions -1, color option true, all paths empty.
     */
    public UndoRedo() {
    }

    public String getBlushMatPath() {
        return blushMatPath;
    }

    public String getBlushOverlayPath() {
        return blushOverlayPath;
    }

    public String getEyeLashMatPath() {
        return eyeLashMatPath;
    }

    public String getEyeLashOverlayPath() {
        return eyeLashOverlayPath;
    }

    public String getEyeLinerMatPath() {
        return eyeLinerMatPath;
    }

    public String getEyeLinerOverlayPath() {
        return eyeLinerOverlayPath;
    }

    public String getEyeShadowMatPath() {
        return eyeShadowMatPath;
    }

    public String getEyeShadowOverlayPath() {
        return eyeShadowOverlayPath;
    }

    public String getFoundationMatPath() {
        return foundationMatPath;
    }

    public String getFoundationOverlayPath() {
        return foundationOverlayPath;
    }

    public String getLipstickMatPath() {
        return lipstickMatPath;
    }

    public String getLipstickOverlayPath() {
        return lipstickOverlayPath;
    }

    public int getSelectedColorPosition() {
        return selectedColorPosition;
    }

    public int getSelectedPatternPosition() {
        return selectedPatternPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isColorOptionSelected() {
        return isColorOptionSelected;
    }

    /**
     * Each feature's overlay path and mat path are separate fields with separate setters; setting
     * one leaves its partner as it was.
     */
    public void setBlushMatPath(String blushMatPath) {
        this.blushMatPath = blushMatPath;
    }

    public void setBlushOverlayPath(String blushOverlayPath) {
        this.blushOverlayPath = blushOverlayPath;
    }

    public void setColorOptionSelected(boolean colorOptionSelected) {
        isColorOptionSelected = colorOptionSelected;
    }

    public void setEyeLashMatPath(String eyeLashMatPath) {
        this.eyeLashMatPath = eyeLashMatPath;
    }

    public void setEyeLashOverlayPath(String eyeLashOverlayPath) {
        this.eyeLashOverlayPath = eyeLashOverlayPath;
    }

    public void setEyeLinerMatPath(String eyeLinerMatPath) {
        this.eyeLinerMatPath = eyeLinerMatPath;
    }

    public void setEyeLinerOverlayPath(String eyeLinerOverlayPath) {
        this.eyeLinerOverlayPath = eyeLinerOverlayPath;
    }

    public void setEyeShadowMatPath(String eyeShadowMatPath) {
        this.eyeShadowMatPath = eyeShadowMatPath;
    }

    public void setEyeShadowOverlayPath(String eyeShadowOverlayPath) {
        this.eyeShadowOverlayPath = eyeShadowOverlayPath;
    }

    public void setFoundationMatPath(String foundationMatPath) {
        this.foundationMatPath = foundationMatPath;
    }

    public void setFoundationOverlayPath(String foundationOverlayPath) {
        this.foundationOverlayPath = foundationOverlayPath;
    }

    public void setLipstickMatPath(String lipstickMatPath) {
        this.lipstickMatPath = lipstickMatPath;
    }

    public void setLipstickOverlayPath(String lipstickOverlayPath) {
        this.lipstickOverlayPath = lipstickOverlayPath;
    }

    public void setSelectedColorPosition(int selectedColorPosition) {
        this.selectedColorPosition = selectedColorPosition;
    }

    public void setSelectedPatternPosition(int selectedPatternPosition) {
        this.selectedPatternPosition = selectedPatternPosition;
    }

    /**
     * Accepts any int, including values below -1; nothing here checks it against a list size.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
