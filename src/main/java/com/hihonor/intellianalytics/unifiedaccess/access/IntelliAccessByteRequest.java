/*
 * Holds the three parts of a byte upload as given: the constructor copies nothing and checks
 * nothing, so the lists and streams stay shared with the caller and any of them may be null.
 */
package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Byte contents to upload as named files ("dataFile" parts), meta data files ("metaData" parts)
 * and meta data text (the "clientContext" part).
 */
public class IntelliAccessByteRequest {
    private final List<FileBytesInfo> fileBytesInfoList;
    private final List<FileBytesInfo> metaDataFileList;
    private final String metaData;

    public IntelliAccessByteRequest(List<FileBytesInfo> fileBytesInfoList, List<FileBytesInfo> metaDataFileList, String metaData) {
        this.fileBytesInfoList = fileBytesInfoList;
        this.metaDataFileList = metaDataFileList;
        this.metaData = metaData;
    }

    public List<FileBytesInfo> getFileBytesInfoList() {
        return fileBytesInfoList;
    }

    public List<FileBytesInfo> getMetaDataFileList() {
        return metaDataFileList;
    }

    public String getMetaData() {
        return metaData;
    }

    /**
     * Pairs a part's file name with the stream holding its bytes; the content is whatever the
     * caller has written into that stream.
     */
    public static class FileBytesInfo {
        private final String fileName;
        private final ByteArrayOutputStream byteArrayOutputStream;

        public FileBytesInfo(String fileName, ByteArrayOutputStream byteArrayOutputStream) {
            this.fileName = fileName;
            this.byteArrayOutputStream = byteArrayOutputStream;
        }

        public String getFileName() {
            return fileName;
        }

        public ByteArrayOutputStream getByteArrayOutputStream() {
            return byteArrayOutputStream;
        }
    }
}
