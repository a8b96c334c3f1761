/*
 * Static helpers for version checks. They compare the installed app's version name against a
 * required minimum, and test the device's API level against named Android releases.
 * isAtLeastMinimumVersion reads the version name through getVersionName, sanitizes it, parses both
 * strings with AppVersion.parse and compares them field by field. A missing value, an unparsable
 * version or an exception leaves the answer true, so a check that cannot be made does not block
 * the caller. The API level is read once into sdkInt, and every release check reads that field.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.vallera.podifi.android.client.whitelabel.lib.WhiteLabelApplication;

public final class AppVersionUtils {

    /**
     * Captured when the class loads. It is public and non-final, and every is...OrHigher method
     * compares against it rather than Build directly.
     */
    public static int sdkInt = Build.VERSION.SDK_INT;

    public static WhiteLabelApplication getWhiteLabelApplication(
            final Activity activity) {
        // The cast assumes the application object is a WhiteLabelApplication; any other type
        // throws ClassCastException.
        return (WhiteLabelApplication) activity.getApplication();
    }

    public static WhiteLabelApplication getWhiteLabelApplicationFromContext(
            final Context context) {
        // A null context returns null instead of throwing.
        if(context != null)
            return (WhiteLabelApplication) context.getApplicationContext();
        return null;
    }

    /**
     * Check if the installed app version is at least the given minimum version.
     * @param appVersion minimum required version.
     * @return true if installed app version is at least minimum version.
     */
    public static boolean isAtLeastMinimumVersion(final String appVersion, final WhiteLabelApplication whiteLabelApplication) {
        timber.log.Timber.d("Version: %s", appVersion);
        // Starts true, so a null minimum, a version that fails to parse on either side, or an
        // exception all count as meeting the minimum.
        boolean result = true;
        if (appVersion != null ) {
            try {
                final AppVersion current =
                        AppVersion.parse(StringUtils.sanitize(AppVersionUtils.getVersionName(whiteLabelApplication)));
                final AppVersion minimum = AppVersion.parse(appVersion);
                if (current != null && minimum != null) {
                    // Example: installed 2.4.0 against minimum 2.3.9 is decided by minor 4 > 3 and
                    // gives true. Installed 2.4.0 against 2.4.1 gives false.
                    result = current.compareTo(minimum) >= 0;
                }
                timber.log.Timber.d("Compared %s >= %s = %s", current, minimum, result);
            } catch (Exception e) {
                timber.log.Timber.e(e, "failed to check if has minimum version");
            }
        }
        return result;
    }

    public static boolean isLollipopOrHigher() {
        return sdkInt >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrHigher() {
        return sdkInt >= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid10OrHigher() {
        return sdkInt >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid11OrHigher() {
        return sdkInt >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid13OrHigher() {
        return sdkInt >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * A three-part numeric version, ordered by major, then minor, then patch.
     */
    public static final class AppVersion implements Comparable<AppVersion> {
        public final int major;
        public final int minor;
        public final int patch;

        public AppVersion(int major, int minor, int patch) {
            this.major = major;
            this.minor = minor;
            this.patch = patch;
        }

        public static AppVersion parse(final String versionName) {
            AppVersion result = null;
            if (versionName != null) {
                final String[] split = versionName.split("\\.");
                if (split.length != 3) {
                    timber.log.Timber.e("Version creation failed for: %s as it is not conforming to major.minor.patch format", versionName);
                } else {
                    try {
                        final int major = Integer.parseInt(split[0]);
                        final int minor = Integer.parseInt(split[1]);
                        final int patch = Integer.parseInt(split[2]);
                        result = new AppVersion(major, minor, patch);
                    } catch(Exception e) {
                        timber.log.Timber.e(e, "Version creation failed for: %s", versionName);
                    }
                }
            }
            return result;
        }

        @Override
        public int compareTo(final AppVersion that) {
            // The first differing field decides the order. Later fields matter only when the
            // earlier ones tie, so 1.10.0 sorts after 1.9.5.
            if (this.major != that.major) {
                return Integer.compare(this.major, that.major);
            } else if (this.minor != that.minor) {
                return Integer.compare(this.minor, that.minor);
            } else if (this.patch != that.patch) {
                return Integer.compare(this.patch, that.patch);
            } else {
                return 0;
            }
        }

        @Override
        public String toString() {
            // Produces text such as "Version: 1.2.3", which is what the comparison log shows.
            return String.format("Version: %s.%s.%s", major, minor, patch);
        }
    }

    public static String getVersionName(Application app) {
        final String packageName = app.getPackageName();
        String versionName;
        try {
            // Flags 0 asks for no extra package details beyond the basic info.
            PackageInfo packageInfo = app.getPackageManager().getPackageInfo(packageName, 0);
            // String.valueOf turns a null versionName into the text "null", not a null reference.
            versionName = String.valueOf(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            timber.log.Timber.w(e, "Could not find name for appid");
            versionName = null;
        }
        // A missing package falls back to "0.x". AppVersion.parse rejects that because it has only
        // two parts, so the minimum check then returns true.
        if(versionName == null) {
            versionName = "0.x";
        }
        return versionName;
    }
}
