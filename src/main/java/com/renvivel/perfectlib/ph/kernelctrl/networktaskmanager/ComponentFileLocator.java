package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;

import java.io.File;

/**
 * Where the downloaded id-system components lie: a folder per component id under the id-system
 * data folder.
 */
public final class ComponentFileLocator {

    private ComponentFileLocator() {
    }

    public static File getFolder(String id) {
        return new File(DownloadFolderHelper.getIdSystemDataFolder(), id);
    }

    public static long getFolderSize(String id) {
        return FileUtils.getDirectorySize(getFolder(id));
    }
}
