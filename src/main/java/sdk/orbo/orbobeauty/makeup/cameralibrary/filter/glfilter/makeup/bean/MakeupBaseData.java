/*
 * Common fields for one makeup item; subclasses add lipstick or material data.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

public class MakeupBaseData {
    public String name;         // 美妆的名字
    public MakeupType makeupType;   // 美妆的类型  腮红、眉毛...
    public String id;
    public float strength;      // 强度
}
