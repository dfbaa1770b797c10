package com.dorderex.brica.cam.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WifiHelperTest {

    /** The model is the SSID of the Wi-Fi the phone is on; its marker chooses the connect mode. */
    @Test
    public void modelFromTheWifiChoosesTheConnectMode() {
        Context app = RuntimeEnvironment.getApplication();
        WifiHelper helper = new WifiHelper(app);
        assertFalse(helper.isConnectable());
        assertNull(helper.getModel());

        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("NVT_58A2");
        shadowOf(info).setLinkSpeed(72);
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(info);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertTrue(helper.isConnectable());
        assertEquals("NVT_58A2", helper.getModel());
        assertEquals("\"NVT_58A2\"", helper.getSsid());
        assertEquals(72, helper.getLinkSpeed());
        assertEquals(8, helper.getCameraType(helper.getModel().toUpperCase()));
        assertEquals(1, helper.getCameraType("CDR-1080P"));
        assertEquals(30, helper.getCameraType("ICATCH_CAM"));
        assertEquals(7, helper.getCameraType("BPRO5_CAM"));
        assertEquals(7, helper.getCameraType(""));
    }
}
