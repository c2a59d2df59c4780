/*
 * Round-trips a HistoryWifiInfo holding an SSID and a pre-shared key through a real Parcel under
 * Robolectric, and checks that the copy read back matches the original.
 */
package com.hihonor.sceneservice.client.entity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class HistoryWifiInfoTest {
    @Test
    public void savedNetworkCrossesAParcelInOrder() {
        HistoryWifiInfo info = new HistoryWifiInfo();
        info.setSsid("home");
        info.setPreSharedKey("secret");
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Writing leaves the read position at the end of the data, so the parcel is rewound before
        // createFromParcel reads it.
        parcel.setDataPosition(0);
        HistoryWifiInfo back = HistoryWifiInfo.CREATOR.createFromParcel(parcel);
        // The objects are compared through their toString output, so only the fields that toString
        // prints are checked.
        assertEquals(info.toString(), back.toString());
    }
}
