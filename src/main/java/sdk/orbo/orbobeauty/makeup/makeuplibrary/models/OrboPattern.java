/*
 * Pairs a pattern id with its icon path; the fields are package-private, so classes in this
 * package can read them directly as well as through the getters.
 */
package sdk.orbo.orbobeauty.makeup.makeuplibrary.models;

public class OrboPattern {

    String patternId;
    String patternIconPath;

    public OrboPattern(String patternId, String patternIconPath) {
        this.patternId = patternId;
        this.patternIconPath = patternIconPath;
    }

    public String getPatternIconPath() {
        return patternIconPath;
    }

    public String getPatternId() {
        return patternId;
    }

    public void setPatternIconPath(String patternIconPath) {
        this.patternIconPath = patternIconPath;
    }

    public void setPatternId(String patternId) {
        this.patternId = patternId;
    }
}
