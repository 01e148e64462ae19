package com.ralvivex.main.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FileUtils {
    private FileUtils() {
    }

    /** Makes the file (empty) with its folders, if it is not there yet. */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        if (!file.exists() && !file.createNewFile()) throw new IOException("cannot make " + file);
        return file;
    }

    /** Copies the file over the target, which it replaces. */
    public static void copyFile(String from, String to) throws IOException {
        Files.copy(new File(from).toPath(), new File(to).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
