/*
 * Runs queued tasks on the calling thread until poll returns null, which includes tasks added
 * while the queue is draining.
 */
package com.renvivel.common.concurrent;

import java.util.Queue;

public final class QueueRunner {

    public static void drain(Queue<Runnable> queue) {
        Runnable nextTask;
        while ((nextTask = queue.poll()) != null) {
            nextTask.run();
        }
    }

    private QueueRunner() {}
}
