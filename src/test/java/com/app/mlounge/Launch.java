/*
 * A single Robolectric test that drives the app from the command line. It builds an intent from -D
 * properties, starts the screen, taps the listed views one by one, and prints a text dump of the
 * screen after each step. start, settle, printScreen and describe call one another: start settles
 * and prints, and printScreen starts any screen the step opened, so a chain of screens is
 * followed.
 */
package com.app.mlounge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): Robolectric plays Android's part. It starts -Dactivity with the -Dextra.*
 * properties, lets its work settle, taps each id of -Dclick (or "restart": a new start of the same
 * screen) and prints the screen after each step, and then any screen that the step started.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    /**
     * How many toasts have been printed, so each toast is printed once even though ShadowToast
     * keeps returning the latest one.
     */
    private static int toastsShown;

    @Test
    public void run() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(),
                Class.forName("com.app.mlounge." + System.getProperty("activity", "GameDetailsActivity")));
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                String value = System.getProperty(key);
                if (value.equals("true") || value.equals("false")) {
                    // Strips the six-letter "extra." prefix. Exactly "true" or "false" becomes a
                    // boolean extra, so -Dextra.download_mode=true gives a boolean, while any
                    // other value, numbers included, stays a string.
                    intent.putExtra(key.substring(6), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key.substring(6), value);
                }
            }
        }
        Activity activity = start(intent);
        for (String click : System.getProperty("click", "").split(",")) {
            // An unset -Dclick splits into one empty string, which is skipped here, so only the
            // start is printed.
            if (click.isEmpty()) {
                continue;
            }
            System.out.println("\n>> " + click);
            if (click.equals("restart")) {
                activity.finish();
                activity = start(intent);
                continue;
            }
            // A name with no id resource makes getIdentifier return 0.
            View view = activity.findViewById(activity.getResources()
                    .getIdentifier(click, "id", activity.getPackageName()));
            // A tap is made only on a view that is shown and enabled. Otherwise the reason is
            // printed and the screen is still dumped.
            if (view == null || !view.isShown()) {
                System.out.println("   not on screen");
            } else if (!view.isEnabled()) {
                System.out.println("   disabled: the tap does nothing");
            } else {
                view.performClick();
                settle(activity);
            }
            printScreen(activity);
        }
    }

    /** Creates the activity; one that finishes in onCreate goes no further, as on Android. */
    static Activity start(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).create();
        // Even a screen that finished is settled and printed, so its toast and finishing state
        // still show.
        if (!controller.get().isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        settle(controller.get());
        printScreen(controller.get());
        return controller.get();
    }

    /** Runs the main looper until the screen stays the same for a second, at most 15 s. */
    static void settle(Activity activity) throws InterruptedException {
        String last = "";
        // Trace: if the dump last changes 300 ms in, the loop ends about 1.3 s in; a screen that
        // keeps changing stops at 15 s.
        long end = System.currentTimeMillis() + 15000;
        for (long stableSince = System.currentTimeMillis();
             System.currentTimeMillis() - stableSince < 1000 && System.currentTimeMillis() < end; ) {
            // Runs posted main-looper work, then sleeps so background threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            StringBuilder screen = new StringBuilder();
            describe(activity.findViewById(android.R.id.content), screen);
            if (!screen.toString().equals(last)) {
                last = screen.toString();
                stableSince = System.currentTimeMillis();
            }
        }
    }

    static void printScreen(Activity activity) throws Exception {
        StringBuilder screen = new StringBuilder("\n== " + activity.getClass().getSimpleName() + " ==\n");
        describe(activity.findViewById(android.R.id.content), screen);
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            screen.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        screen.append("finishing: ").append(activity.isFinishing()).append('\n');
        System.out.print(screen);
        // An activity started by this step is started and printed in turn. The returned screen is
        // dropped, so later taps still go to the earlier screen.
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            System.out.println("started: " + started.getComponent().getShortClassName()
                    + " " + started.getExtras());
            start(started);
        }
    }

    /** Each shown view of the screen's content that has an id, and each shown text without one. */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // The content frame has an id but is left out, so only its contents are listed.
        boolean named = view.getId() != View.NO_ID && view.getId() != android.R.id.content;
        if (named || view instanceof TextView) {
            // A text view without an id is labelled by its class name, and buttons, being
            // TextViews, print their text too.
            out.append(named ? view.getResources().getResourceEntryName(view.getId())
                    : view.getClass().getSimpleName());
            if (view instanceof TextView) {
                out.append(": ").append(((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                out.append(" [").append(((ViewGroup) view).getChildCount()).append(" children]");
            }
            out.append(view.isEnabled() ? "" : " (disabled)").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
