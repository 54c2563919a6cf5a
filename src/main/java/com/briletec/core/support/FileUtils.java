/*
 * File helpers: copy a bundled asset from the current activity to a file path, delete a path
 * through FileHelper, and test whether a path exists.
 */
package com.briletec.core.support;

import com.briletec.core.android.S5dActivity;
import com.briletec.core.errors.AppException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    /**
     * Copies in 1 KiB chunks and closes both streams after a full copy. Whenever it returns, it
     * returns true; failures come out as IOException.
     */
    private static boolean copyStream(InputStream input, File saveTo) throws IOException{
        OutputStream output = new FileOutputStream(saveTo);
        byte[] buf = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buf)) != -1) {
            output.write(buf, 0, bytesRead);
        }
        output.flush();
        output.close();
        input.close();
        return true;
    }

    public static boolean deleteFile(String target) {
        File file = new File(target);
        return FileHelper.delete(file);
    }

    public static boolean copyAsset(String assetSource, String sdCardTarget) {
        try {
            InputStream input = S5dActivity.current().getAssets().open(assetSource);
            // The target's parent directory must already exist, because FileOutputStream does not
            // create it. Any failure, including a missing asset, becomes an AppException that
            // names both paths.
            return input != null && copyStream(input, new File(sdCardTarget));
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new AppException("写出资源文件( "+ assetSource +"或"+ sdCardTarget);
        }
    }

    public static boolean fileExists(String filePath) {
        return new File(filePath).exists();
    }
}
