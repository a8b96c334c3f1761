/*
 * Starts the beacon scan through the service's handler, hands every registered scan callback two
 * results built by hand, and checks the notifications that follow. One result has no scan record.
 * The other carries a 30-byte advertisement of a beacon that the content knows. The main looper is
 * idled after the start and again after the results, so what each step posts has run before the
 * next.
 */
package com.vallera.podifi.android.client.whitelabel.lib.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeaconScanningServiceTest {

    @Test
    public void scannedBeaconOfTheContentShowsItsPushAndAResultWithoutRecordNothing() {
        final WhiteLabelApplication app = (WhiteLabelApplication) RuntimeEnvironment.getApplication();
        final BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The shadow adapter is turned on before START_SCAN is sent.
        shadowOf(adapter).setEnabled(true);
        final BeaconScanningService service = app.beaconScanningService;
        // The scan starts as a START_SCAN message to the service's own handler; the idle below
        // runs it and what it posts.
        service.scanHandler.sendMessage(Message.obtain(service.scanHandler, BeaconScanningService.START_SCAN));
        shadowOf(Looper.getMainLooper()).idle();

        // Flags, then an iBeacon advertisement of the centro site's beacon, major 1, minor 1.
        final byte[] advertisement = new byte[30];
        final byte[] head = {0x02, 0x01, 0x06, 0x1a, (byte) 0xff, 0x4c, 0x00, 0x02, 0x15};
        final byte[] uuid = {(byte) 0xf7, (byte) 0x82, 0x6d, (byte) 0xa6, 0x4f, (byte) 0xa2, 0x4e, (byte) 0x98,
            (byte) 0x80, 0x24, (byte) 0xbc, 0x5b, 0x71, (byte) 0xe0, (byte) 0x89, 0x3e};
        // head fills bytes 0 to 8 and uuid fills bytes 9 to 24.
        System.arraycopy(head, 0, advertisement, 0, head.length);
        System.arraycopy(uuid, 0, advertisement, head.length, uuid.length);
        // These five bytes fill offsets 25 to 29, the rest of the 30-byte array.
        System.arraycopy(new byte[] {0x00, 0x01, 0x00, 0x01, (byte) 0xc5}, 0, advertisement, 25, 5);
        // parseFromBytes turns the raw bytes into a ScanRecord; the result carries RSSI -60 and
        // timestamp 0.
        final ScanResult result = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:55"),
                ScanRecord.parseFromBytes(advertisement), -60, 0L);
        // A result without a scan record comes first and shows nothing.
        final ScanResult noRecord = new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:66"), null, -70, 0L);
        // Each callback the service registered gets both results, the one without a record first.
        // With no callback registered, the loop does nothing and the count check below fails.
        for (final ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, noRecord);
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        shadowOf(Looper.getMainLooper()).idle();

        final List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // One notification in all, so the result without a record added none.
        assertEquals(1, shown.size());
        assertEquals("Half price on any wash today", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
    }
}
