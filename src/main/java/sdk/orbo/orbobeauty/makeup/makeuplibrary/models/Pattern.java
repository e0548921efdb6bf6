/*
 * Describes one makeup pattern: its name, id, icon and mask paths, intensity and subtype, the
 * colors it can take, and which of them is currently selected. colors holds a list of Color lists,
 * primaryColors a flat list, and selectedColor with selectedPrimaryColor record the current
 * choice. No validation links these fields, so callers must keep them consistent.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

import java.io.Serializable;
import java.util.ArrayList;

public class Pattern implements Serializable {

    private String patternName;
    private String patternId;
    private String patternIconPath;
    /**
     * Unlike the color lists, this starts null and stays null until setPatternMaskPaths is called.
     */
    private ArrayList<String> patternMaskPaths;
    /**
     * Float with Java's default 0 until set; no range is enforced here.
     */
    private float intensity;
    /**
     * Starts as an empty string rather than null, so string methods can be called on it before any
     * path is set.
     */
    private String patternColorMaskPath="";
    /**
     * Each element is itself a list of Color, making the structure two levels deep; it starts
     * empty.
     */
    private ArrayList<ArrayList<Color>> colors=new ArrayList<>();
    private ArrayList<Color> primaryColors=new ArrayList<>();
    private ArrayList<Color> selectedColor=new ArrayList<>();
    /**
     * Created up front so getSelectedPrimaryColor returns an object, not null, before any
     * selection is made.
     */
    private Color selectedPrimaryColor=new Color();
    private String subType;
    private int selectedPattern=-1;

    public ArrayList<ArrayList<Color>> getColors() {
        return colors;
    }

    public float getIntensity() {
        return intensity;
    }

    public String getPatternColorMaskPath() {
        return patternColorMaskPath;
    }

    public String getPatternIconPath() {
        return patternIconPath;
    }

    public String getPatternId() {
        return patternId;
    }

    public ArrayList<String> getPatternMaskPaths() {
        return patternMaskPaths;
    }

    public String getPatternName() {
        return patternName;
    }

    public ArrayList<Color> getPrimaryColors() {
        return primaryColors;
    }

    public ArrayList<Color> getSelectedColor() {
        return selectedColor;
    }

    public Color getSelectedPrimaryColor() {
        return selectedPrimaryColor;
    }

    public String getSubType() {
        return subType;
    }

    public void setColors(ArrayList<ArrayList<Color>> colors) {
        this.colors = colors;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void setPatternColorMaskPath(String patternColorMaskPath) {
        this.patternColorMaskPath = patternColorMaskPath;
    }

    public void setPatternIconPath(String patternIconPath) {
        this.patternIconPath = patternIconPath;
    }

    public void setPatternId(String patternId) {
        this.patternId = patternId;
    }

    public void setPatternMaskPaths(ArrayList<String> patternMaskPaths) {
        this.patternMaskPaths = patternMaskPaths;
    }

    public void setPatternName(String patternName) {
        this.patternName = patternName;
    }

    public void setPrimaryColors(ArrayList<Color> primaryColors) {
        this.primaryColors = primaryColors;
    }

    public void setSelectedColor(ArrayList<Color> selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedPrimaryColor(Color selectedPrimaryColor) {
        this.selectedPrimaryColor = selectedPrimaryColor;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

}
