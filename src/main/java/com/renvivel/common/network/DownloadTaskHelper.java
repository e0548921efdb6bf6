/*
 * Downloads a file through a NetworkTaskManager and, when a target directory is set, unpacks the
 * download as a zip archive into that directory. FileDownloader collects the settings, and
 * download() turns them into a DownloadFileHandle. The handle's start() builds a DownloadTask,
 * submits it, and chains two steps onto its future: unzip into a temporary folder, then move the
 * unpacked entries into the directory. Task progress is forwarded to the handle. The handle's
 * future completes with the directory, or with the downloaded file when no directory was given,
 * and temporary output is removed on success and on failure.
 */
package com.renvivel.common.network;

import com.renvivel.common.concurrent.CallingThread;
import com.renvivel.common.downloader.UnzipHelper;
import com.renvivel.common.guava.FluentFuture;
import com.renvivel.common.utility.FileUtils;
import com.renvivel.thirdparty.com.google.common.base.Function;
import com.renvivel.thirdparty.com.google.common.util.concurrent.FutureCallback;
import com.renvivel.thirdparty.com.google.common.util.concurrent.SettableFuture;

import java.io.File;
import java.net.URI;
import java.util.Objects;

public final class DownloadTaskHelper {
  private DownloadTaskHelper() {}

  public static final class FileDownloader {
    private URI uri;
    private File file;
    private File dir;
    /**
     * Integer.MAX_VALUE means no limit: start() passes a concurrency limit to the task builder
     * only for other values.
     */
    private int threadLimit = Integer.MAX_VALUE;
    private NetworkTaskManager.TaskPriority priority = NetworkTaskManager.TaskPriority.NORMAL;
    private DownloadTask.Key key = DownloadKey.DEFAULT;
    private DownloadStateMonitor stateMonitor = DownloadStateMonitor.NONE;

    public FileDownloader setFile(File file) {
      this.file = Objects.requireNonNull(file);
      return this;
    }

    public FileDownloader setKey(DownloadTask.Key key) {
      this.key = Objects.requireNonNull(key, "key can't be null");
      return this;
    }

    public FileDownloader setStateMonitor(DownloadStateMonitor monitor) {
      this.stateMonitor = monitor;
      return this;
    }

    public FileDownloader setPriority(NetworkTaskManager.TaskPriority priority) {
      this.priority = Objects.requireNonNull(priority, "priority can't be null");
      return this;
    }

    public FileDownloader setThreadLimit(int limit) {
      threadLimit = limit;
      return this;
    }

    public FileDownloader setUri(URI uri) {
      this.uri = Objects.requireNonNull(uri);
      return this;
    }

    public FileDownloader setDir(File dir) {
      this.dir = Objects.requireNonNull(dir);
      return this;
    }

    /**
     * The returned handle has already been submitted and holds its own copies of the settings, so
     * setter calls made afterwards do not affect it.
     */
    public DownloadHandle download(NetworkTaskManager networkTaskManager) {
      final DownloadFileHandle downloadFileHandle = new DownloadFileHandle(this);
      downloadFileHandle.start(networkTaskManager);
      return downloadFileHandle;
    }
  }

  static final class DownloadFileHandle extends BaseDownloadHandle {
    final DownloadTask.Key key;
    private volatile DownloadTask task;
    private final URI uri;
    final File file;
    final File dir;
    File tempFile;
    private final int threadLimit;
    private final NetworkTaskManager.TaskPriority priority;
    private final DownloadStateMonitor stateMonitor;

    private DownloadFileHandle(FileDownloader downloader) {
      // The base class receives the key and the final output location, which is the directory when
      // set and otherwise the file.
      super(downloader.key, (downloader.dir == null) ? downloader.file : downloader.dir);
      // A downloader whose URI was never set fails here with a NullPointerException.
      this.uri = Objects.requireNonNull(downloader.uri);
      this.file = downloader.file;
      this.dir = downloader.dir;
      this.threadLimit = downloader.threadLimit;
      this.priority = downloader.priority;
      this.key = downloader.key;
      this.stateMonitor = downloader.stateMonitor;
    }

    @Override
    public double getProgress() {
      // The volatile field is read once so the null check and the call see the same task; before
      // start() assigns it, progress is 0.
      final DownloadTask currentTask = task;
      return (currentTask == null) ? 0 : currentTask.getProgress();
    }

    public void start(NetworkTaskManager networkTaskManager) {
      final SettableFuture<File> future = getFuture();

      final DownloadTask.Builder builder = new DownloadTask.Builder(uri, file).priority(priority)
          .key(key).monitor(stateMonitor);

      if (threadLimit != Integer.MAX_VALUE) {
        builder.concurrencyLimit(threadLimit);
      }

      task = builder.build();
      task.addProgressCallback(new ProgressCallback() {
        @Override
        public void onProgress(double percentage) {
          notifyProgress(percentage);
        }
      });

      future.setFuture(
        FluentFuture.of(networkTaskManager.downloadFile(task))
          .transform(new Function<File, File>() {
            @Override
            public File apply(File zip) {
              if (dir != null && zip != null) {
                // For a zip at /data/a.zip, a nanoTime of 123 and a key printing as K, the archive
                // is unpacked into /data/tmp/123_K, and the zip is deleted afterwards.
                tempFile = new File(zip.getParent() + "/tmp/" + System.nanoTime() + "_" + String.valueOf(key));
                UnzipHelper.unzip(zip, tempFile);
                FileUtils.deleteRecursive(zip);
                return tempFile;
              } else {
                return zip;
              }
            }
          }).transform(new Function<File, File>() {
        @Override
        public File apply(File tempDir) {
          if (dir != null && tempDir != null) {
            if (!dir.exists()) {
              dir.mkdirs();
            }

            // Only top-level entries are moved; an entry of the same name already in dir is
            // deleted first so the rename can take its place, and a failed rename fails the whole
            // future.
            for (File sourceFile : tempDir.listFiles()) {
              File targetFile = new File(dir.getPath() + "/" + sourceFile.getName());

              if (targetFile.exists()) {
                FileUtils.deleteRecursive(targetFile);
              }

              if (!sourceFile.renameTo(targetFile)) {
                throw new RuntimeException("rename failed");
              }
            }
            return dir;
          } else {
            return tempDir;
          }
        }
      }).addCallback(new FutureCallback<File>() {

        private void deleteTempFile() {
          if (tempFile != null) {
            FileUtils.deleteRecursive(tempFile);
          }
        }

        @Override
        public void onSuccess(File result) {
          // The emptied temporary folder is removed after its entries have been moved out; with no
          // directory set, tempFile stays null and nothing is deleted.
          deleteTempFile();
        }

        @Override
        public void onFailure(Throwable t) {
          // On failure, including a failed rename, the downloaded file and any temporary folder
          // are removed.
          FileUtils.deleteRecursive(file);
          deleteTempFile();
        }
      }, CallingThread.ANY));
    }

  }
}
