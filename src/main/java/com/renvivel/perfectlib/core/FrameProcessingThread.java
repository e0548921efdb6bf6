/*
 * Runs frame processing on its own looper thread and keeps at most one frame pending. submit
 * replaces the pending frame and posts a processing task only when no frame was pending, so
 * processFrame gets the newest frame and the replaced ones are counted as dropped. The thread
 * starts in the constructor, and outside code reaches it only through post, submit and the quit
 * methods.
 */
package com.renvivel.perfectlib.core;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.torletro.clgpuimage.GPUImageRenderer;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FrameProcessingThread extends HandlerThread {

    final AtomicReference<Frame> pendingFrame = new AtomicReference<>();
    private final Handler handler;
    /**
     * Taking the frame also empties the slot, so the next submit posts a new task.
     */
    private final Runnable processPendingFrame = () -> processFrame(pendingFrame.getAndSet(null));
    private long frameCount, droppedCount;

    protected abstract void processFrame(Frame frame);

    public FrameProcessingThread(String name) {
        super(name);
        // The thread is started here, and super.getLooper waits until the looper exists, so the
        // handler is ready when the constructor returns.
        super.start();
        handler = new Handler(super.getLooper());
    }

    @Override
    public final Looper getLooper() {
        // Outside callers get null; the class itself uses super.getLooper for the handler and for
        // quitting.
        return null;
    }

    @Override
    public final boolean quit() {
        Looper looper = super.getLooper();
        if (looper != null) {
            looper.quit();
            return true;
        }
        return false;
    }

    @Override
    public final boolean quitSafely() {
        Looper looper = super.getLooper();
        if (looper != null) {
            looper.quitSafely();
            return true;
        }
        return false;
    }

    @Override
    public final synchronized void start() {
        // The thread was already started in the constructor, so any later start is rejected.
        throw new UnsupportedOperationException();
    }

    public final void post(Runnable r) {
        handler.post(r);
    }

    public final void submit(Frame frame) {
        // Example: submitting A posts a task; B arrives before the task runs, replaces A and
        // raises droppedCount to 1; the task then processes only B.
        if (pendingFrame.getAndSet(frame) == null)
            handler.post(processPendingFrame);
        else ++droppedCount;
        // Counts every submit, including frames that were later replaced.
        ++frameCount;
    }

    public static final class Frame {
        public byte[] data;
        public int width, height;
        public boolean released;
        public GPUImageRenderer.OnFrameAvailableListener<? super GPUImageRenderer.YUVBuffer> listener;
        public long timestamp = -1L;
        public int sequence = -1;
        public Object extra;

        public final GPUImageRenderer.YUVBuffer toYuvBuffer() {
            return GPUImageRenderer.YUVBuffer.builder().setData(data).setWidth(width).setHeight(height).setTimestamp(timestamp).build();
        }

        @Override
        public final String toString() {
            // Prints the identity hash of the data array rather than its bytes, and prints length
            // 0 when data is null.
            StringBuilder sb = new StringBuilder()
                .append("Frame data: ")
                .append(Integer.toHexString(System.identityHashCode(this.data)))
                .append(" data length: ")
                .append((this.data != null) ? this.data.length : 0)
                .append(" width: ")
                .append(this.width)
                .append(" height: ")
                .append(this.height);

            return sb.toString();
        }

    }
}
