package sdk.orbo.orbobeauty.makeup.cameralibrary.filter.glfilter.beauty.bean;

/**
 * A filter that draws a second texture over its input.
 */
public interface IOverlay {
    void OverlayOut(int watermarkTexture);
}
