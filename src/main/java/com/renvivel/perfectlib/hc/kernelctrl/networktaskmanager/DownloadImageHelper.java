/*
 * Downloads a batch of image URLs into local files and resolves the URI to show for an image.
 * getDownloadImageObservable turns each DownloadComponent into one download whose target file
 * comes from getLocalPath. It registers each download's handle with the caller's
 * DownloadTaskCancelable before waiting on it, and emits the downloaded files as one list.
 * resolveImageUri looks up a stored local path for the URL in the database and prefers it, as a
 * file URI, over the remote URL. A shared counter tags log lines per request.
 */
package com.renvivel.perfectlib.hc.kernelctrl.networktaskmanager;

import android.net.Uri;
import android.text.TextUtils;

import com.renvivel.common.network.DownloadHandle;
import com.renvivel.common.network.DownloadReport;
import com.renvivel.common.network.DownloadTaskHelper;
import com.renvivel.common.network.NetworkTaskManager;
import com.renvivel.common.utility.Log;
import com.renvivel.perfectlib.Configuration;
import com.renvivel.perfectlib.hc.YMKDatabase;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageDao;
import com.renvivel.perfectlib.hc.database.ymk.downloadimage.DownloadImageInfo;
import com.renvivel.perfectlib.internal.DownloadTaskCancelable;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.DownloadFolderHelper;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.NetworkManager;
import com.renvivel.perfectlib.ymk.kernelctrl.networkmanager.download.DownloadStateMonitors;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.DownloadPriority;
import com.renvivel.perfectlib.ymk.kernelctrl.networktaskmanager.NetworkTaskManagerHolder;
import com.renvivel.thirdparty.com.google.common.collect.Lists;
import com.renvivel.thirdparty.io.reactivex.Observable;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class DownloadImageHelper {

	/**
	 * Shared by all calls; each request takes the next value only to tag its log lines, so
	 * interleaved requests can be told apart.
	 */
	private static final AtomicInteger requestCounter = new AtomicInteger();

	public static Observable<List<File>> getDownloadImageObservable(Iterable<DownloadComponent> components,
	                                                                 final NetworkTaskManager.TaskPriority priority,
	                                                                 final DownloadTaskCancelable cancelable) {

		final int uniqueRequestId = requestCounter.getAndIncrement();

		return Observable
				.fromIterable(components)
				.flatMapSingle(component -> {
					// Checked per component before its download starts; if the cancelable is
					// already canceled, the exception thrown here ends the stream with an error
					// and no further downloads begin.
					cancelable.checkNotCanceled();
					DownloadTaskHelper.FileDownloader downloader = new DownloadTaskHelper.FileDownloader()
							.setUri(NetworkManager.getHeDomainUri(component.url))
							.setStateMonitor(DownloadStateMonitors.NO_OP)
							.setPriority(priority)
							.setThreadLimit(DownloadPriority.getDownloadPriority());
					// For a URL with no file name after the last slash, getLocalPath returns "",
					// so the target becomes new File("").
					String localPath = component.getLocalPath();
					downloader.setFile(new File(localPath));
					DownloadHandle handle = downloader.download(NetworkTaskManagerHolder.getNetworkTaskManager());
					// Registering the handle lets cancel() on the cancelable dispose it, which
					// calls handle.cancel(); if already canceled, the composite disposes it at
					// once.
					cancelable.addDisposables(Collections.singletonList(DownloadTaskCancelable.toDisposable(handle)));
					Log.debug("DownloadImageHelper", "[#" + uniqueRequestId + "] #getDownloadImageObservable(); DownloadHandle#startDownload()");
					// flatMapSingle merges these singles, so the list below is built in completion
					// order, which may differ from the order of components.
					return handle.subscribeDefault();
				})
				.toList()
				.map(list -> {
					Log.debug("DownloadImageHelper", "[#" + uniqueRequestId + "] #getDownloadImageObservable(); done");
					// Lists.transform returns a view that calls getFile on each report when read,
					// not a copied list.
					return Lists.transform(list, DownloadReport.CompleteReport::getFile);
				})
				.toObservable();
	}


	private DownloadImageHelper() {
		//hidden constructor
	}

	/**
	 * Resolves the image uri for a product.
	 *
	 * @param source which indicate that what kind of photo we need
	 * @param url    original url
	 * @return "file:///" uri of the downloaded image, or the resolved url
	 */
	public static String resolveImageUri(Configuration.ImageSource source,
	                                     String url) {

		// A null or empty url returns "" without touching the database.
		if (TextUtils.isEmpty(url)) {
			return "";
		}

		// URL-sourced images skip the database and always use the remote address mapped by
		// getHeDomainString.
		if (source == Configuration.ImageSource.URL) {
			return NetworkManager.getHeDomainString(url);
		}

		final DownloadImageDao dao = DownloadImageDao.instance;

		final List<DownloadImageInfo> downloadImageInfos = dao.getByUrl(YMKDatabase.getReadableDb(), url);

		// Only the first matching row is used; no row, or a row without a path, falls back to the
		// remote address.
		if (downloadImageInfos.isEmpty() || TextUtils.isEmpty(downloadImageInfos.get(0).getPath())) {
			return NetworkManager.getHeDomainString(url);
		}

		final String downloadedPath = downloadImageInfos.get(0).getPath();

		if (TextUtils.isEmpty(downloadedPath)) {
			return downloadedPath;
		}

		try {
			final File downloadImgFile = new File(downloadedPath);
			final Uri downloadImgUri = Uri.fromFile(downloadImgFile);
			url = downloadImgUri.toString();
		} catch (Throwable ex) {
			Log.error("DownloadImageHelper", "append file scheme failed with path=" + downloadedPath, ex);
			return downloadedPath;
		}

		return url;
	}

	/**
	 * One image to download; the local file name is fixed at construction, so repeated
	 * getLocalPath calls return the same path.
	 */
	public static class DownloadComponent {

		final String url;
		private String fileName;
		private String uniquePrefix;

		public DownloadComponent(String url) {
			this.url = url;
			fileName = new File(url).getName();
			// The System.nanoTime prefix taken at construction, e.g. "123456789_b.jpg", keeps
			// same-named images from different URLs apart in the shared image folder.
			uniquePrefix = String.valueOf(System.nanoTime());
		}

		public String getLocalPath() {
			if (TextUtils.isEmpty(fileName)) {
				return "";
			}
			File directory = new File(DownloadFolderHelper.getImageFolder());
			// Creates the folder on each call; the mkdirs result is not checked.
			directory.mkdirs();
			return new File(directory, uniquePrefix + '_' + fileName).getAbsolutePath();
		}

		public String getUrl() {
			return url;
		}

	}
}
