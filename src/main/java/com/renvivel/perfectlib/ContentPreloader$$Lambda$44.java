/*
 * Adapts a captured ContentPreloader to the SkuDataForProtocol.ExtraInfoImageProcessor callback:
 * each process call forwards that instance and both strings, in their given order, to
 * ContentPreloader.access$49900, and returns nothing.
 */
package com.renvivel.perfectlib;

final /* synthetic */ class ContentPreloader$$Lambda$44 implements SkuDataForProtocol.ExtraInfoImageProcessor {
    private final ContentPreloader arg$1;

    private ContentPreloader$$Lambda$44(ContentPreloader contentPreloader) {
        this.arg$1 = contentPreloader;
    }

    public static SkuDataForProtocol.ExtraInfoImageProcessor lambdaFactory$(ContentPreloader contentPreloader) {
        return new ContentPreloader$$Lambda$44(contentPreloader);
    }

    @Override
    public final void process(String str, String str2) {
        ContentPreloader.access$49900(this.arg$1, str, str2);
    }
}
