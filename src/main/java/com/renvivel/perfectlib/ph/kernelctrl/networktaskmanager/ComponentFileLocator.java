package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import com.renvivel.common.utility.FileUtils;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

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

    /**
     * Looks for the components' folders: the ids whose folder is not in place, which are to be
     * fetched for the SKU.
     */
    public static List<String> locateExisting(List<String> ids, String skuGuid, int requestCode) {
        final List<String> missing = new ArrayList<>();
        for (String id : ids) {
            if (!getFolder(id).isDirectory()) {
                missing.add(id);
            }
        }
        return missing;
    }

    public static long getFolderSize(String id) {
        return FileUtils.getDirectorySize(getFolder(id));
    }
}
