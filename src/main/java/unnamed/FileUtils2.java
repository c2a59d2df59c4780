/*
 * Filesystem helpers for opening a file for truncating writes, adding a file or directory tree to
 * a ZipOutputStream, summing the size and count of a tree up to caps, rejecting relative path
 * segments, and reading a text stream or asset into one string. addToZip passes every path through
 * sanitizePath before touching it, and readAssetString relies on readStream for the reading.
 * getFileSizeAndCount keeps its running totals in a caller-owned FileSizeCounter that is passed
 * down the recursion, so each measurement needs a fresh counter.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.BufferedReader;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class FileUtils2 {
    /**
     * Matched as plain substrings anywhere in the path, so "logs/../x" and "a/./b" are both
     * rejected, and so is any name ending in a dot followed by a separator.
     */
    public static final List<String> FORBIDDEN_SEGMENTS = Arrays.asList("./", "../", "%00", ".\\.\\", ".\\.", "..\\", ".\\");

    public FileUtils2() {
    }

    /**
     * Creates missing parent directories, then opens with append false, so existing content is
     * truncated; an existing directory or an unwritable file raises IOException instead.
     */
    public static FileOutputStream openForWrite(File file) throws IOException {
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException(TextUtils2.newBuilder("File '").append(file.getName()).append("' exists but is directory").toString());
            }

            if (!file.canWrite()) {
                throw new IOException(TextUtils2.newBuilder("File '").append(file.getName()).append("' cannot be written to").toString());
            }
        } else {
            File parent = file.getParentFile();
            // mkdirs returns false when the directory already exists, so the isDirectory check
            // keeps that case from counting as a failure; a null parent skips creation.
            if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException(TextUtils2.newBuilder("Directory '").append(parent.getName()).append("' could not be created").toString());
            }
        }

        return new FileOutputStream(file, false);
    }

    /**
     * Adds hnaiDir + zipPath to the archive under the entry name zipPath, recursing into
     * directories so entry names stay relative to hnaiDir, which is joined without a separator and
     * so must end with one. Example: hnaiDir "/d/" and zipPath "logs" holding "a.txt" recurse with
     * zipPath "logs" + File.separator + "a.txt".
     */
    public static void addToZip(String hnaiDir, String zipPath, ZipOutputStream zipOutputStream) throws IOException {
        String shellCheckedName = sanitizePath(hnaiDir + zipPath);
        File file = new File(shellCheckedName);
        File newName;
        String[] fileNameArray;
        int i;
        int length;
        String s;
        if (file.isFile()) {
            newName = new File(shellCheckedName);
            ZipEntry zipEntry = new ZipEntry(zipPath);

            // The input stream is opened before putNextEntry, so a missing file is logged and
            // skipped without leaving an empty entry; other IOExceptions propagate.
            try {
                FileInputStream inputStream = new FileInputStream(newName);
                Throwable primaryError = null;

                try {
                    zipOutputStream.putNextEntry(zipEntry);
                    byte[] bytes = new byte['က'];

                    while((length = inputStream.read(bytes)) != -1) {
                        zipOutputStream.write(bytes, 0, length);
                    }

                    zipOutputStream.closeEntry();
                } catch (Throwable t) {
                    // Kept so that a failure from close in finally is attached as suppressed
                    // rather than replacing the original error.
                    primaryError = t;
                    throw t;
                } finally {
                    if (inputStream != null) {
                        if (primaryError != null) {
                            try {
                                inputStream.close();
                            } catch (Throwable closeError) {
                                primaryError.addSuppressed(closeError);
                            }
                        } else {
                            inputStream.close();
                        }
                    }

                }
            } catch (FileNotFoundException e) {
                SceneLog.logError("ir2", "zip files FileNotFoundException");
            }
        } else {
            // list returns null for a path that is not a readable directory, and then nothing is
            // added.
            fileNameArray = file.list();
            // An empty directory still gets an entry, named with a trailing separator, so it
            // survives extraction.
            if (fileNameArray != null && fileNameArray.length <= 0) {
                zipOutputStream.putNextEntry(new ZipEntry(TextUtils2.newBuilder(zipPath).append(File.separator).toString()));
                zipOutputStream.closeEntry();
            }

            if (fileNameArray != null && fileNameArray.length > 0) {
                length = fileNameArray.length;

                for(i = 0; i < length; ++i) {
                    s = fileNameArray[i];
                    addToZip(hnaiDir, TextUtils2.newBuilder(zipPath).append(File.separator).append(s).toString(), zipOutputStream);
                }
            }
        }

    }

    /**
     * Adds every regular file's length and count under path into counter, depth first. Example:
     * the 1025th file makes fileCount 1025 > 1024, limitReached turns true, and each enclosing
     * loop breaks, so later siblings are skipped. Totals gathered before an exception are kept,
     * and the exception is only logged.
     */
    public static final void getFileSizeAndCount(File path, FileUtils2.FileSizeCounter counter) {
        if (path == null) {
            return;
        }

        if (counter.limitReached) {
            return;
        }

        try {
            if (path.isFile()) {
                counter.totalBytes = counter.totalBytes + path.length();
                counter.fileCount = counter.fileCount + 1;
                // stop counting past 1 GiB or 1024 files
                if (counter.totalBytes > 1073741824L) {
                    counter.limitReached = true;
                } else if (counter.fileCount > 1024) {
                    counter.limitReached = true;
                }
            } else {
                File[] files = path.listFiles();
                if (files != null && files.length > 0) {
                    File[] children = files;
                    int count = files.length;
                    for (int index = 0; index < count; ++index) {
                        File f = children[index];
                        getFileSizeAndCount(f, counter);
                        if (counter.limitReached) {
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            SceneLog.logError("ir2", "getFileSizeAndCount error");
        }
    }

    /**
     * Returns targetPath unchanged when it passes, or an empty string when it holds a forbidden
     * segment or resolves outside the current directory; null or empty input is logged and
     * returned as is.
     */
    public static final String sanitizePath(String targetPath) throws IOException {
        if (!TextUtils.isEmpty(targetPath) && !TextUtils.isEmpty(".")) {
            boolean hasForbiddenSegment = FORBIDDEN_SEGMENTS.stream().anyMatch(targetPath::contains);
            if (hasForbiddenSegment) {
                return "";
            } else {
                // Canonicalizing resolves links and any remaining traversal, and the prefix check
                // confirms the result stays under the canonical working directory.
                String canonicalPath = (new File(".", targetPath)).getCanonicalPath();
                return canonicalPath.startsWith((new File(".")).getCanonicalPath()) ? targetPath : "";
            }
        } else {
            SceneLog.logDebug("ir2", " sanitzeFileName : invalid param");
            return targetPath;
        }
    }

    public static final class FileSizeCounter {
        public long totalBytes;
        public int fileCount;
        public boolean limitReached;
    }

    /**
     * Joins all lines with their terminators dropped, so "a\nb" comes back as "ab"; read errors
     * propagate, while a failure closing the readers is only logged.
     */
    public static final String readStream(InputStream inputStream) throws Exception {
        StringBuilder sb = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
            }
            return sb.toString();
        } finally {
            try {
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
            } catch (Exception e) {
                SceneLog.logWarn("FileUtils", "getStringFromInputStream close exception");
            }
        }
    }

    /**
     * Any failure opening or reading the asset yields an empty string after a warning, so callers
     * cannot tell a missing asset from an empty one.
     */
    public static final String readAssetString(Context context, String fileName) {
        AssetManager assetManager = context.getResources().getAssets();
        InputStream inputStream = null;
        try {
            try {
                inputStream = assetManager.open(fileName);
                return readStream(inputStream);
            } catch (Exception e) {
                SceneLog.logWarn("FileUtils", "readAssertResource getStr exception");
                return "";
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e3) {
                    SceneLog.logWarn("FileUtils", "readAssertResource close exception");
                }
            }
        }
    }
}
