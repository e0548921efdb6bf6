/*
 * Keeps server domains in static fields set by updateDomains from an InitResponse, or by
 * setUriDomain. It builds endpoint URLs by prefixing the current URI domain, adds common product
 * and locale parameters to HTTP requests, and reports network connectivity. The Uris methods read
 * the domain on each call, so they give usable URLs only once a domain has been set.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvivel.common.utility.HttpRequest;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.appconfig.AppParams;
import com.renvivel.perfectlib.ymk.kernelctrl.TestConfigHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.task.InitResponse;
import com.renvivel.perfectlib.ymk.kernelctrl.preference.PreferenceHelper;
import com.renvivel.perfectlib.ymk.utility.SettingHelper;
import com.renvivel.perfectlib.ymk.widgetpool.aboutPage.PackageNameHelper;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

import java.net.URI;

public final class NetworkManager {
  /**
   * Volatile, so a domain written by updateDomains on one thread is seen by threads reading it
   * through the getters.
   */
  private static volatile String heServerDomain;
  private static volatile String uriDomain;
  private static volatile String aiApiDomain;

  private static final class Singleton {
    static final NetworkManager INSTANCE = new NetworkManager();
  }

  /**
   * Adds the product parameters first, then the locale code under "lang".
   */
  public static void addCommonParams(HttpRequest request) {
    addProductParams(request);
    SettingHelper.addLocaleCodeParam(request, "lang");
  }

  public static void addProductParams(HttpRequest request) {
    // Test configurations use fixed product parameters for some requests
    if (TestConfigHelper.getInstance().isTutorialTesting()) {
      // Matching is by substring of the URL, and the first matching branch wins. Each branch
      // returns early so the AppParams values below are not also added. A URL matching none falls
      // through to the AppParams values.
      if (request.getUrl().contains("LookTutorialMapping")) {
        request.addParam("platform", "android");
        request.addParam("product", "Console Demo");
        request.addParam("version", "1.0");
        request.addParam("versiontype", "Wechatmini");
        request.addParam("packagename", PackageNameHelper.getPackageName());
        return;
      } else if (request.getUrl().contains("getMakeupItemByGuids")) {
        request.addParam("platform", "all");
        request.addParam("product", "Preview");
        request.addParam("version", "1.0");
        request.addParam("versiontype", "all");
        request.addParam("packagename", PackageNameHelper.getPackageName());
        return;
      } else if (request.getUrl().contains("getGenericStoreItemByGuid")
          || request.getUrl().contains("getGenericStoreItemList")) {
        request.addParam("platform", "all");
        request.addParam("product", "Preview_Demo");
        request.addParam("version", "1.0");
        request.addParam("versiontype", "5243");
        request.addParam("packagename", PackageNameHelper.getPackageName());
        return;
      }
    }
    request.addParam("platform", AppParams.platform);
    request.addParam("product", AppParams.product);
    request.addParam("version", AppParams.version);
    request.addParam("versiontype", AppParams.versionType);
    request.addParam("packagename", PackageNameHelper.getPackageName());
  }

  /**
   * Unlike addProductParams, this fills only keys that are absent and never adds "packagename".
   */
  public static void addMissingParams(HttpRequest request) {
    if (!request.hasParam("platform")) request.addParam("platform", AppParams.platform);

    if (!request.hasParam("product")) request.addParam("product", AppParams.product);

    if (!request.hasParam("version")) request.addParam("version", AppParams.version);

    if (!request.hasParam("versiontype")) request.addParam("versiontype", AppParams.versionType);
  }

  public static final class StatusErrorException extends RuntimeException {}

  public enum TaskPriority {
    LOWEST_TASK_PRIORITY,
    HIGHEST_TASK_PRIORITY,
  }

  public enum ResponseStatus {
    OK,
    ERROR,
    NOTFOUND,
    EXPIRED,
    EXCEEDLIMITATION,
    NOTALLOWED
  }

  private NetworkManager() {}

  public static String getUriDomain() {
    return uriDomain;
  }

  public static String getHeServerDomain() {
    return heServerDomain;
  }

  private static String replaceDomainPlaceholders(String aUri, String domain) {
    return aUri.replace("${DOMAIN}", domain).replace("${domain}", domain);
  }

  public static String getHeDomainString(String aUri) {
    String domain = null;
    try {
      domain = PreferenceHelper.getPreferences().getString("HE_SERVER_DOMAIN", null);
      Preconditions.checkState(!TextUtils.isEmpty(domain));
      return replaceDomainPlaceholders(aUri, domain);
    } catch (Throwable e) {
      Log.error("NetworkManager", "getHeDomainString failed. domain=" + domain + ", url=" + aUri, e);
      return replaceDomainPlaceholders(aUri, "");
    }
  }

  public static URI getHeDomainUri(String aUri) {
    try {
      // Uses the field, which stays null until updateDomains runs. The resulting
      // NullPointerException, or a malformed URI, is caught and an empty URI is returned.
      return URI.create(replaceDomainPlaceholders(aUri, getHeServerDomain()));
    } catch (Throwable e) {
      Log.error("NetworkManager", "getHeDomainUri", e);
      return URI.create("");
    }
  }

  /**
   * Each endpoint concatenates the domain read at call time, so a call made before any domain is
   * set returns a string starting with "null".
   */
  public static final class Uris {
    private Uris() {}

    public static String getSkuByGuids() {
      return getUriDomain() + "/service/sdk/getSkuByGuids";
    }

    public static String getProductMaskByProductGuids() {
      return getUriDomain() + "/service/V2/getProductMaskByProductGUIDs";
    }

    public static String getMakeupItemList() {
      return getUriDomain() + "/service/V3/getMakeupItemList";
    }

    public static String getProductMaskList() {
      return getUriDomain() + "/service/V2/getProductMaskList";
    }

    public static String getIdSystemData() {
      return getUriDomain() + "/service/V3/getIDSystemData";
    }

    public static String getTemplateByGuid() {
      return getUriDomain() + "/service/V2/getTemplateByGuid";
    }

    public static String getSkuGuidsByType() {
      return getUriDomain() + "/service/sdk/getSkuGUIDsByType";
    }

    public static String getProductGuidBySkuGuid() {
      return getUriDomain() + "/service/V2/getProductGUIDBySkuGUID";
    }

    public static String getSkincareProduct() {
      return getUriDomain() + "/service/V2/getSkincareProduct";
    }

    public static String getConditionalInfo() {
      return getUriDomain() + "/service/V2/get-conditional-info";
    }

    public static String getGenericTag() {
      return getUriDomain() + "/service/channel/getGenericTag";
    }

    public static String getAppSetting() {
      return getUriDomain() + "/service/V2/get-app-setting";
    }

    public static String getMakeupItemByGuids() {
      return getUriDomain() + "/service/V2/getMakeupItemByGuids";
    }

    public static String getProductMapping() {
      return getUriDomain() + "/service/sdk/getProductMapping";
    }

    public static String getShadeFinderRecommendInfo() {
      return getUriDomain() + "/service/sdk/getShadeFinderRecommendInfo";
    }

    public static String getLookList() {
      return getUriDomain() + "/service/sdk/getLookList";
    }

    public static String getNailLookList() {
      return getUriDomain() + "/service/sdk/getNailLookList";
    }

    public static String getGenericStoreItemByGuid() {
      return getUriDomain() + "/service/V2/getGenericStoreItemByGuid";
    }

    public static String getGenericStoreItemList() {
      return getUriDomain() + "/service/V2/getGenericStoreItemList";
    }

    public static String getInventory() {
      return getUriDomain() + "/service/V2/inventory";
    }

    public static String getSkuSetByGuids() {
      return getUriDomain() + "/service/sdk/getSkuSetByGuids";
    }

    public static String getSkinCareStatus() {
      return getUriDomain() + "/service/sdk/getSkinCareStatus";
    }
  }

  public static void updateDomains(InitResponse response) {
    String newUriDomainProduction = response.getProductionDomain();
    String newUriDomainTest = response.getTestBedDomain();
    // Assigned from the response directly, whatever the testbed setting.
    heServerDomain = response.getHeServerDomain();
    String newAiApiDomainProduction = response.getAiApiDomain();
    String newAiApiDomainTest = response.getAiTestApiDomain();

    Log.debug(
        "NetworkManager",
        "Update domain from response, production="
            + newUriDomainProduction
            + ", testbed="
            + newUriDomainTest
            + ", heServerDomain="
            + heServerDomain
            + ", aiProductionDomain="
            + newAiApiDomainProduction
            + ", aiTestbedDomain="
            + newAiApiDomainTest);

    // The single testbed preference switches the URI domain and the AI domain together.
    boolean useTestbed = PreferenceHelper.getPreferences().isTestbedEnabled();
    uriDomain = useTestbed ? newUriDomainTest : newUriDomainProduction;
    aiApiDomain = useTestbed ? newAiApiDomainTest : newAiApiDomainProduction;

    Log.debug(
        "NetworkManager",
        "Update domain from response, sUriDomain=" + uriDomain + ", aiApiDomain=" + aiApiDomain);
  }

  /**
   * A later updateDomains call overwrites this value.
   */
  public static void setUriDomain(String domain) {
    uriDomain = domain;
  }

  public static boolean isNetworkAvailable() {
    // The instanceof check below also covers a null service, returning false.
    Object connectivityManager =
        Globals.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

    if (connectivityManager instanceof ConnectivityManager) {
      NetworkInfo netInfo = ((ConnectivityManager) connectivityManager).getActiveNetworkInfo();
      // True only when there is an active network and it reports connected.
      return !(netInfo == null || !netInfo.isConnected());
    }

    return false;
  }
}
