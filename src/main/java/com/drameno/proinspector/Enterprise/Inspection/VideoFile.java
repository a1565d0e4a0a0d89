package com.drameno.proinspector.Enterprise.Inspection;

import java.io.File;

/**
 * A video recorded by VideoRecorderActivity, as handed to its OnVideoRecorderListener.
 */
public class VideoFile {

    private final File file;

    public VideoFile(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
