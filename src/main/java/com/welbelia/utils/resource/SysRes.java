/*
 * Stateless static helpers called from UI code for view visibility, the soft keyboard and cursor,
 * window brightness, locale-based choice among content variants, device and app info, email and
 * placeholder-string checks, and starting mail and app-store intents. The only shared state is a
 * weak map from each ViewPager to its auto-advance Runnable, so calling startSwitchViewPager again
 * on the same pager replaces the earlier timer instead of adding a second. Several helpers catch
 * and print exceptions and then return an empty string or do nothing, rather than throwing.
 */
package com.welbelia.utils.resource;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

/**
 * Static helpers for views, the soft keyboard, language choice, device info and validation.
 */
public class SysRes {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    /**
     * Weak keys let an otherwise unreferenced pager leave the map; each value reaches its pager
     * only through a WeakReference, so it does not keep its own key alive.
     */
    private static final Map<ViewPager, Runnable> sSwitchers = new WeakHashMap<>();

    public static void setVisibleOrGone(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** True when the string holds a usable value: not null, blank, "null" or "N/A". */
    public static boolean isNotNAstring(String str) {
        if (str == null) return false;
        // The input is trimmed before the case-insensitive checks, so "  n/a " also counts as not
        // usable.
        String s = str.trim();
        return !s.isEmpty() && !"null".equalsIgnoreCase(s) && !"N/A".equalsIgnoreCase(s);
    }

    /** Logs where the call came from; full = the whole stack. */
    public static void showMethodPathInLogCat(String tag, boolean full) {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        if (full) {
            // The full trace also lists this helper's own frame at the top.
            Log.d(tag, Log.getStackTraceString(new Throwable()));
        } else if (stack.length > 1) {
            // Frame 1 is the caller of this method; frame 0 is this method.
            Log.d(tag, "at " + stack[1]);
        }
    }

    /** Simplified Chinese (zh_CN), traditional Chinese (other zh) or else English. */
    public static <T> T chooseContentAccordingToLanguageMode(Locale locale, T simplifiedChinese, T traditionalChinese, T english) {
        // A null locale falls through to the English variant.
        if (locale != null && "zh".equals(locale.getLanguage())) {
            return isSimplified(locale) ? simplifiedChinese : traditionalChinese;
        }
        return english;
    }

    static boolean isSimplified(Locale locale) {
        // Either country CN or an explicit Hans script counts as simplified, so zh_TW gives
        // traditional but zh-Hans-TW gives simplified.
        return "CN".equals(locale.getCountry()) || "Hans".equals(locale.getScript());
    }

    public static void showSoftInputOrNot(EditText editText, boolean show) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            // Focus is requested first because the input method shows the keyboard for the view
            // that holds focus.
            editText.requestFocus();
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** Sets the text and puts the cursor at its end. */
    public static void resetEtText(EditText editText, String text) {
        editText.setText(text);
        // The selection index equals the text length, so the caret sits after the last character;
        // null text leaves an empty field with the caret at 0.
        editText.setSelection(editText.getText().length());
    }

    public static String getDeviceInfo(Context context) {
        // Stays empty when the package lookup fails, and the result then ends in "App ".
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The result has the shape "Android <release>; <maker> <model>; App <versionName>".
        return "Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; App " + version;
    }

    public static boolean isEmailStrValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /** First non-loopback address of this device ("" when there is none). */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and addresses are walked in enumeration order and the first match is
            // returned, so with several active networks that order decides the result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    // Skips loopback addresses and addresses of the other family: with useIPv4
                    // true only Inet4Address passes, and with false only the rest pass.
                    if (addr.isLoopbackAddress() || (addr instanceof Inet4Address) != useIPv4) continue;
                    String host = addr.getHostAddress();
                    // IPv6 text can end in a "%" zone suffix, which is cut off, so "fe80::1%wlan0"
                    // becomes "fe80::1".
                    int zone = host.indexOf('%');
                    return zone < 0 ? host : host.substring(0, zone);
                }
            }
        } catch (Exception e) {
            // A failure while listing ends in the empty string below, and so does finding no
            // match.
            e.printStackTrace();
        }
        return "";
    }

    /** Moves the pager to its next page (wrapping round) every millis ms. */
    public static void startSwitchViewPager(final ViewPager viewPager, final int millis) {
        // Cancels this pager's earlier switcher, if any, so only one timer runs per pager.
        Runnable old = sSwitchers.remove(viewPager);
        if (old != null) viewPager.removeCallbacks(old);
        final WeakReference<ViewPager> pagerRef = new WeakReference<>(viewPager);
        Runnable switcher = new Runnable() {
            @Override
            public void run() {
                ViewPager pager = pagerRef.get();
                // Ends the cycle once the pager has been collected.
                if (pager == null) return;
                PagerAdapter adapter = pager.getAdapter();
                // With no adapter or fewer than two pages the runnable returns without reposting,
                // so the cycle stops until start is called again.
                if (adapter == null || adapter.getCount() < 2) return;
                // The modulo wraps the last page to the first: with 3 pages, item 2 moves to
                // (2+1)%3 = 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
                // Reposts itself, so the pager keeps advancing every millis ms.
                pager.postDelayed(this, millis);
            }
        };
        sSwitchers.put(viewPager, switcher);
        // The first move comes after one full delay, not at once.
        viewPager.postDelayed(switcher, millis);
    }

    public static void setWindowBrightnessOverrideFull(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL);
    }

    public static void setWindowBrightnessOverrideNone(Activity activity) {
        setBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
    }

    private static void setBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // FULL forces maximum brightness for this window only; NONE removes the override so the
        // system setting applies again.
        lp.screenBrightness = brightness;
        activity.getWindow().setAttributes(lp);
    }

    public static String getDeviceUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void sendEmail(Context context, String address, String subject, String body, String cc) {
        // A null address gives a bare "mailto:", so the mail app opens with no recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address == null ? "" : address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // EXTRA_CC takes an array of addresses, so cc goes in as a one-element array; a null or
        // empty cc adds nothing.
        if (!TextUtils.isEmpty(cc)) intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When no mail app handles the intent, the exception is printed and nothing else
            // happens.
            e.printStackTrace();
        }
    }

    /** Opens the installed app, or its store page when it is not installed. */
    public static void openAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A null launch intent means the package is not installed or has no launcher activity, so
        // the store's details page is opened instead.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        // NEW_TASK lets a context that is not an activity start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // When nothing handles the market scheme, the same details page is opened over https
            // in a browser.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static float getDpDimen(Context context, int dp) {
        // Converts dp to pixels using the display density; at density 2.0, 16 dp gives 32.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
