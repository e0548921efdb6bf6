package com.renvivel.common.downloader;

import com.renvivel.thirdparty.com.google.common.base.Function;

import java.io.File;

/**
 * Unzips a downloaded zip file into the output folder and gives the folder.
 */
final class UnzipFunction implements Function<File, File> {

    private final File outputDirectory;

    UnzipFunction(File outputDirectory) {
        this.outputDirectory = outputDirectory;
    }

    @Override
    public File apply(File zipFile) {
        UnzipHelper.unzip(zipFile, outputDirectory);
        return outputDirectory;
    }
}
