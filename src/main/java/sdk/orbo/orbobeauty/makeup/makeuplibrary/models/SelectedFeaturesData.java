/*
 * Records which makeup features are selected as one boolean per feature. Each getter and setter
 * reads or writes one flag, and nothing links the flags to each other.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

/**
 * Unlike the other model classes here, this class is neither Serializable nor annotated for Gson.
 * It can't be written with ObjectOutputStream, and Gson would bind its fields by their Java names.
 */
public class SelectedFeaturesData {

    /**
     * These flags have no access modifier, so any class in this package can read or change them
     * directly without going through the setters. All of them start false, so a new instance
     * selects nothing.
     */
    boolean lipstick,highlighter ,blush ,foundation,concealer,kajal;
    /**
     * There are fifteen flags across the two declarations. Adding a feature means adding a field
     * plus its getter and setter, since no map or loop covers them.
     */
    boolean eyebrow,eyeShadow,eyeLash,eyeLiner,bronzer,compact,bBCCCream,contour,colorCorrector;

    public SelectedFeaturesData() {
    }

    public boolean isBlush() {
        return blush;
    }

    public boolean isBronzer() {
        return bronzer;
    }

    public boolean isColorCorrector() {
        return colorCorrector;
    }

    public boolean isCompact() {
        return compact;
    }

    public boolean isConcealer() {
        return concealer;
    }

    public boolean isContour() {
        return contour;
    }

    public boolean isEyeLash() {
        return eyeLash;
    }

    public boolean isEyeLiner() {
        return eyeLiner;
    }

    public boolean isEyeShadow() {
        return eyeShadow;
    }

    public boolean isEyebrow() {
        return eyebrow;
    }

    public boolean isFoundation() {
        return foundation;
    }

    public boolean isHighlighter() {
        return highlighter;
    }

    public boolean isKajal() {
        return kajal;
    }

    public boolean isLipstick() {
        return lipstick;
    }

    public boolean isbBCCCream() {
        return bBCCCream;
    }

    public void setBlush(boolean blush) {
        this.blush = blush;
    }

    public void setBronzer(boolean bronzer) {
        this.bronzer = bronzer;
    }

    public void setColorCorrector(boolean colorCorrector) {
        this.colorCorrector = colorCorrector;
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setConcealer(boolean concealer) {
        this.concealer = concealer;
    }

    public void setContour(boolean contour) {
        this.contour = contour;
    }

    public void setEyeLash(boolean eyeLash) {
        this.eyeLash = eyeLash;
    }

    public void setEyeLiner(boolean eyeLiner) {
        this.eyeLiner = eyeLiner;
    }

    public void setEyeShadow(boolean eyeShadow) {
        this.eyeShadow = eyeShadow;
    }

    public void setEyebrow(boolean eyebrow) {
        this.eyebrow = eyebrow;
    }

    public void setFoundation(boolean foundation) {
        this.foundation = foundation;
    }

    public void setHighlighter(boolean highlighter) {
        this.highlighter = highlighter;
    }

    public void setKajal(boolean kajal) {
        this.kajal = kajal;
    }

    public void setLipstick(boolean lipstick) {
        this.lipstick = lipstick;
    }

    public void setbBCCCream(boolean bBCCCream) {
        this.bBCCCream = bBCCCream;
    }
}
