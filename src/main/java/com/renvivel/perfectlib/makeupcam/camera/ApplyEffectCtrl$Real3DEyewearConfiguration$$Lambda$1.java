/*
 * A Runnable that holds one ApplyEffectCtrl and calls its refresh when run; each get$Lambda call
 * creates a separate holder.
 */
package com.renvivel.perfectlib.makeupcam.camera;

final class ApplyEffectCtrl$Real3DEyewearConfiguration$$Lambda$1 implements Runnable {
    private final ApplyEffectCtrl arg$1;

    private ApplyEffectCtrl$Real3DEyewearConfiguration$$Lambda$1(ApplyEffectCtrl applyEffectCtrl) {
        this.arg$1 = applyEffectCtrl;
    }

    public static Runnable get$Lambda(ApplyEffectCtrl applyEffectCtrl) {
        return new ApplyEffectCtrl$Real3DEyewearConfiguration$$Lambda$1(applyEffectCtrl);
    }

    @Override
    public void run() {
        this.arg$1.refresh();
    }
}
