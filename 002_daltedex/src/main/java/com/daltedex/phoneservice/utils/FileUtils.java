/*
 * Copies asset trees from an AssetManager into the file system, copies between files and streams,
 * stores and reloads Java-serialized objects, and deletes directory trees. copyAssetsDir walks an
 * asset folder and hands each file to copyAssetsFile. Both copyAssetsFile and the File-based
 * copyFile funnel the bytes through the stream-based copyFile. loadSerializable reads back what
 * saveSerializable wrote. The file and asset methods report trouble by a false return, a null
 * result or a printed stack trace; only the stream copy declares IOException.
 */
package com.daltedex.phoneservice.utils;

import android.content.res.AssetManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
    private static final int COPY_FILE_BUFFER_LENGTH = 4096;

    /**
     * Returns false for an empty or missing asset folder, since list yields no names then. Each
     * entry that can be opened as a stream is treated as a file and copied into destFolderName. An
     * entry whose open throws is treated as a subfolder and copied recursively into a same-named
     * subfolder. The combined result stops the loop at the first failed copy.
     */
    public static boolean copyAssetsDir(AssetManager assetsMgr, String srcFolderName, String destFolderName, boolean overwriteDir) {
        boolean res = true;
        try {
            String fileNames[] = assetsMgr.list(srcFolderName);
            if (fileNames.length == 0) return false;
            File file = new File(destFolderName);

            if (!file.exists()) {
                // Created before the loop so copyAssetsFile can open output files directly inside
                // it; the mkdirs result is not checked.
                file.mkdirs();
            }

            for (String fileName : fileNames) {
                String subSrcFileName = srcFolderName + File.separator + fileName;
                try {
                    // opening fails for directories
                    InputStream is = assetsMgr.open(subSrcFileName);
                    // The stream only serves as the file-or-folder probe; copyAssetsFile opens its
                    // own.
                    is.close();
                    res &= copyAssetsFile(assetsMgr, subSrcFileName, destFolderName, overwriteDir);
                    if (!res) {
                        break;
                    }
                } catch (Exception ex) {
                    // For srcFolderName web and entry img, this gives destFolderName/img.
                    String subDestFileName = destFolderName + File.separator + subSrcFileName.substring(subSrcFileName.lastIndexOf(File.separator) + 1);
                    res &= copyAssetsDir(assetsMgr, subSrcFileName, subDestFileName, overwriteDir);
                    if (!res) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Writes the asset under its base name inside destFolderName. The substring starts at the last
     * separator and keeps it, so fonts/a.ttf copied into /d becomes /d//a.ttf. An existing file is
     * truncated and rewritten by FileOutputStream. Returns false on IOException.
     */
    public static boolean copyAssetsFile(AssetManager assetsMgr, String srcFileName, String destFolderName, boolean overwriteFile) {
        boolean res = true;
        try {
            InputStream fis = assetsMgr.open(srcFileName);
            try {
                FileOutputStream fos = new FileOutputStream(destFolderName + File.separator + srcFileName.substring(srcFileName.lastIndexOf(File.separator)));
                // The nested finally blocks close the output and then the input even when the copy
                // throws.
                try {
                    copyFile(fis, fos);
                } finally {
                    fos.close();
                }
            } finally {
                fis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /**
     * Does nothing when src is missing; it creates dst if absent and overwrites its contents
     * otherwise. Errors are only printed, so the caller cannot tell whether the copy happened.
     */
    public static void copyFile(File src, File dst) {
        if (!src.exists()) {
            return;
        }
        if (!dst.exists()) {
            try {
                dst.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);
            copyFile(fis, fos);
        } catch (FileNotFoundException fe) {
            fe.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies 4096 bytes at a time until read signals end of stream with -1, then flushes; the
     * streams stay open and belong to the caller.
     */
    public static void copyFile(InputStream ins, OutputStream os) throws IOException {
        byte[] buffer = new byte[COPY_FILE_BUFFER_LENGTH];
        int len = 0;
        while ((len = ins.read(buffer)) > 0) {
            os.write(buffer, 0, len);
        }
        os.flush();
    }

    /**
     * Returns the object written by saveSerializable, or null when the file is missing or
     * deserialization fails for any reason. After a failure the file is gone, so the next call
     * also returns null.
     */
    public static Object loadSerializable(String path) {
        Object o = null;
        ObjectInputStream oin = null;
        FileInputStream fin = null;
        File file = null;
        try {
            file = new File(path);
            if (file != null && file.exists()) {
                fin = new FileInputStream(file);
                oin = new ObjectInputStream(fin);
                o = oin.readObject();
            }
        } catch (IOException e) {
            // a file that cannot be read back is discarded
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (ClassNotFoundException e) {
            if (file != null && file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            if (file != null && file.exists()) {
                file.delete();
            }
        } finally {
            if (oin != null) {
                try {
                    oin.close();
                } catch (IOException e) {
                }
            }
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
        }
        return o;
    }

    /**
     * Deletes children depth-first before the directory itself, because File.delete fails on a
     * non-empty directory; a plain file is deleted directly.
     */
    public static void recurseDeleteDir(File dir) {
        if (dir.isDirectory()) {
            for (File file : dir.listFiles()) {
                recurseDeleteDir(file);
            }
        }
        dir.delete();
    }

    /**
     * Overwrites any existing file with the serialized object. An IOException, including one from
     * a non-serializable object, is swallowed and can leave a file that loadSerializable fails to
     * read and then deletes.
     */
    public static void saveSerializable(String path, Object o) {
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(o);
            oos.flush();
        } catch (IOException e) {
        } finally {
            // The object stream is closed before the file stream it wraps.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
