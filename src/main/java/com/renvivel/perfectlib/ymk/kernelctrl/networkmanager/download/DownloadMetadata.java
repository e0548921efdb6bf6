/*
 * Supplies a download's id, version, URL and folder name, from which paths are built.
 */
package com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download;

public interface DownloadMetadata {
  public long getId();
  public String getFolderName();
  public String getUrl();
  public String getVersion();
}
