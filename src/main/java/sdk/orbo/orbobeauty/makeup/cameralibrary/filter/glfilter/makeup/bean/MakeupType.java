package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

/**
 * Kind of a make-up entry; the index is its slot in the filter's loader table (0 to 8).
 */
public enum MakeupType {
    FULLFACE(0);

    private final int index;

    MakeupType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
