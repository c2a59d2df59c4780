package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.File;
import java.util.List;

/**
 * Files to upload (each as a "dataFile" part) with their meta data (the "clientContext" part).
 */
public class IntelliAccessFileRequest {
    private final List<File> files;
    private final String metaData;

    public IntelliAccessFileRequest(List<File> files, String metaData) {
        this.files = files;
        this.metaData = metaData;
    }

    public List<File> getFiles() {
        return files;
    }

    public String getMetaData() {
        return metaData;
    }
}
