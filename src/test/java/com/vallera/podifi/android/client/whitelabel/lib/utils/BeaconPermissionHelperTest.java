/*
 * Robolectric tests of the permission flow on the main screen: location first, then notifications,
 * then Bluetooth scan. The helper answer consumes each request in order and replies as the system
 * would. The first test grants location and scan but refuses notifications while Bluetooth is not
 * enabled, and expects a snackbar whose action opens the Bluetooth settings. The second turns on
 * rationales, so cards appear that allow taps through; it checks that a BLE scan starts only once
 * scan is granted, and that with location off a snackbar opens the location settings.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeaconPermissionHelperTest {

    @Test
    public void grantedLocationRefusedNotificationsGrantedScanRemindBluetoothIsOffWhoseSettingsOpen() {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        // Location mode is on here, so the only reminder left at the end concerns Bluetooth, which
        // this test never enables.
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);

        // Fine and coarse location are asked for together and in this order, because answer
        // compares the arrays exactly.
        answer(main, PackageManager.PERMISSION_GRANTED, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        answer(main, PackageManager.PERMISSION_DENIED, Manifest.permission.POST_NOTIFICATIONS);
        // No rationale flag is set in this test, so the scan request follows the refused
        // notifications with no card in between.
        answer(main, PackageManager.PERMISSION_GRANTED, Manifest.permission.BLUETOOTH_SCAN);

        final TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.EE_BLUETOOTH_SETTINGS_DENIED_REMINDER_MESSAGE), snackbar.getText().toString());
        // Tapping the snackbar action must start the Bluetooth settings screen.
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void theRationaleCardsAllowAsksTheSystemWhoseAnswerGoesOnThenTheLocationSettingsOpen() {
        final ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Both rationale flags are set, so allow must find a card titled for each permission
        // before its request comes.
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true);
        packageManager.setShouldShowRequestPermissionRationale(Manifest.permission.BLUETOOTH_SCAN, true);
        final BluetoothAdapter adapter = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class).getAdapter();
        // Bluetooth is enabled, so the last reminder concerns only location, which is switched off
        // below.
        shadowOf(adapter).setEnabled(true);
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        Settings.Secure.putInt(main.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

        // Refusing location does not end the flow: the notifications card still follows.
        answer(main, PackageManager.PERMISSION_DENIED, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        allow(main, R.string.EE_POST_NOTIFICATIONS_PERMISSIONS_TITLE);
        answer(main, PackageManager.PERMISSION_DENIED, Manifest.permission.POST_NOTIFICATIONS);
        allow(main, R.string.EE_BLUETOOTH_SCAN_PERMISSIONS_TITLE);
        // There are no scan callbacks before the grant and exactly one after it, so granting scan
        // starts a single BLE scan.
        assertEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
        answer(main, PackageManager.PERMISSION_GRANTED, Manifest.permission.BLUETOOTH_SCAN);
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        final TextView snackbar = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(main.getString(R.string.EE_LOCATION_SETTINGS_DENIED_REMINDER_MESSAGE), snackbar.getText().toString());
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    /**
     * Checks that the rationale card with the title shows and taps its action.
     */
    private static void allow(final WhiteLabelMainActivity main, final int title) {
        // The title is read from the lower card, so the card must be on screen when allow is
        // called.
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.notification_card_lower_title_textview)).getText().toString());
        main.findViewById(R.id.notification_card_lower_left_button).performClick();
        // Two seconds of main-looper time pass, so anything the tap posted has run before answer
        // looks for the next request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Checks that the permissions were asked for last and answers the request as the system does.
     */
    private static void answer(final WhiteLabelMainActivity main, final int result, final String... permissions) {
        // This consumes the next recorded start-for-result, so successive calls check the requests
        // one by one in the order they were made.
        final Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertArrayEquals(permissions, request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only grants are recorded on the shadow application, so later permission checks see
            // them; a denial leaves the permission state unchanged.
            shadowOf(main.getApplication()).grantPermissions(permissions);
        }
        final int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        // Like the system's reply, this carries the names and one result per name, so results is
        // as long as permissions.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // The app's result handling runs on the main looper before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
