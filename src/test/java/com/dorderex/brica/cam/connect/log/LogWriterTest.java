package com.dorderex.brica.cam.connect.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LogWriterTest {
    private static final long DAY = 24 * 3600 * 1000L;

    /** Lines given to write() reach today's ants<date>.txt; logs more than 3 whole days old go. */
    @Test
    public void linesReachTodaysFileAndOldLogsGo() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "ants_log");
        dir.mkdirs();
        File old = new File(dir, "ants20000101.txt");
        File recent = new File(dir, "ants20000102.txt");
        old.createNewFile();
        recent.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 4 * DAY);
        recent.setLastModified(System.currentTimeMillis() - 3 * DAY - 3600 * 1000L);

        LogWriter writer = new LogWriter(true);
        writer.write("req:", "{\"msg_id\":257}");
        writer.write("response:", "{\"rval\":0}");

        File today = new File(dir, "ants" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        String text = "";
        for (int i = 0; i < 100 && !text.contains("{\"rval\":0}"); i++) {
            Thread.sleep(20);
            text = today.exists() ? new String(Files.readAllBytes(today.toPath()), "UTF-8") : "";
        }
        assertTrue(text, text.matches("\\[[-0-9 :]+\\]req:\\{\"msg_id\":257\\}\r\n\\[[-0-9 :]+\\]response:\\{\"rval\":0\\}\r\n"));
        assertFalse(old.exists());
        assertTrue(recent.exists());
    }
}
