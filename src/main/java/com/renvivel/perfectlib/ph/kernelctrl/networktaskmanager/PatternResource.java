package com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager;

import android.text.TextUtils;

import com.renvivel.common.network.DownloadTaskHelper;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.perfectlib.ph.template.idc.IdcPattern;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadMetadata;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A file a pattern names (its thumbnail, a mask): served beside the SKU's content ZIP, kept in the
 * pattern's component folder.
 */
public final class PatternResource {

    private final DownloadMetadata contentZip;
    private final String src;

    private PatternResource(DownloadMetadata contentZip, String src) {
        this.contentZip = contentZip;
        this.src = src;
    }

    /** The pattern's files by the names the pattern gives them. */
    public static Map<String, PatternResource> create(IdcPattern pattern, DownloadMetadata contentZip) {
        final List<String> srcs = new ArrayList<>();
        srcs.add(pattern.attr_thumbnail);
        for (IdcPattern.PatternMask patternMask : pattern.pattern_mask) {
            for (IdcPattern.Mask mask : patternMask.mask) {
                srcs.add(mask.attr_src);
                srcs.add(mask.attr_imagesrc);
                srcs.add(mask.attr_obb_path);
            }
        }
        for (IdcPattern.EyewearMask eyewearMask : pattern.pattern_mask_cube_eyewear) {
            for (IdcPattern.EyewearCube cube : eyewearMask.mask) {
                for (Map.Entry<String, String> attribute : cube.entrySet()) {
                    if (attribute.getKey().endsWith("_src")) {
                        srcs.add(attribute.getValue());
                    }
                }
            }
        }
        final Map<String, PatternResource> resources = new HashMap<>();
        for (String src : srcs) {
            if (!TextUtils.isEmpty(src)) {
                resources.put(src, new PatternResource(contentZip, src));
            }
        }
        return resources;
    }

    /** Where the file lies, in the pattern's component folder (made here). */
    public static String resolvePath(String patternGuid, PatternResource resource) {
        final File file = new File(ComponentFileLocator.getFolder(patternGuid), resource.src);
        file.getParentFile().mkdirs();
        return file.getPath();
    }

    /** The file's download from beside the content ZIP on the server to its path. */
    public static DownloadTaskHelper.FileDownloader download(String patternGuid, PatternResource resource, NetworkTaskManager.TaskPriority priority) {
        return new DownloadTaskHelper.FileDownloader()
                .setUri(NetworkManager.getHeDomainUri(resource.contentZip.getUrl()).resolve(resource.src))
                .setFile(new File(resolvePath(patternGuid, resource)))
                .setPriority(priority);
    }
}
