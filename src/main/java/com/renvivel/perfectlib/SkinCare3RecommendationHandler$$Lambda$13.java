/*
 * Completes a sync step in a fixed order. It first runs the Action left in the shared
 * AtomicReference, if one was stored. It then commits the preferences editor with the synchronous
 * commit(), and finally posts a task built from the callback to the main thread.
 */
package com.renvivel.perfectlib;

import android.content.SharedPreferences;

import com.renvivel.common.PfCommons;
import com.renvivel.thirdparty.io.reactivex.functions.Action;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicReference;

final class SkinCare3RecommendationHandler$$Lambda$13 implements Action {
    private final AtomicReference reference;
    private final SharedPreferences.Editor editor;
    private final RecommendationHandler.SyncServerCallback callback;

    private SkinCare3RecommendationHandler$$Lambda$13(AtomicReference reference, SharedPreferences.Editor editor,
                                                      RecommendationHandler.SyncServerCallback callback) {
        this.reference = reference;
        this.editor = editor;
        this.callback = callback;
    }

    public static Action create(AtomicReference reference, SharedPreferences.Editor editor,
                                RecommendationHandler.SyncServerCallback callback) {
        return new SkinCare3RecommendationHandler$$Lambda$13(reference, editor, callback);
    }

    @Override
    public void run() throws IOException, ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Run the pending step stored by an earlier stage, if any, before committing the preferences
        Action action = (Action) this.reference.get();
        if (action != null) {
            action.run();
        }
        // Because the commit comes after the stored action, an exception thrown by that action
        // skips both the commit and the main-thread post.
        this.editor.commit();
        // The task is posted only after commit returns, so it runs after the staged values have
        // been written.
        PfCommons.runOnMainThread(SkinCare3RecommendationHandler$$Lambda$72.create(this.callback));
    }
}
