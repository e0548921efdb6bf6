/*
 * Name, texture coordinates, index order and size for one makeup material image.
 */
package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.makeup.bean;

/**
* 美妆的美瞳、腮红等的素材
**/
public class MakeupMaterialData {
    public String name;
    public float[] textureVertices;
    public short[] indices;
    public int width ;
    public int height;
}
