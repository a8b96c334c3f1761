package com.vallera.podifi.android.client.whitelabel.lib.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.sdk.model.Beacon;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.push.PushHolder;
import timber.log.Timber;
import v1.NotificationHelper;

/**
 * Scans for the content's beacons over Bluetooth LE and raises the push of each one found, once:
 * as a card while the app is in front, otherwise as a notification.
 */
public final class BeaconScanningService {

    /**
     * The message of {@link #scanHandler} that starts a scan.
     */
    public static final int START_SCAN = 1;

    /**
     * Receives each advertisement found by a scan.
     */
    public interface ScanResultListener {
        /**
         * @param device the advertising device
         * @param scanRecord the raw advertisement bytes
         * @param rssi the signal strength
         */
        void handleScanResult(BluetoothDevice device, byte[] scanRecord, int rssi);
    }

    public final WhiteLabelApplication app;
    /**
     * Starts a scan on message {@link #START_SCAN}.
     */
    public final Handler scanHandler;
    public final BeaconScanCallback scanCallback = new BeaconScanCallback(this::handleScanResult);
    /**
     * The uuids of the beacons whose push was raised.
     */
    public final Set<String> raised = new HashSet<>();

    /**
     * @param app the application
     */
    public BeaconScanningService(final WhiteLabelApplication app) {
        this.app = app;
        scanHandler = new Handler(Looper.getMainLooper(), message -> {
            if (message.what == START_SCAN) {
                startScan();
            }
            return true;
        });
    }

    /**
     * Starts a scan when the device has a Bluetooth LE scanner that is on.
     */
    @SuppressLint("MissingPermission")
    public void startScan() {
        final BluetoothManager manager = (BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager != null ? manager.getAdapter() : null;
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner == null) {
            Timber.i("No Bluetooth LE scanner to scan for beacons");
            return;
        }
        Timber.i("Scanning for beacons");
        scanner.startScan(scanCallback);
    }

    /**
     * Reads an iBeacon advertisement and raises the push of the content's beacon with its uuid.
     *
     * @param device the advertising device
     * @param scanRecord the raw advertisement bytes
     * @param rssi the signal strength
     */
    public void handleScanResult(final BluetoothDevice device, final byte[] scanRecord, final int rssi) {
        final String uuid = beaconUuid(scanRecord);
        if (uuid == null) {
            return;
        }
        final Beacon beacon = Beacon.get(uuid);
        // A beacon that is not in the content knows only its uuid.
        if (beacon.getSiteKey() == null || !raised.add(uuid)) {
            return;
        }
        Timber.i("Found beacon %s with rssi %s", uuid, rssi);
        final WhiteLabelMainActivity mainActivity = app.getMainActivityReference().get();
        if (mainActivity != null && app.appLifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            mainActivity.showPush(PushHolder.FACTORY.withRequireDialog(PushHolder.FACTORY.fromBeacon(beacon)));
        } else {
            final NotificationHelper helper = new NotificationHelper(app);
            helper.show(helper.buildNotification(beacon));
        }
    }

    /**
     * @param scanRecord the raw advertisement bytes
     * @return the uuid of the iBeacon advertised, null when the advertisement is none
     */
    static String beaconUuid(final byte[] scanRecord) {
        int index = 0;
        while (scanRecord != null && index + 1 < scanRecord.length && scanRecord[index] != 0) {
            final int length = scanRecord[index] & 0xff;
            // Manufacturer data: company id (2 bytes), 0x02 0x15, uuid (16), major, minor, power.
            if ((scanRecord[index + 1] & 0xff) == 0xff && length >= 25 && index + length < scanRecord.length
                    && scanRecord[index + 4] == 0x02 && scanRecord[index + 5] == 0x15) {
                final StringBuilder uuid = new StringBuilder();
                for (int i = 0; i < 16; i++) {
                    uuid.append(String.format(Locale.ROOT, "%02x", scanRecord[index + 6 + i]));
                    if (i == 3 || i == 5 || i == 7 || i == 9) {
                        uuid.append('-');
                    }
                }
                return uuid.toString();
            }
            index += length + 1;
        }
        return null;
    }
}
