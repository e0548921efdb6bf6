/*
 * Defers one call to ContentPreloader.access$49300, passing the ContentPreloader, String,
 * FunStickerMetadata.Template and File fixed when the factory built it, in that order. Nothing
 * happens until call runs, and it then runs on the invoking thread, so an exception from the
 * forwarded call reaches that caller.
 */
package com.renvivel.perfectlib;

import java.io.File;
import java.util.concurrent.Callable;

final /* synthetic */ class ContentPreloader$$Lambda$49 implements Callable {
    private final ContentPreloader arg$1;
    private final String arg$2;
    private final ContentPreloader.FunStickerMetadata.Template arg$3;
    private final File arg$4;

    private ContentPreloader$$Lambda$49(ContentPreloader contentPreloader, String str, ContentPreloader.FunStickerMetadata.Template template, File file) {
        this.arg$1 = contentPreloader;
        this.arg$2 = str;
        this.arg$3 = template;
        this.arg$4 = file;
    }

    public static Callable lambdaFactory$(ContentPreloader contentPreloader, String str, ContentPreloader.FunStickerMetadata.Template template, File file) {
        return new ContentPreloader$$Lambda$49(contentPreloader, str, template, file);
    }

    public final Object call() {
        return ContentPreloader.access$49300(this.arg$1, this.arg$2, this.arg$3, this.arg$4);
    }
}
