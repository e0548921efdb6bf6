/*
 * Holds the description of one makeup effect plus two JSON-backed value bundles that go with it.
 * EffectInfo itself carries identity and display strings. Its guid, name, type and path are fixed
 * when its Builder is created; the rest are optional and stay null unless set. Extras and
 * Intensities each read a JSON string through fromJson, which fills a Builder and builds an
 * instance, and each writes itself back through toJson. No method in this file changes an instance
 * after construction. Numeric parsing and defaults come from TemplateConsts, and the texture list
 * is parsed and serialized through TemplatePaths.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.text.TextUtils;

import com.renvivel.common.utility.Unchecked;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public final class EffectInfo {
  private final String guid;
  private final String name;
  private final String type;
  private final String path;
  private final String thumbnailPath;
  private final String displayName;
  private final String description;
  private final String iconPath;
  private final String sortOrder;
  private final String tag;

  /**
   * Per-effect rendering parameters read from one flat JSON object. Every field is assigned only
   * by the constructor from a Builder, so an instance does not change once built. Several
   * numeric-looking parameters stay as raw strings and are converted only in their getters, and
   * each getter picks its own fallback.
   */
  public static final class Extras {
    private String paletteGuid;
    private String skuGuid;
    private String itemGuid;
    private float version;
    private int globalIntensity;
    private int coloredMaskIndex;
    private String position;
    private String foundationIntensityMode;
    private int patternMaskIndex;
    private int paletteColorIndex;
    private String skuSet;
    private String ombreRange;
    private String ombreLineOffset;
    private String coloringSection;
    private List<String> textures;
    private int thickness;
    private int smoothness;
    private String nailPosition;
    private String transparency;
    private String light;
    private String diffuse;
    private String reflection;
    private String contrast;
    private String roughness;
    private String finishType;
    private String shimmerOpacity;
    private String texturedGranularity;
    private String shimmerGranularity;
    private String textureType;
    private String glowStrength;
    private String shimmerColor;
    private String shimmerDensity;
    private int level;
    private String style;
    private int order;
    private String label;
    private int mode;

    /**
     * Every key is read unconditionally, so each builder default is replaced: with org.json a
     * missing string key yields an empty string and a missing int key yields 0. For example, JSON
     * without global_intensity gives getGlobalIntensity() 0, not the builder's -1. A missing
     * version parses from the empty string to -1 rather than TemplateConsts.getDefaultValue().
     * Malformed JSON, or any other failure, is passed to Unchecked.propagate and the result
     * thrown, so no partially filled Extras is returned.
     */
    public static Extras fromJson(String json) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        Builder builder = new Builder();

        builder.setPaletteGuid(jsonObject.optString("palette_guid"));
        builder.setSkuGuid(jsonObject.optString("sku_guid"));
        builder.setItemGuid(jsonObject.optString("item_guid"));
        // Reading the version as a string lets both a quoted and an unquoted number reach
        // TemplateConsts.parseFloat; text it cannot parse is logged there and becomes -1.
        builder.setVersion(TemplateConsts.parseFloat(jsonObject.optString("version")));
        builder.setGlobalIntensity(jsonObject.optInt("global_intensity"));
        builder.setColoredMaskIndex(jsonObject.optInt("colored_mask_index"));
        builder.setPosition(jsonObject.optString("position"));
        builder.setFoundationIntensityMode(jsonObject.optString("foundation_intensity_mode"));
        builder.setPatternMaskIndex(jsonObject.optInt("pattern_mask_index"));
        builder.setPaletteColorIndex(jsonObject.optInt("palette_color_index"));
        builder.setSkuSet(jsonObject.optString("sku_set"));
        builder.setOmbreRange(jsonObject.optString("ombre_range"));
        builder.setOmbreLineOffset(jsonObject.optString("ombre_line_offset"));
        builder.setColoringSection(jsonObject.optString("coloring_section"));
        // The texture key holds a single string that TemplatePaths.parseStringList turns into the
        // list. toJson writes it back with TemplatePaths.serialize, so the two must stay matched
        // for a round trip to give the same list.
        builder.setTextures(TemplatePaths.parseStringList(jsonObject.optString("texture")));
        builder.setThickness(jsonObject.optInt("thickness"));
        builder.setSmoothness(jsonObject.optInt("smoothness"));
        builder.setNailPosition(jsonObject.optString("nail_position"));
        builder.setTransparency(jsonObject.optString("transparency"));
        builder.setLight(jsonObject.optString("light"));
        builder.setDiffuse(jsonObject.optString("diffuse"));
        builder.setReflection(jsonObject.optString("reflection"));
        builder.setContrast(jsonObject.optString("contrast"));
        builder.setRoughness(jsonObject.optString("roughness"));
        builder.setFinishType(jsonObject.optString("finish_type"));
        builder.setShimmerOpacity(jsonObject.optString("shimmer_opacity"));
        builder.setTexturedGranularity(jsonObject.optString("textured_granularity"));
        builder.setShimmerGranularity(jsonObject.optString("shimmer_granularity"));
        builder.setTextureType(jsonObject.optString("texture_type"));
        builder.setGlowStrength(jsonObject.optString("glow_strength"));
        builder.setShimmerColor(jsonObject.optString("shimmer_color"));
        builder.setShimmerDensity(jsonObject.optString("shimmer_density"));
        builder.setLevel(jsonObject.optInt("level"));
        builder.setStyle(jsonObject.optString("style"));
        builder.setOrder(jsonObject.optInt("order"));
        builder.setLabel(jsonObject.optString("label"));
        builder.setMode(jsonObject.optInt("mode"));
        return builder.build();
      } catch (Throwable e) {
        throw Unchecked.propagate(e);
      }
    }

    /**
     * Collects Extras values before construction. Fields without an initializer start at null
     * (strings) or 0 (numbers); the others start at -1, an empty string or an empty list as
     * written. Setters return the builder for chaining and may be called in any order. build() may
     * be called more than once, and each call yields a new Extras that shares the builder's
     * texture list reference.
     */
    public static final class Builder {
      private String paletteGuid;
      private String skuGuid = "";
      private String itemGuid;
      /**
       * This initializer runs when the Builder is created, so it captures
       * TemplateConsts.getDefaultValue() at that moment; a later setDefaultValue affects only
       * builders created afterwards.
       */
      private float version = TemplateConsts.getDefaultValue();
      private int globalIntensity = -1;
      private int coloredMaskIndex;
      private String position = "";
      private String foundationIntensityMode = "";
      private int patternMaskIndex = -1;
      private int paletteColorIndex = -1;
      private String skuSet = "";
      private String ombreRange = "";
      private String ombreLineOffset = "";
      private String coloringSection = "";
      private List<String> textures = Collections.emptyList();
      private int thickness = -1;
      private int smoothness = -1;
      private String nailPosition = "";
      private String transparency = "";
      private String light = "";
      private String diffuse = "";
      private String reflection;
      private String contrast;
      private String roughness;
      private String finishType;
      private String shimmerOpacity;
      private String texturedGranularity;
      private String shimmerGranularity;
      private String textureType;
      private String glowStrength;
      private String shimmerColor;
      private String shimmerDensity;
      private int level;
      private String style;
      private int order;
      private String label;
      private int mode;

      public final Builder setColoredMaskIndex(int coloredMaskIndex) {
        this.coloredMaskIndex = coloredMaskIndex;
        return this;
      }

      public final Builder setColoringSection(String coloringSection) {
        this.coloringSection = coloringSection;
        return this;
      }

      public final Builder setContrast(String contrast) {
        this.contrast = contrast;
        return this;
      }

      public final Builder setDiffuse(String diffuse) {
        this.diffuse = diffuse;
        return this;
      }

      public final Builder setFinishType(String finishType) {
        this.finishType = finishType;
        return this;
      }

      public final Builder setFoundationIntensityMode(String foundationIntensityMode) {
        this.foundationIntensityMode = foundationIntensityMode;
        return this;
      }

      public final Builder setGlobalIntensity(int globalIntensity) {
        this.globalIntensity = globalIntensity;
        return this;
      }

      public final Builder setGlowStrength(String glowStrength) {
        this.glowStrength = glowStrength;
        return this;
      }

      /**
       * Null becomes an empty string here, as in setPaletteGuid and setSkuGuid; the other string
       * setters store null as given.
       */
      public final Builder setItemGuid(String itemGuid) {
        this.itemGuid = itemGuid == null ? "" : itemGuid;
        return this;
      }

      public final Builder setLight(String light) {
        this.light = light;
        return this;
      }

      public final Builder setNailPosition(String nailPosition) {
        this.nailPosition = nailPosition;
        return this;
      }

      public final Builder setOmbreLineOffset(String ombreLineOffset) {
        this.ombreLineOffset = ombreLineOffset;
        return this;
      }

      public final Builder setOmbreRange(String ombreRange) {
        this.ombreRange = ombreRange;
        return this;
      }

      public final Builder setPaletteColorIndex(int paletteColorIndex) {
        this.paletteColorIndex = paletteColorIndex;
        return this;
      }

      public final Builder setPaletteGuid(String paletteGuid) {
        this.paletteGuid = paletteGuid == null ? "" : paletteGuid;
        return this;
      }

      public final Builder setPatternMaskIndex(int patternMaskIndex) {
        this.patternMaskIndex = patternMaskIndex;
        return this;
      }

      public final Builder setPosition(String position) {
        this.position = position;
        return this;
      }

      public final Builder setReflection(String reflection) {
        this.reflection = reflection;
        return this;
      }

      public final Builder setRoughness(String roughness) {
        this.roughness = roughness;
        return this;
      }

      public final Builder setShimmerColor(String shimmerColor) {
        this.shimmerColor = shimmerColor;
        return this;
      }

      public final Builder setShimmerDensity(String shimmerDensity) {
        this.shimmerDensity = shimmerDensity;
        return this;
      }

      public final Builder setLevel(int level) {
        this.level = level;
        return this;
      }

      public final Builder setStyle(String style) {
        this.style = style;
        return this;
      }

      public final Builder setOrder(int order) {
        this.order = order;
        return this;
      }

      public final Builder setLabel(String label) {
        this.label = label;
        return this;
      }

      public final Builder setMode(int mode) {
        this.mode = mode;
        return this;
      }

      public final Builder setShimmerGranularity(String shimmerGranularity) {
        this.shimmerGranularity = shimmerGranularity;
        return this;
      }

      public final Builder setShimmerOpacity(String shimmerOpacity) {
        this.shimmerOpacity = shimmerOpacity;
        return this;
      }

      public final Builder setSkuGuid(String skuGuid) {
        this.skuGuid = skuGuid == null ? "" : skuGuid;
        return this;
      }

      public final Builder setSkuSet(String skuSet) {
        this.skuSet = skuSet;
        return this;
      }

      public final Builder setSmoothness(int smoothness) {
        this.smoothness = smoothness;
        return this;
      }

      /**
       * Stores the caller's list itself, not a copy. The Extras constructor and getTextures pass
       * the same reference on, so later changes to that list show through in every Extras built
       * from this builder.
       */
      public final Builder setTextures(List<String> textures) {
        this.textures = textures;
        return this;
      }

      public final Builder setTextureType(String textureType) {
        this.textureType = textureType;
        return this;
      }

      public final Builder setTexturedGranularity(String texturedGranularity) {
        this.texturedGranularity = texturedGranularity;
        return this;
      }

      public final Builder setThickness(int thickness) {
        this.thickness = thickness;
        return this;
      }

      public final Builder setTransparency(String transparency) {
        this.transparency = transparency;
        return this;
      }

      public final Builder setVersion(float version) {
        this.version = version;
        return this;
      }

      public final Extras build() {
        return new Extras(this);
      }
    }

    /**
     * Copies each builder field one to one. Changing the builder afterwards does not affect this
     * instance, except through the shared texture list.
     */
    public Extras(Builder builder) {
      this.paletteGuid = builder.paletteGuid;
      this.skuGuid = builder.skuGuid;
      this.itemGuid = builder.itemGuid;
      this.version = builder.version;
      this.globalIntensity = builder.globalIntensity;
      this.coloredMaskIndex = builder.coloredMaskIndex;
      this.position = builder.position;
      this.foundationIntensityMode = builder.foundationIntensityMode;
      this.patternMaskIndex = builder.patternMaskIndex;
      this.paletteColorIndex = builder.paletteColorIndex;
      this.skuSet = builder.skuSet;
      this.ombreRange = builder.ombreRange;
      this.ombreLineOffset = builder.ombreLineOffset;
      this.coloringSection = builder.coloringSection;
      this.textures = builder.textures;
      this.thickness = builder.thickness;
      this.smoothness = builder.smoothness;
      this.nailPosition = builder.nailPosition;
      this.transparency = builder.transparency;
      this.light = builder.light;
      this.diffuse = builder.diffuse;
      this.reflection = builder.reflection;
      this.contrast = builder.contrast;
      this.roughness = builder.roughness;
      this.finishType = builder.finishType;
      this.shimmerOpacity = builder.shimmerOpacity;
      this.texturedGranularity = builder.texturedGranularity;
      this.shimmerGranularity = builder.shimmerGranularity;
      this.textureType = builder.textureType;
      this.glowStrength = builder.glowStrength;
      this.shimmerColor = builder.shimmerColor;
      this.shimmerDensity = builder.shimmerDensity;
      this.level = builder.level;
      this.style = builder.style;
      this.order = builder.order;
      this.label = builder.label;
      this.mode = builder.mode;
    }

    public final String getTransparency() {
      return transparency;
    }

    public final float getVersion() {
      return version;
    }

    /**
     * Writes every field back under the same keys fromJson reads. With org.json, put with a null
     * value removes the key, so a string still null (for example reflection when its setter was
     * never called) is left out rather than written as an empty string. A NaN or infinite version
     * makes put throw, and that exception goes through Unchecked.propagate.
     */
    public final JSONObject toJson() {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("palette_guid", paletteGuid);
        jsonObject.put("sku_guid", skuGuid);
        jsonObject.put("item_guid", itemGuid);
        jsonObject.put("version", version);
        jsonObject.put("global_intensity", globalIntensity);
        jsonObject.put("colored_mask_index", coloredMaskIndex);
        jsonObject.put("position", position);
        jsonObject.put("foundation_intensity_mode", foundationIntensityMode);
        jsonObject.put("pattern_mask_index", patternMaskIndex);
        jsonObject.put("palette_color_index", paletteColorIndex);
        jsonObject.put("sku_set", skuSet);
        jsonObject.put("ombre_range", ombreRange);
        jsonObject.put("ombre_line_offset", ombreLineOffset);
        jsonObject.put("coloring_section", coloringSection);
        jsonObject.put("texture", TemplatePaths.serialize(textures));
        jsonObject.put("thickness", thickness);
        jsonObject.put("smoothness", smoothness);
        jsonObject.put("nail_position", nailPosition);
        jsonObject.put("transparency", transparency);
        jsonObject.put("light", light);
        jsonObject.put("diffuse", diffuse);
        jsonObject.put("reflection", reflection);
        jsonObject.put("contrast", contrast);
        jsonObject.put("roughness", roughness);
        jsonObject.put("finish_type", finishType);
        jsonObject.put("shimmer_opacity", shimmerOpacity);
        jsonObject.put("textured_granularity", texturedGranularity);
        jsonObject.put("shimmer_granularity", shimmerGranularity);
        jsonObject.put("texture_type", textureType);
        jsonObject.put("glow_strength", glowStrength);
        jsonObject.put("shimmer_color", shimmerColor);
        jsonObject.put("shimmer_density", shimmerDensity);
        jsonObject.put("level", level);
        jsonObject.put("style", style);
        jsonObject.put("order", order);
        jsonObject.put("label", label);
        jsonObject.put("mode", mode);
        return jsonObject;
      } catch (Throwable e) {
        throw Unchecked.propagate(e);
      }
    }

    public final String getColoringSection() {
      return coloringSection;
    }

    public final String getContrast() {
      return contrast;
    }

    public final String getFinishType() {
      return finishType;
    }

    public final int getGlobalIntensity() {
      return globalIntensity;
    }

    /**
     * Empty or null gives 0. Otherwise the text must be a plain integer: Integer.parseInt throws
     * NumberFormatException on input such as "0.5", and nothing here catches it.
     */
    public final int getGlowStrength() {
      return TextUtils.isEmpty(glowStrength) ? 0 : Integer.parseInt(glowStrength);
    }

    public final String getItemGuid() {
      return itemGuid;
    }

    public final String getNailPosition() {
      return nailPosition;
    }

    /**
     * Unlike glow strength, failures here do not throw. Empty, null or unparsable text yields
     * -1000; null reaches that result through the NullPointerException from trim, which
     * parseFloatOrDefault catches. For example, " 0.25 " gives 0.25f.
     */
    public final float getOmbreLineOffset() {
      return TemplateConsts.parseFloatOrDefault(ombreLineOffset, -1000f);
    }

    /**
     * Uses the same conversion as getOmbreLineOffset: "1.5" gives 1.5f, while "abc" is logged and
     * gives -1000f.
     */
    public final float getOmbreRange() {
      return TemplateConsts.parseFloatOrDefault(ombreRange, -1000f);
    }

    public final int getPaletteColorIndex() {
      return paletteColorIndex;
    }

    public final String getPaletteGuid() {
      return paletteGuid;
    }

    public final int getPatternMaskIndex() {
      return patternMaskIndex;
    }

    public final String getPosition() {
      return position;
    }

    public final String getReflection() {
      return reflection;
    }

    public final String getRoughness() {
      return roughness;
    }

    // Uses the last six hex digits as an opaque ARGB color; black when missing.
    public final int getShimmerColor() {
      String hex = shimmerColor;

      // For "#FFA03C" (seven characters) the last six, "FFA03C", are kept, and adding the alpha
      // byte gives 0xFFFFA03C. Text shorter than six characters falls back to black. Six or more
      // characters whose tail is not hex make parseInt throw NumberFormatException.
      if (!TextUtils.isEmpty(hex) && hex.length() >= 6) {
        hex = hex.substring(hex.length() - 6).toUpperCase(Locale.US);
      } else {
        hex = "000000";
      }
      // Six hex digits are at most 0xFFFFFF, so parseInt never overflows here and the sign bit
      // comes only from the 0xff000000 alpha mask.
      return 0xff000000 | Integer.parseInt(hex, 16);
    }

    /**
     * Follows the same rule as getGlowStrength: empty or null gives 0, and non-integer text
     * throws.
     */
    public final int getShimmerDensity() {
      return TextUtils.isEmpty(shimmerDensity) ? 0 : Integer.parseInt(shimmerDensity);
    }

    public final int getLevel() {
      return level;
    }

    public final String getStyle() {
      return style;
    }

    public final int getOrder() {
      return order;
    }

    public final String getLabel() {
      return label;
    }

    public final int getMode() {
      return mode;
    }

    public final String getShimmerGranularity() {
      return shimmerGranularity;
    }

    public final String getShimmerOpacity() {
      return shimmerOpacity;
    }

    public final String getSkuSet() {
      return skuSet;
    }

    public final int getSmoothness() {
      return smoothness;
    }

    public final List<String> getTextures() {
      return textures;
    }

    public final String getTextureType() {
      return textureType;
    }

    public final String getTexturedGranularity() {
      return texturedGranularity;
    }

    public final int getThickness() {
      return thickness;
    }
  }

  /**
   * Strength and eyebrow-shape numbers for an effect, using sentinels for unset values. Intensity,
   * hidden intensity, radius and brow definition use -1; the other six brow values use -1000.
   * fromJson and toJson use the same sentinels, so an unset brow value survives a round trip as an
   * absent key.
   */
  public static final class Intensities {
    private int intensity;
    private int hiddenIntensity;
    private int radius;
    private int browDefinition;
    private int browCurvature;
    private int browThickness;
    private int browPositionX;
    private int browPositionY;
    private int browHeadLocation;
    private int browTailLocation;

    public static class Builder {
      private int intensity = -1;
      private int hiddenIntensity = -1;
      private int radius = -1;
      private int browDefinition = -1;
      private int browCurvature = -1000;
      private int browThickness = -1000;
      private int browPositionX = -1000;
      private int browPositionY = -1000;
      private int browHeadLocation = -1000;
      private int browTailLocation = -1000;

      public Builder setHiddenIntensity(int hiddenIntensity) {
        this.hiddenIntensity = hiddenIntensity;
        return this;
      }

      public Builder setIntensity(int intensity) {
        this.intensity = intensity;
        return this;
      }

      public Builder setRadius(int radius) {
        this.radius = radius;
        return this;
      }

      /**
       * Sets all seven brow values at once in a fixed order: definition, curvature, thickness, x,
       * y, head, tail. Passing -1 for definition, or -1000 for any of the others, leaves that
       * value in the state toJson omits.
       */
      public Builder setBrowValues(int browDefinition, int browCurvature, int browThickness,
          int browPositionX, int browPositionY, int browHeadLocation, int browTailLocation) {
        this.browDefinition = browDefinition;
        this.browCurvature = browCurvature;
        this.browThickness = browThickness;
        this.browPositionX = browPositionX;
        this.browPositionY = browPositionY;
        this.browHeadLocation = browHeadLocation;
        this.browTailLocation = browTailLocation;
        return this;
      }

      public Intensities build() {
        return new Intensities(intensity, hiddenIntensity, radius,
            browDefinition, browCurvature, browThickness, browPositionX, browPositionY, browHeadLocation, browTailLocation);
      }
    }

    /**
     * The argument order matches the field order. Because every argument is an int, swapping two
     * of them still compiles and silently mixes up the values.
     */
    public Intensities(int intensity, int hiddenIntensity, int radius,
                       int browDefinition, int browCurvature, int browThickness, int browPositionX,
                       int browPositionY, int browHeadLocation, int browTailLocation
    ) {
      this.intensity = intensity;
      this.hiddenIntensity = hiddenIntensity;
      this.radius = radius;
      this.browDefinition = browDefinition;
      this.browCurvature = browCurvature;
      this.browThickness = browThickness;
      this.browPositionX = browPositionX;
      this.browPositionY = browPositionY;
      this.browHeadLocation = browHeadLocation;
      this.browTailLocation = browTailLocation;
    }

    /**
     * Each value is read as a string and parsed with TemplateConsts, so "45", 45 and "45.9" all
     * give 45, because the double is truncated toward zero. A missing or unparsable key gives the
     * sentinel, so unlike Extras, missing keys here keep the builder's unset values. Malformed
     * JSON goes through Unchecked.propagate and is thrown.
     */
    public static Intensities fromJson(String json) {
      try {
        JSONObject jsonObject = new JSONObject(json);
        return new Builder()
               .setIntensity(TemplateConsts.parseInt(jsonObject.optString("intensity")))
               .setHiddenIntensity(TemplateConsts.parseInt(jsonObject.optString("hidden_intensity")))
               .setRadius(TemplateConsts.parseInt(jsonObject.optString("radius")))
               .setBrowValues(
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browdefinition"), -1),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browcurvature"), -1000),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browthickness"), -1000),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browpositionx"), -1000),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browpositiony"), -1000),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browheadlocation"), -1000),
                   TemplateConsts.parseIntOrDefault(jsonObject.optString("browtaillocation"), -1000))
               .build();
      } catch (Throwable e) {
        throw Unchecked.propagate(e);
      }
    }

    public final int getBrowCurvature() {
      return browCurvature;
    }

    public final int getBrowDefinition() {
      return browDefinition;
    }

    public final int getBrowHeadLocation() {
      return browHeadLocation;
    }

    public final int getIntensity() {
      return intensity;
    }

    public final int getHiddenIntensity() {
      return hiddenIntensity;
    }

    public final int getBrowPositionX() {
      return browPositionX;
    }

    public final int getBrowPositionY() {
      return browPositionY;
    }

    public final int getRadius() {
      return radius;
    }

    public final int getBrowTailLocation() {
      return browTailLocation;
    }

    public final int getBrowThickness() {
      return browThickness;
    }

    /**
     * intensity, hidden_intensity and radius are written even when they are -1. fromJson reads
     * such a key back as the same -1, so the result matches an absent key.
     */
    public final JSONObject toJson() {
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("intensity", intensity);
        jsonObject.put("hidden_intensity", hiddenIntensity);
        jsonObject.put("radius", radius);
        // Brow values still at their unset defaults are left out.
        if (browDefinition != -1) {
          jsonObject.put("browdefinition", browDefinition);
        }
        if (browCurvature != -1000) {
          jsonObject.put("browcurvature", browCurvature);
        }
        if (browThickness != -1000) {
          jsonObject.put("browthickness", browThickness);
        }
        if (browPositionX != -1000) {
          jsonObject.put("browpositionx", browPositionX);
        }
        if (browPositionY != -1000) {
          jsonObject.put("browpositiony", browPositionY);
        }
        if (browHeadLocation != -1000) {
          jsonObject.put("browheadlocation", browHeadLocation);
        }
        if (browTailLocation != -1000) {
          jsonObject.put("browtaillocation", browTailLocation);
        }
        return jsonObject;
      } catch (Throwable e) {
        throw Unchecked.propagate(e);
      }
    }
  }

  /**
   * The four identity values are final and required by the constructor, which stores them as
   * given, null included. The optional setters may be chained in any order, and anything not set
   * stays null in the built EffectInfo.
   */
  public static class Builder {
    private final String guid;
    private final String name;
    private final String type;
    private final String path;
    private String thumbnailPath;
    private String displayName;
    private String description;
    private String iconPath;
    private String sortOrder;
    private String tag;

    public Builder(String guid, String name, String type, String path) {
      this.guid = guid;
      this.name = name;
      this.type = type;
      this.path = path;
    }

    public EffectInfo build() {
      return new EffectInfo(this);
    }

    /**
     * Sets both values together, but in the reverse of the method name's order: the first argument
     * becomes thumbnailPath and the second becomes displayName.
     */
    public Builder setDisplayAndThumbnailPath(String pathTmpl, String displayNameTmpl) {
      this.thumbnailPath = pathTmpl;
      this.displayName = displayNameTmpl;
      return this;
    }

    public Builder setDescription(String description) {
      this.description = description;
      return this;
    }

    public Builder setIconPath(String path) {
      this.iconPath = path;
      return this;
    }

    public Builder setSortOrder(String sortOrder) {
      this.sortOrder = sortOrder;
      return this;
    }

    public Builder setTag(String tag) {
      this.tag = tag;
      return this;
    }
  }

  /**
   * Copies the builder's String references, so changing the builder after build() does not alter
   * this instance.
   */
  public EffectInfo(Builder builder) {
    this.guid = builder.guid;
    this.name = builder.name;
    this.type = builder.type;
    this.path = builder.path;
    this.displayName = builder.displayName;
    this.thumbnailPath = builder.thumbnailPath;
    this.iconPath = builder.iconPath;
    this.sortOrder = builder.sortOrder;
    this.description = builder.description;
    this.tag = builder.tag;
  }

  public final String getDisplayName() {
    return displayName;
  }

  public final String getThumbnailPath() {
    return thumbnailPath;
  }

  public final String getPath() {
    return path;
  }

  public final String getDescription() {
    return description;
  }

  public final String getGuid() {
    return guid;
  }

  public final String getIconPath() {
    return iconPath;
  }

  public final String getSortOrder() {
    return sortOrder;
  }

  public final String getType() {
    return type;
  }

  public final String getName() {
    return name;
  }

  public final String getTag() {
    return tag;
  }
}
