/*
 * Holds the SDK's application context as a process-wide singleton and derives storage paths from
 * it. initSdk must run before getStoragePath or getInternalFilesPath, because those read the
 * static instance that initSdk sets, and getInstance returns null until then. initSdk first hands
 * the context to PfCommons.init with an empty name list, then records the instance and logs heap
 * limits and the device model. init separately triggers a one-time device workaround by loading
 * the nested LazyInitOnce class, and prepareFolders creates the download folders named by
 * DownloadFolderHelper.
 */
package com.renvivel.perfectlib.ymk;

import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.renvivel.common.PfCommons;
import com.renvivel.common.Workarounds;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.ymk.debug.DebugLog;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.thirdparty.com.google.common.collect.ImmutableList;

import java.io.File;
import java.util.List;

/**
 * Collect all global data structures, used inside the SDK.
 */

public final class Globals extends ContextWrapper {
  /** names for call {@link PfCommons#init(android.content.Context, List)} */
    public static final List<String> initNames = ImmutableList.of();

    private static Globals instance;

    public Globals(Context base) {
        super(base);
    }

  /**
   * Prefers the app-specific external files directory; getExternalFilesDir returns null when
   * shared storage is unavailable, and then the internal files directory is used.
   */
  public static String getStoragePath() {
    final File file = getInstance().getExternalFilesDir(null);
    if (file != null) {
      return file.getAbsolutePath();
    } else {
      return getInternalFilesPath();
    }
  }

  public static String getInternalFilesPath() {
    return getInstance().getFilesDir().getAbsolutePath();
  }

  public final void initSdk() {
        PfCommons.init(this, initNames);

        instance = this;

        Log.log("PerfectSdkGlobals", "Application onCreate");

        final ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        Log.log("PerfectSdkGlobals", "maxMemory=" + Runtime.getRuntime().maxMemory() +
                ", MemoryClass=" + am.getMemoryClass() +
                ", LargeMemoryClass=" + am.getLargeMemoryClass());
        Log.log("PerfectSdkGlobals", "MANUFACTURER=" + Build.MANUFACTURER + ", MODEL=" + Build.MODEL);
    }

  /** Makes the SDK's download folders, so downloads can write into them. */
  public static void prepareFolders() {
    for (String folder : new String[] {DownloadFolderHelper.getBackgroundFolder(), DownloadFolderHelper.getIdSystemDataFolder(),
        DownloadFolderHelper.getImageFolder(), DownloadFolderHelper.getInplaceFolder()}) {
      // mkdirs also creates missing parents and just returns false for a folder that already
      // exists, so calling this again does no harm.
      new File(folder).mkdirs();
    }
  }

  public static Globals getInstance() {
    return instance;
  }

  public static void init() {
    // Touching INSTANCE makes the JVM initialize LazyInitOnce, which runs its constructor once per
    // process however often init is called.
    LazyInitOnce.getInstance();
  }

  static final class LazyInitOnce {
    private static LazyInitOnce INSTANCE = new LazyInitOnce();

    private LazyInitOnce() {
      DebugLog.Tracer tracer = DebugLog.trace("PerfectSdkGlobals", " - construct LazyInitOnce");

      DebugLog.Tracer workaroundTracer = DebugLog.trace("PerfectSdkGlobals", " - Workarounds.ofSamsungS3miniBug");
      Workarounds.ofSamsungS3miniBug();
      workaroundTracer.close();
      tracer.close();
    }

    static LazyInitOnce getInstance() {
      return INSTANCE;
    }
  }
}
