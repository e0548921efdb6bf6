/*
 * Maps locale codes to translated strings read from a JSON object keyed by LocaleEnum names. The
 * static localeNames table, built from LocaleEnum.LOCALE_TO_ENUM, turns a code such as "zh_TW"
 * into the key "cht". Values are stored under those keys in a LocalizedValueMap, and the def key
 * holds the fallback. getLocalized picks the best match for the device locale, and toJson writes
 * every known key back with empty strings for missing values.
 */
package com.renvivel.perfectlib.makeupcam.template;

import android.text.TextUtils;

import com.renvivel.common.utility.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public final class LocalizedString {
  private static final Map<String, String> localeNames;

  static {
    Map<String, String> map = new HashMap<>();
    for (Map.Entry<String, TemplateConsts.LocaleEnum> e : TemplateConsts.LocaleEnum.LOCALE_TO_ENUM.entrySet()) {
      map.put(e.getKey(), e.getValue().name());
    }
    localeNames = Collections.unmodifiableMap(map);
  }

  private final Map<String, String> values = new LocalizedValueMap(this);

  private String putValue(String key, String value)
  {
    return values.put(key, value);
  }

  /**
   * Stores each known locale key, using an empty string when the JSON lacks it, then stores the
   * def key. Bad JSON is logged and keeps whatever was stored before the failure; the constructor
   * does not throw.
   */
  private void parseJson(String json)
  {
    try {
      JSONObject obj = new JSONObject(json);
      for (Map.Entry<String, String> e : localeNames.entrySet()) {
        putValue(e.getValue(), obj.optString(e.getValue()));
      }
      setDefaultValue(obj.optString(TemplateConsts.LocaleEnum.def.name()));
    } catch (Throwable e) {
      Log.f("LocalizedString", "[fromJSON]", e);
      Log.e("LocalizedString", json);
    }
  }

  public LocalizedString(){}

  public LocalizedString(String json)
  {
    if (!TextUtils.isEmpty(json))
      parseJson(json);
  }

  private String getLocalizedValue(String localeName)
  {
    String localeEnumName = localeNames.get(localeName);
    if (localeEnumName != null) {
      return getValue(localeEnumName);
    }
    return null;
  }

  private String getValue(String localeEnumName)
  {
    return values.get(localeEnumName);
  }

  public final String getDefaultValue()
  {
    return values.get(TemplateConsts.LocaleEnum.def.name());
  }

  /**
   * For a device locale of zh_HK, neither "zh_HK" nor "zh" has a table entry, so the zh rule
   * returns the cht value. For en_US, the full code misses and "en" then finds enu. The def value
   * is returned only when every earlier step yields null.
   */
  public final String getLocalized()
  {
    Locale locale = Locale.getDefault();

    String language = locale.getLanguage();
    String country = locale.getCountry();
    String result = getLocalizedValue(language + '_' + country);
    if (result != null) {
      return result;
    }
    else {
      result = getLocalizedValue(language);
      if (result != null) {
        return result;
      }
    }
    if ("zh".equals(language)) {
      String t = getValue("cht");
      if (t != null) {
        return t;
      }
    }
    return getDefaultValue();
  }

  public final void setDefaultValue(String defaultValue)
  {
    values.put(TemplateConsts.LocaleEnum.def.name(), defaultValue);
  }

  public final JSONObject toJson()
  {
    JSONObject obj = new JSONObject();
    try {
      for (Map.Entry<String, String> e : localeNames.entrySet()) {
        String key = e.getValue();
        String result = getValue(e.getValue());
        obj.put(key, result != null ? result : "");
      }
      String defaultValue = getValue(TemplateConsts.LocaleEnum.def.name());
      obj.put(TemplateConsts.LocaleEnum.def.name(), defaultValue != null ? defaultValue : "");
    } catch (Throwable e) {
      Log.f("LocalizedString", "[toJSON]", e);
    }
    return obj;
  }
}
