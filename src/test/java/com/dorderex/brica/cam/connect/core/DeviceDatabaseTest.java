package com.dorderex.brica.cam.connect.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorderex.brica.cam.CameraApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeviceDatabaseTest {

    /** An Entry stored through the app's device DAO is read back from the "device_db" table. */
    @Test
    public void entryStoredThroughDeviceDaoIsReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectionService dao = CameraApplication.getDeviceDao(app).getEntityDao();
        Entry entry = new Entry();
        entry.key = "camera-1";
        dao.insert(entry);

        // a new session has an empty identity scope, so it reads the row from the database
        ConnectionService fresh = CameraApplication.getDeviceDatabase(app).newSession().getEntityDao();
        assertEquals("camera-1", fresh.load("camera-1").key);
        assertEquals(1, fresh.count());
        assertNull(fresh.load("camera-2"));
    }
}
