package com.vallera.podifi.android.client.whitelabel.lib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.SplashScreenActivity;
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.WhiteLabelMainActivity;
import com.vallera.podifi.android.client.whitelabel.lib.utils.ResourceItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import fragments.HomeFragment;

/**
 * Starts the app: the launcher in Robolectric, with the stand-ins of stubs/, followed to the main
 * screen, whose visible texts go to target/app-start.txt and its picture to target/app-start.png.
 * Run it with {@code mvn -B test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        final WhiteLabelMainActivity main = startMainScreen();
        final View root = main.getWindow().getDecorView();
        final List<String> texts = new ArrayList<>();
        final HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        texts.add("Hero images: " + home.heroImagesAdapter.getItemCount());
        collectTexts(root, texts);
        Files.write(Paths.get("target", "app-start.txt"), texts, StandardCharsets.UTF_8);
        final Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/app-start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Starts the launcher and the main screen it opens.
     *
     * @return the main screen, showing its first screen
     */
    public static WhiteLabelMainActivity startMainScreen() {
        final SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        final Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        final WhiteLabelMainActivity main = Robolectric.buildActivity(WhiteLabelMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Runs the main thread's tasks until the supplier gives a value, for at most ten seconds.
     *
     * @param supplier gives null until what is awaited has happened
     * @return the value
     */
    public static <T> T waitFor(final Supplier<T> supplier) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            final T value = supplier.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("Timed out");
    }

    /**
     * @return the fragment of the given type that the main screen shows, once resumed, or null
     */
    public static <T> T shown(final WhiteLabelMainActivity main, final Class<T> type) {
        final Object fragment = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        return type.isInstance(fragment) && ((androidx.fragment.app.Fragment) fragment).isResumed() ? type.cast(fragment) : null;
    }

    /**
     * @return the text view under the given view that shows the text, or null
     */
    public static View find(final View view, final String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                final View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Gives the device a location fix, as its location provider would, and runs what it starts.
     *
     * @return the fix
     */
    public static Location moveTo(final double latitude, final double longitude) {
        final Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        return fix;
    }

    /**
     * @return the item of the main screen's content with the given name
     */
    public static ResourceItem item(final WhiteLabelMainActivity main, final String name) {
        for (final ResourceItem item : main.app.contentCache.getSearchResults()) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError(name + " is not in the content");
    }

    private static void collectTexts(final View view, final List<String> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
