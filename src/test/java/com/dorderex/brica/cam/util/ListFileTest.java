package com.dorderex.brica.cam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dorderex.brica.cam.entity.CameraInfo;
import com.dorderex.brica.cam.entity.UploadMsgCollect;
import com.dorderex.brica.cam.entity.UploadOperationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ListFileTest {

    /** The upload list written by ListFileWriter is read back record for record; none yet reads null. */
    @Test
    public void writtenRecordsAreReadBack() {
        Context app = RuntimeEnvironment.getApplication();
        assertNull(new ListFileReader().readList(app, "goactionupload"));

        UploadMsgCollect record = new UploadMsgCollect();
        CameraInfo camera = new CameraInfo();
        camera.setCameraMAC("NVT_CAM");
        record.setCameraInfo(camera);
        UploadOperationEntity op = new UploadOperationEntity();
        op.setPicSize("1920x1080 30P 16:9");
        List<UploadOperationEntity> ops = new ArrayList<UploadOperationEntity>();
        ops.add(op);
        record.setOperationList(ops);
        List<UploadMsgCollect> list = new ArrayList<UploadMsgCollect>();
        list.add(record);
        list.add(new UploadMsgCollect());
        new ListFileWriter().writeList(app, list, "goactionupload");

        List<UploadMsgCollect> read = new ListFileReader().readList(app, "goactionupload");
        assertEquals(2, read.size());
        assertEquals(record.toString(), read.get(0).toString());
        assertEquals(new UploadMsgCollect().toString(), read.get(1).toString());

        // a list holding anything but records is not read
        List<Object> other = new ArrayList<Object>();
        other.add(new java.util.HashMap<String, String>());
        new ListFileWriter().writeList(app, other, "goactionupload");
        assertNull(new ListFileReader().readList(app, "goactionupload"));
    }
}
