/*
 * Stops the executor of a NetworkTaskManager and blocks the calling thread until the executor
 * terminates.
 */
package com.renvivel.common.network;

import com.renvivel.common.utility.Unchecked;

import java.util.concurrent.TimeUnit;

class NetworkTaskManagerShutdown implements Runnable {
  private final NetworkTaskManager manager;

  NetworkTaskManagerShutdown(NetworkTaskManager manager) {
    this.manager = manager;
  }

  @Override
  public void run() {
    manager.executor.prepareShutdown();
    manager.executor.shutdown();

    try {
      // Long.MAX_VALUE seconds gives no practical timeout; interruption and other errors are
      // rethrown unchecked.
      manager.executor.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
    } catch (Throwable e) {
      throw Unchecked.propagate(e);
    }
  }
}
