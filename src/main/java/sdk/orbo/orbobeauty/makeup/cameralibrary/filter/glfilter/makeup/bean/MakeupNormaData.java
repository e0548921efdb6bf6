package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

/**
 * 美妆的美瞳、腮红等的素材
 */
public class MakeupNormaData extends MakeupBaseData {

    // 普通美妆的素材，一般为纹理坐标和索引坐标
    public MakeupMaterialData materialData;
}
