package com.renvivel.perfectlib.ph.template;

import com.renvivel.perfectlib.makeupcam.camera.FunStickerTemplate;
import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.ComponentFileLocator;

import java.io.File;

/**
 * Reads an installed fun sticker: the JSON template in its component folder, laid out for one face.
 */
public final class FunStickerTemplateParser {

    private FunStickerTemplateParser() {
    }

    /** With validate, a template that fails its checks reads as FunStickerTemplate.EMPTY. */
    public static FunStickerTemplate parse(String guid, boolean validate) {
        final File folder = ComponentFileLocator.getFolder(guid);
        final File[] templates = folder.listFiles((dir, name) -> name.endsWith(".json"));
        if (templates == null || templates.length == 0) {
            throw new IllegalStateException("No template in fun sticker " + guid);
        }
        final FunStickerTemplate template = FunStickerTemplate.loadTemplate(folder.getPath(), templates[0].getName(), 1);
        return !validate || template.validate() ? template : FunStickerTemplate.EMPTY;
    }
}
