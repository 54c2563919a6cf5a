/*
 * Deletes a file, returning false when File.delete removes nothing.
 */
package com.briletec.core.support;

import java.io.File;

final class FileHelper {
    static boolean delete(File file) {
        return file.delete();
    }
}
