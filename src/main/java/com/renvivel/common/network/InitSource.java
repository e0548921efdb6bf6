package com.renvivel.common.network;

import com.renvivel.thirdparty.com.google.common.util.concurrent.ListenableFuture;

/**
 * Gives the init response every request waits for, asking the server through the handler when
 * it has none yet.
 */
public interface InitSource<T> {
    ListenableFuture<T> get(NetworkTaskManager.InitRequestHandler handler);
}
