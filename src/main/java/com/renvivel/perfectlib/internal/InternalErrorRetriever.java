/*
 * Replaces an error with NoNetworkConnectionException when the network is unavailable at the
 * moment of conversion; otherwise the error passes through unchanged.
 */
package com.renvivel.perfectlib.internal;

import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.exceptions.NoNetworkConnectionException;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.thirdparty.io.reactivex.Single;
import com.renvivel.thirdparty.io.reactivex.SingleSource;

public final class InternalErrorRetriever {

	/**
	 * Wraps the converted error in a Single that fails immediately.
	 */
	public static <T> SingleSource<T> toErrorSource(Throwable e) {
		return Single.error(wrapNetworkError(e));
	}

	public static Throwable wrapNetworkError(Throwable e) {
		// Checked when this method runs, not when the original error happened.
		final boolean networkAvailable = NetworkManager.isNetworkAvailable();
		if (!networkAvailable) {
			Log.error("InternalErrorRetriever", "Network is not available.", e);
			return new NoNetworkConnectionException(e);
		} else {
			return e;
		}
	}

	private InternalErrorRetriever() {

	}
}
