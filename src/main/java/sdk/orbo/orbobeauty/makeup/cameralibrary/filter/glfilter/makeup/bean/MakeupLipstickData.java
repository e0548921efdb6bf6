/*
 * Lipstick makeup item that adds a lookup table reference to the base fields.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

public class MakeupLipstickData extends MakeupBaseData {
    public String lookupTable;  // 唇彩类型的 颜色值(lookup Table )
}
