/*
 * Receives Android Bluetooth LE scan callbacks and logs scan failures, batch notices and each
 * advertised service UUID. Each single scan result is forwarded to one ScanResultListener as the
 * device, the raw advertisement bytes and the signal strength. Batch results are only logged and
 * are not forwarded.
 */
package com.vallera.podifi.android.client.whitelabel.lib.bluetooth;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;

import com.vallera.podifi.android.client.whitelabel.lib.bluetooth.BeaconScanningService.ScanResultListener;

import java.util.List;

import timber.log.Timber;

public final class BeaconScanCallback extends ScanCallback {
    /**
     * Must be non-null, because onScanResult calls it without a check for every result.
     */
    public final ScanResultListener listener;

    public BeaconScanCallback(ScanResultListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);

        Timber.w("Scanning failed with error code: " + errorCode);
    }

    @Override
    public final void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);

        Timber.i("Batch scan results!");
    }

    @Override
    public final void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);

        final ScanRecord scanRecord = result.getScanRecord();
        // getServiceUuids gives null when the advertisement lists no service UUIDs, so both nulls
        // are checked before looping.
        if (scanRecord != null && scanRecord.getServiceUuids() != null) {
            for (ParcelUuid serviceUuid : scanRecord.getServiceUuids()) {
                Timber.i("Parcel uuid: " + serviceUuid.toString());
            }
        } else {
            Timber.i("Scanrecord is null or scanrecord service uuids are null");
        }

        // The listener gets the whole advertisement bytes, not just the UUIDs logged above, or null
        // without a record.
        listener.handleScanResult(result.getDevice(), scanRecord != null ? scanRecord.getBytes() : null, result.getRssi());
    }
}
