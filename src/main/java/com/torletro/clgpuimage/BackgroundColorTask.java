/*
 * Captures an RGBA color and, when run, copies it into the renderer's backgroundColor array.
 * drawFrame passes that array to glClearColor before clearing, but only when the renderer does not
 * use the default framebuffer.
 */
package com.torletro.clgpuimage;

class BackgroundColorTask implements  Runnable{
    private float red ;
    private float green;
    private float blue;
    private float alpha;
    private GPUImageRenderer renderer;

    BackgroundColorTask(GPUImageRenderer renderer, float red, float green, float blue, float alpha) {
        this.renderer = renderer;
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        renderer.backgroundColor[0] = red;
        renderer.backgroundColor[1] = green;
        renderer.backgroundColor[2] = blue;
        renderer.backgroundColor[3] = alpha;
    }
}
