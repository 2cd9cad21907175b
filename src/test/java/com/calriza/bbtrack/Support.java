/*
 * Static helpers shared by the Robolectric tests and imported with a static wildcard. backend()
 * lazily creates one BackendStandIn per JVM and points ApiConstants.baseUrl at it, and start, api
 * and register call it first so every request reaches it. Tests move between screens by clicking,
 * which runs the main looper, and by open, which builds whatever activity was started last.
 * Backend replies come back asynchronously, so waitUntil and message poll against a ten-second
 * deadline and idle the looper on each round so that posted callbacks run.
 */
package com.calriza.bbtrack;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.data.remote.api.ApiClient;
import app.data.remote.api.ApiService;
import app.data.remote.config.ApiConstants;
import app.data.remote.host.BackendStandIn;

import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.activty.SplashActivity;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** What the tests share: the backend stand-in, the app's start, waiting, clicks and messages. */
final class Support {
    /**
     * Created on first use and kept for every later test in the same JVM, so state such as
     * failWith carries over unless it is reset.
     */
    private static BackendStandIn backend;
    /**
     * Counts how many numbers newPhone has handed out, so that no two tests in a run collide on an
     * account.
     */
    private static int phones;

    static BackendStandIn backend() {
        if (backend == null) {
            try {
                backend = new BackendStandIn();
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            // Sets the base URL before returning the instance, so that anything calling backend()
            // first talks to this server.
            ApiConstants.baseUrl = backend.url();
        }
        return backend;
    }

    static String newPhone() {
        // Pre-increments before adding, so the first call gives 5320000001 and the second gives
        // 5320000002.
        return String.valueOf(5320000000L + ++phones);
    }

    static ApiService api() {
        backend();
        return ApiClient.getClient().create(ApiService.class);
    }

    /** Registers a user through the app's ApiService and gives its session token. */
    static String register(String name, String phone, String password) throws Exception {
        // Uses fixed values for everything except name, phone and password, and the "90" country
        // code must match what the screens select.
        return api().register("device", "en", "90", phone, name, "Lee", "android", password, "id")
                .execute().body().getData().getToken();
    }

    /** Starts the app from SplashActivity and opens the screen Continue starts. */
    static Activity start(String token) throws Exception {
        backend();
        if (token != null)
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("Token", token).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.buttonContinue));
        // Whether Continue starts LoginActivity or MainActivity depends on the stored token.
        return open(splash);
    }

    static MainActivity startMain(String token) throws Exception {
        MainActivity main = (MainActivity) start(token);
        // Waits until the avi view stops being visible, which is how MainActivity signals that its
        // initial load has finished.
        waitUntil(() -> main.findViewById(R.id.avi).getVisibility() != View.VISIBLE);
        return main;
    }

    /** Builds the activity that the given one started last. */
    static Activity open(Activity from) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        try {
            // Builds the class named in the intent's component and hands it the same intent, so
            // its extras are kept.
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Fragment shown(FragmentActivity activity) {
        // Idling first lets pending fragment transactions commit before the navigation host is
        // queried.
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    static void click(View view) {
        view.performClick();
        // Running the main looper after the click executes any work the click handler posted.
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until every backend call's reply is posted to the main looper, without running it yet. */
    static void replied() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // The sleep sits in the loop's update step; the loop ends as soon as no calls are running,
        // and it fails after ten seconds.
        for (long end = System.currentTimeMillis() + 10000; dispatcher.runningCallsCount() > 0; Thread.sleep(5))
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
    }

    static void waitUntil(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            // Idles before each check so that replies posted by background calls are run on the
            // main thread.
            idle();
            if (condition.getAsBoolean()) return;
            try {
                // The short sleep gives background threads time to make progress between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Waits for a message dialog and gives its text. */
    static String message() {
        // Waits for both conditions because an older dialog that has been dismissed can still be
        // the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the standard message view of the AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** Presses OK on the message shown. */
    static void ok() {
        // Clicks the positive button and then runs the looper, so the dialog is dismissed before
        // the next step.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE));
    }
}
