/*
 * Two independent reads with no cached state: each call queries the framework property or the
 * kernel's input node again. Either read falls back to closed (false) when its source is missing
 * or unreadable.
 */
package com.brirevan.utils;

import android.os.SystemProperties;

import com.brirevan.ultraframework.hall.HallSensorManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * State of the camera cover's hall sensor: as the framework reports it (a system property), and as
 * the kernel's hall input device holds it ("state" node of the device HallSensorManager finds).
 * Both read "1" when the cover is open.
 */
public class HallUtil {

    private static final String HALL_STATE_PROPERTY = "sys.hall.state";

    public static boolean hallOpen() {
        // Only the exact text "1" counts as open, so an unset property or any other value gives
        // false.
        return "1".equals(SystemProperties.get(HALL_STATE_PROPERTY));
    }

    /**
     * False when no hall input device is found or its node can't be read.
     */
    public static boolean kernelHallOpen() {
        String path = HallSensorManager.findHallInputPath();
        // An empty path means no hall input device was found, so there is no node to read.
        if (path.isEmpty()) {
            return false;
        }
        // Try-with-resources closes the reader on every path, including the IOException one.
        try (BufferedReader reader = new BufferedReader(new FileReader(new File("sys/" + path, "state")))) {
            String line = reader.readLine();
            // Only the first line counts, trimmed of surrounding whitespace such as the trailing
            // newline, and an empty node gives false.
            return line != null && line.trim().equals("1");
        } catch (IOException e) {
            return false;
        }
    }

    private HallUtil() {
    }
}
