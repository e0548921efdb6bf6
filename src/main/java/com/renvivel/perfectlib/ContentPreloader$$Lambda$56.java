/*
 * Runnable that keeps a TemplateUtils.TemplateSection and a String given to the factory and, when
 * run, passes both to ContentPreloader.access$50000; run returns nothing, so only that call's side
 * effects matter.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ph.template.TemplateUtils.TemplateSection;

final /* synthetic */ class ContentPreloader$$Lambda$56 implements Runnable {
    private final TemplateSection arg$1;
    private final String arg$2;

    private ContentPreloader$$Lambda$56(TemplateSection templateSection, String str) {
        this.arg$1 = templateSection;
        this.arg$2 = str;
    }

    public static Runnable lambdaFactory$(TemplateSection templateSection, String str) {
        return new ContentPreloader$$Lambda$56(templateSection, str);
    }

    public final void run() {
        ContentPreloader.access$50000(this.arg$1, this.arg$2);
    }
}
