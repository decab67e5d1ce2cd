package com.nake.modulebase.net.netlog;

import com.nake.modulebase.component.InternalProcess;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Writes debug lines to a log file in the app's files folder once initialised.
 */
public class Logan {
    private static File file;

    public static void init() {
        file = new File(InternalProcess.getInstance().getContext().getFilesDir(), "logan.log");
    }

    static void write(String msg) {
        if (file == null) return;
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(msg + "\n");
        } catch (IOException ignored) {
        }
    }
}
