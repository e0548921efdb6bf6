/*
 * Builds file system paths for downloaded content, all under a "/mcsdk/download" directory beneath
 * a root folder. getRootFolder picks that root, and since isSdCardEnabled returns false it is
 * always the app's internal files path. Task folders and file paths combine a DownloadMetadata's
 * folder name, id and version, and file paths add the last segment of its URL path.
 * createDownloadFile builds its path from DownloadStorage.getRootPath instead and creates the file
 * on disk.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager;

import android.text.TextUtils;

import com.renvivel.perfectlib.ph.database.ymk.makeup.LookItem;
import com.renvivel.perfectlib.ymk.Globals;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;
import com.renvivel.thirdparty.com.google.common.base.Preconditions;

import java.io.File;
import java.net.URI;

public final class DownloadFolderHelper {

  public static final class Folder {
    private Folder() {}
  }

  public static boolean isSdCardEnabled() {
    return false;
  }

  public static String getDownloadTaskFolder(DownloadMetadata taskMetadata) {
    // For folder name "look", id 42 and version "3", the result is root +
    // "/mcsdk/download/look/42_3".
    return getRootFolder()
        + "/mcsdk/download/"
        + taskMetadata.getFolderName()
        + "/"
        + taskMetadata.getId()
        + "_"
        + taskMetadata.getVersion();
  }

  public static String getDownloadFilePath(DownloadMetadata taskMetadata) {
    String url = taskMetadata.getUrl();
    return getRootFolder()
        + "/mcsdk/download/"
        + taskMetadata.getFolderName()
        + "/"
        + taskMetadata.getId()
        + "_"
        + taskMetadata.getVersion()
        + "_"
        + new File(URI.create(url).getPath()).getName();
  }

  public static String getDownloadFolder() {
    return getRootFolder() + "/mcsdk/download";
  }

  public static String getBackgroundFolder() {
    return getDownloadFolder() + "/background";
  }

  public static String getIdSystemDataFolder() {
    return getDownloadFolder() + "/id_system_data";
  }

  public static String getImageFolder() {
    return getDownloadFolder() + "/image";
  }

  public static String getInplaceFolder() {
    return getDownloadFolder() + "/inplace";
  }

  /** A look's (or look element's) folder: its ZIP and the content unpacked from it. */
  public static String getLookFolder(LookItem look) {
    return getDownloadFolder() + "/look/" + look.getId();
  }

  public static String getRootFolder() {
    // isSdCardEnabled returns false, so only the internal files path is returned.
    if (isSdCardEnabled()) {
      return Globals.getStoragePath();
    } else {
      return Globals.getInternalFilesPath();
    }
  }

  public static File createDownloadFile(String folderName, URI uri) {
    try {
      Preconditions.checkArgument(!TextUtils.isEmpty(folderName), "folderName can't be empty");
      File file = new File(uri.getPath());
      // Only the file name of the URI path is kept, so two URIs ending in the same name map to the
      // same file.
      String filePath = DownloadStorage.getRootPath() + "/mcsdk/download/" + folderName + "/" + file.getName();
      File targetFile = new File(filePath);
      // Creates missing parent directories. If the file already exists, createNewFile leaves it as
      // it is and the existing file is returned.
      targetFile.getParentFile().mkdirs();
      targetFile.createNewFile();
      return targetFile;
    } catch (Throwable e) {
      // Any failure returns null, including an empty folderName rejected by checkArgument or an
      // I/O error.
      return null;
    }
  }

  private DownloadFolderHelper() {}
}
