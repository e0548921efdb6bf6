/*
 * Shared constants and conversions for makeup templates. They cover template type names and their
 * accessory subset, pattern-position bit flags, the locale table LocalizedString relies on,
 * lenient string-to-number parsing, and the mapping between BeautyMode values and type names. One
 * process-wide float is also kept: it is set through setDefaultValue and read whenever an
 * Extras.Builder is created. Everything is static, and the private constructor blocks
 * instantiation.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.graphics.Point;
import android.text.TextUtils;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.model.BeautyMode;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TemplateConsts {
  public static final Point UNSET_POINT = new Point(-1,-1);

  public static final String[] TYPE_NAMES = new String[] {
      "eye_brow",
      "eye_shadow",
      "eye_line",
      "eye_lash",
      "eye_contact",
      "eye_lid",
      "lipstick",
      "blush",
      "skin_toner",
      "wig",
      "eye_wear",
      "hair_band",
      "necklace",
      "earrings",
      "hat",
      "hair_dye",
      "face_art",
      "mustache",
      "face_contour_pattern",
      "lip_liner",
      "nail",
      "bracelet",
      "watch",
      "ring",
      "bronzer",
      "concealer"
  };

  /**
   * All nine accessory names also appear in TYPE_NAMES, and the built set cannot be modified.
   */
  public static final Set<String> ACCESSORY_TYPES = ImmutableSet.<String>builder()
      .add("eye_wear")
      .add("hair_band")
      .add("necklace")
      .add("earrings")
      .add("hat")
      .add("face_art")
      .add("ring")
      .add("bracelet")
      .add("watch")
      .build();

  /**
   * Holds 0f, the Java default, until setDefaultValue is called.
   */
  private static float defaultValue;

  /**
   * Each flag is a distinct power of two, so positions combine with bitwise OR into a single int.
   * NONE has flag 0, so hasFlag never reports it as present.
   */
  public enum PatternPosition {
    NONE("", 0),
    LEFT("left", 1),
    RIGHT("right", 2),
    UP("upper", 4),
    DOWN("lower", 8),
    HIGHLIGHT("highlight", 16),
    CONTOUR("contour", 32);

    private String label;
    private int flag;

    PatternPosition(String label, int flag) {
      this.label = label;
      this.flag = flag;
    }

    /**
     * Labels must match exactly: "" gives NONE, while an unknown label or null throws
     * IllegalArgumentException, since equals(null) is false for every entry.
     */
    public static PatternPosition fromLabel(String label) {
      for (PatternPosition position : values()) {
        if (position.label.equals(label))
          return position;
      }
      throw new IllegalArgumentException();
    }

    public final int getFlag() {
      return flag;
    }

    /**
     * Tests this position against a combined mask: for mask 5 (LEFT | UP), LEFT.hasFlag(5) is true
     * and RIGHT.hasFlag(5) is false.
     */
    public final boolean hasFlag(int flag) {
      return (flag & this.flag) != 0;
    }
  }

  /**
   * def has no locale code in the table and names the fallback slot. Portuguese has two country
   * entries and also a language-only entry, prt.
   */
  public enum LocaleEnum {
    enu, cht, chs, jpn, kor, deu, esp, fra, ita, plk, ptb, ptg, prt, rus, nld, idn, mys, tha, tur, fas, def;

    public static final Map<String, LocaleEnum> LOCALE_TO_ENUM;

    static {
      Map<String, LocaleEnum> map = new HashMap<>();
      map.put("en", enu);
      map.put("zh_TW", cht);
      map.put("zh_CN", chs);
      map.put("ja", jpn);
      map.put("ko", kor);
      map.put("de", deu);
      map.put("es", esp);
      map.put("fr", fra);
      map.put("it", ita);
      map.put("pl", plk);
      map.put("pt_BR", ptb);
      map.put("pt_PT", ptg);
      map.put("pt", prt);
      map.put("ru", rus);
      map.put("nl", nld);
      map.put("in", idn);
      map.put("ms", mys);
      map.put("th", tha);
      map.put("tr", tur);
      map.put("fa", fas);
      LOCALE_TO_ENUM = Collections.unmodifiableMap(map);
    }
  }

  public static float parseFloat(String value)
  {
    return parseFloatOrDefault(value, -1);
  }

  /**
   * Trims and then parses. Empty text returns the default without logging; null (trim throws) or
   * unparsable text is logged and returns the default. For example, " 2.5 " gives 2.5f.
   */
  public static float parseFloatOrDefault(String value, float defaultValue)
  {
    float result;
    try {
      String str = value.trim();
      if(TextUtils.isEmpty(str))
        return defaultValue;
      result = Float.parseFloat(str);
    } catch (Throwable e) {
      Log.f("TemplateConsts", "[atof] failed.", e);
      return defaultValue;
    }
    return result;
  }

  public static int parseInt(String value)
  {
    return parseIntOrDefault(value, -1);
  }

  /**
   * Parses as a double and then casts, so "3.9" gives 3 and "-3.9" gives -3, and "1e10" clamps to
   * Integer.MAX_VALUE. Empty, null and unparsable text return the default as in
   * parseFloatOrDefault.
   */
  public static int parseIntOrDefault(String value, int defaultValue)
  {
    int result;
    try {
      String str = value.trim();
      if(TextUtils.isEmpty(str))
        return defaultValue;
      result = (int) Double.parseDouble(str);
    } catch (Throwable e) {
      Log.f("TemplateConsts", "[atoi] failed.", e);
      return defaultValue;
    }
    return result;
  }

  /**
   * Modes without a case, BACKGROUND among them, map to an empty string, so this is not the
   * inverse of fromTemplateName: "background_filter" reads as BACKGROUND, but BACKGROUND writes as
   * "". A null mode throws NullPointerException.
   */
  public static String toTemplateName(BeautyMode mode)
  {
    switch (mode) {
      case EYE_LASHES:
        return "eye_lash";
      case EYE_LINES:
        return "eye_line";
      case EYE_SHADOW:
        return "eye_shadow";
      case EYE_BROW:
        return "eye_brow";
      case EYE_CONTACT:
        return "eye_contact";
      case BLUSH:
        return "blush";
      case SKIN_TONER:
        return "skin_toner";
      case LIP_STICK:
        return "lipstick";
      case EYE_SIZE:
        return "eye_enlarge";
      case SKIN_SMOOTHER:
        return "skin_smooth";
      case FACE_RESHAPE:
        return "face_reshaper";
      case TEETH_WHITENER:
        return "teeth_whitener";
      case EYE_WEAR:
        return "eye_wear";
      case HAIR_BAND:
        return "hair_band";
      case NECKLACE:
        return "necklace";
      case EARRINGS:
        return "earrings";
      case HAIR_DYE:
        return "hair_dye";
      case FACE_ART:
        return "face_art";
      case FACE_CONTOUR:
        return "face_contour_pattern";
      case LIP_LINER:
        return "lip_liner";
      case BRONZER:
        return "bronzer";
      case CONCEALER:
        return "concealer";
      default:
        return "";
    }
  }

  /**
   * Names without a case give UNDEFINED, including TYPE_NAMES entries such as wig and nail. A null
   * name throws NullPointerException from the string switch.
   */
  public static BeautyMode fromTemplateName(String name)
  {
    switch (name) {
      case "eye_lash":
        return BeautyMode.EYE_LASHES;
      case "eye_line":
        return BeautyMode.EYE_LINES;
      case "eye_shadow":
        return BeautyMode.EYE_SHADOW;
      case "eye_brow":
        return BeautyMode.EYE_BROW;
      case "eye_contact":
        return BeautyMode.EYE_CONTACT;
      case "blush":
        return BeautyMode.BLUSH;
      case "skin_toner":
        return BeautyMode.SKIN_TONER;
      case "lipstick":
        return BeautyMode.LIP_STICK;
      case "eye_enlarge":
        return BeautyMode.EYE_SIZE;
      case "skin_smooth":
        return BeautyMode.SKIN_SMOOTHER;
      case "face_reshaper":
        return BeautyMode.FACE_RESHAPE;
      case "teeth_whitener":
        return BeautyMode.TEETH_WHITENER;
      case "background_filter":
        return BeautyMode.BACKGROUND;
      case "eye_wear":
        return BeautyMode.EYE_WEAR;
      case "hair_band":
        return BeautyMode.HAIR_BAND;
      case "necklace":
        return BeautyMode.NECKLACE;
      case "earrings":
        return BeautyMode.EARRINGS;
      case "hair_dye":
        return BeautyMode.HAIR_DYE;
      case "face_art":
        return BeautyMode.FACE_ART;
      case "face_contour_pattern":
        return BeautyMode.FACE_CONTOUR;
      case "lip_liner":
        return BeautyMode.LIP_LINER;
      case "bronzer":
        return BeautyMode.BRONZER;
      case "concealer":
        return BeautyMode.CONCEALER;
      default:
        return BeautyMode.UNDEFINED;
    }
  }

  public static float getDefaultValue()
  {
    return defaultValue;
  }

  public static void setDefaultValue(float defaultValue)
  {
    TemplateConsts.defaultValue = defaultValue;
  }

  private TemplateConsts(){}
}
