package com.renvivel.perfectlib.makeupcam.camera;

import com.torletro.clgpuimage.GPUImageFilter;
import com.torletro.clgpuimage.GPUImageRenderer;
import com.torletro.clgpuimage.cosmetic.CLMakeupLiveFilter;
import com.renvivel.perfectlib.core.ApplyEffectParams;
import com.renvivel.perfectlib.core.BaseVenus;
import com.renvivel.perfectlib.makeupcam.camera.ApplyEffectCtrl.Configuration;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;
import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFutureTask;

import java.util.concurrent.Callable;

/**
 * Binds a renderer and makeup filter to a LiveMakeupCtrl. Configurations are run through postTask,
 * which subclasses supply to decide which thread they run on.
 */
public abstract class MakeupCam implements RendererProvider {

    private final GPUImageRenderer renderer;
    private final CLMakeupLiveFilter makeupFilter;
    private final LiveMakeupCtrl makeupCtrl;
    private final ApplyEffectCtrl effectCtrl;

    public MakeupCam(BaseVenus baseVenus, GPUImageRenderer renderer, CLMakeupLiveFilter makeupFilter,
            ApplyEffectParams applyEffectParams, boolean isSquareMode) {
        this.renderer = renderer;
        this.makeupFilter = makeupFilter;
        // The control is built with this camera while the constructor is still running, so
        // LiveMakeupCtrl must not call back into subclass state that is not yet set up.
        this.makeupCtrl = new LiveMakeupCtrl(
                MakeupCam.this, baseVenus, makeupFilter, applyEffectParams, isSquareMode);
        // The effect control is taken from the makeup control, so both share one instance.
        this.effectCtrl = makeupCtrl.getApplyEffectCtrl();
    }

    /**
     * Returns the renderer of this camera.
     */
    @Override
    public GPUImageRenderer getRenderer() {
        return renderer;
    }

    /**
     * This method is equivalent to {@link #submitConfigurationFor(Class, Configuration)} with a null class.
     */
    public ListenableFuture<Configuration> submitConfiguration(Configuration configuration) {
        return submitConfigurationFor(null, configuration);
    }

    /**
     * This method submits the configuration to be carried out by {@link #postTask(Runnable)}.
     *
     * @return a Future that represents this submitted task. It can be used to wait or cancel.
     */
    public ListenableFuture<Configuration> submitConfigurationFor(Class<?> collector, Configuration configuration) {
        // Wrapping in a ListenableFutureTask means the returned future completes, fails or is
        // cancelled together with the posted runnable. If postTask never runs it, the future never
        // completes.
        ListenableFutureTask<Configuration> task = ListenableFutureTask.create(createCallable(configuration));
        postTask(task);
        return task;
    }

    /**
     * Schedules the task created by {@link #submitConfigurationFor(Class, Configuration)}.
     */
    public abstract void postTask(Runnable task);

    public ApplyEffectCtrl getEffectCtrl() {
        return effectCtrl;
    }

    public GPUImageFilter getFilter() {
        return makeupFilter;
    }

    public LiveMakeupCtrl getMakeupCtrl() {
        return makeupCtrl;
    }

    /**
     * This method creates a Callable that can be passed to any thread.
     *
     * @param configuration the desired configuration to be carried out by this Callable
     * @return a Callable that carries out the configuration and returns it
     */
    public Callable<Configuration> createCallable(Configuration configuration) {
        // Any exception from execute is thrown out of call, and a wrapping future task passes it
        // on as its failure.
        return () -> {
            configuration.execute();
            return configuration;
        };
    }
}
