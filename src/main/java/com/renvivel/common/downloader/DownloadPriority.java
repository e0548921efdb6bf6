package com.renvivel.common.downloader;

/**
 * How urgent a file download is; background downloads yield to the others.
 */
public enum DownloadPriority {
    BACKGROUND,
    NORMAL,
    HIGH
}
