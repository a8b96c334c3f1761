/*
 * A Robolectric test, run in native graphics mode so that bitmaps really encode and decode, that
 * ImagePicker returns a photo taken with the camera as a Bitmap. It registers a fake camera for
 * the capture intent and calls pickImage. It then reads the output Uri from the chooser's first
 * initial intent and writes a 4x3 PNG there, as the camera would. Finally it delivers the chooser
 * result and checks the size of the bitmap passed to the callback.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.vallera.podifi.android.client.whitelabel.lib.AppStart;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePickerTest {

    @Test
    public void photoTakenWithTheCameraComesBackAsABitmap() throws IOException {
        final WhiteLabelMainActivity main = AppStart.startMainScreen();
        final ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Both the camera feature and an activity that resolves the capture intent are set up, so
        // the picker can offer a camera intent in the chooser.
        shadowOf(main.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // A one-element array lets the lambda store the bitmap, because captured locals must be
        // effectively final.
        final Bitmap[] picked = new Bitmap[1];

        new ImagePicker(main, new PermissionUtils(main), main::getActivityResultRegistry, new FileUriProvider(main))
                .pickImage(bitmap -> {
                    picked[0] = bitmap;
                    // The callback has a Kotlin function type, so it must return Unit.
                    return kotlin.Unit.INSTANCE;
                });
        final Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        final Parcelable[] cameras = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        // The Uri the picker asked the camera to write to is taken from the first initial intent.
        final Uri output = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera app writes its photo where it was asked to.
        try (OutputStream out = main.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result intent is empty, so the bitmap can only come from the file written at the
        // output Uri.
        shadowOf(main).receiveResult(chooser, Activity.RESULT_OK, new Intent());
        // The result handling runs on the main looper before the size is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, picked[0].getWidth());
        assertEquals(3, picked[0].getHeight());
    }
}
