/*
 * Tests SdcardBackupAgent.restoreSdcardFile, which writes a restored stream to a path under
 * external storage. The helper writes the content to a temp file and passes it as a read-only
 * descriptor to an agent attached to the Robolectric application. The tests check that a normal
 * relative path is written, and that a path climbing above external storage writes nothing.
 */
package com.brirevan.ultraframework.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.backup.BackupAgent;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SdcardBackupAgentTest {

    static class Agent extends SdcardBackupAgent {
    }

    /**
     * Returns the file the path would name under external storage, whether or not the restore
     * wrote it.
     */
    private static File restore(String path, byte[] content) throws Exception {
        Agent agent = new Agent();
        // attach gives the agent its application context before it is used.
        agent.attach(RuntimeEnvironment.getApplication());
        File source = File.createTempFile("restore", ".bin");
        try (FileOutputStream out = new FileOutputStream(source)) {
            out.write(content);
        }
        // Left open: closing a descriptor under Robolectric needs java.io opened to reflection.
        agent.restoreSdcardFile(ParcelFileDescriptor.open(source, ParcelFileDescriptor.MODE_READ_ONLY),
                content.length, BackupAgent.TYPE_FILE, "sdcard", path, 0600, 0);
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void restoresAFileUnderExternalStorage() throws Exception {
        File restored = restore("notes/today.txt", "walk to school".getBytes());

        assertEquals("walk to school", new String(Files.readAllBytes(restored.toPath())));
    }

    @Test
    public void refusesAPathOutsideExternalStorage() throws Exception {
        // "../escape.txt" names a file in the parent of external storage.
        File target = restore("../escape.txt", "x".getBytes());

        assertFalse(target.exists());
        // Both checks resolve to the same file in the parent folder: once through the unnormalized
        // "..", once through getParentFile.
        assertFalse(new File(Environment.getExternalStorageDirectory().getParentFile(), "escape.txt").exists());
    }
}
