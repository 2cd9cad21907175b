/*
 * Tests MainActivity's talk and settings tabs against the shared backend: looking up a phone
 * number, sending a tracking request, logging out, deleting the account and opening the terms of
 * use. Each test registers fresh users with distinct numbers from newPhone, opens MainActivity
 * with one user's token through startMain, then selects a bottom-navigation item. Screens shown in
 * the navigation host are read with shown, dialog fragments by their tag, and messages through
 * Support.message and ok.
 */
package com.calriza.bbtrack;

import static com.calriza.bbtrack.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.calriza.bbtrack.activty.LoginActivity;
import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.fragment.followReq.FollowReqListFragment;
import com.calriza.bbtrack.fragment.settings.UserTermFragment;
import com.calriza.bbtrack.fragment.talk.TalkReqFragment;
import com.calriza.bbtrack.fragment.talk.TalkUserFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TalkTest {

    /**
     * This open(String, int) takes priority over the statically imported Support.open, which is
     * why later tests call Support.open by its full name.
     */
    private static MainActivity open(String token, int item) throws Exception {
        MainActivity main = startMain(token);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        // Idles so that the selected tab's fragment is committed before the test touches its
        // views.
        shown(main);
        return main;
    }

    private static void find(MainActivity main, String phone) {
        ((CountryCodePicker) main.findViewById(R.id.countryCode)).setCountryForPhoneCode(90);
        ((EditText) main.findViewById(R.id.editTextPhone)).setText(phone);
        // The lookup form sits in the tab's fragment, but its views are reached through the
        // activity's view tree.
        click(main.findViewById(R.id.buttonSubmit));
    }

    private static TalkUserFragment findUser(MainActivity main, String phone) {
        find(main, phone);
        // Lookup needs a backend reply, so the test waits until the navigation host shows
        // TalkUserFragment.
        waitUntil(() -> shown(main) instanceof TalkUserFragment);
        return (TalkUserFragment) shown(main);
    }

    @Test
    public void registeredNumberOpensTheUser() throws Exception {
        String phone = newPhone();
        register("Bob", phone, "p");
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_talk);
        TalkUserFragment user = findUser(main, phone);
        assertEquals("Bob", ((TextView) user.getView().findViewById(R.id.textViewName)).getText().toString());
        // The phone label is the country code, a space, and the number that was typed.
        assertEquals("90 " + phone, ((TextView) user.getView().findViewById(R.id.textViewPhone)).getText().toString());
    }

    @Test
    public void unknownNumberOpensRequestDialogThatOkAndCloseDismiss() throws Exception {
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_talk);
        // Runs the same lookup twice, once closing the dialog with OK and once with the close
        // icon, each time with a fresh unknown number.
        for (int control : new int[]{R.id.buttonOk, R.id.imageViewClose}) {
            find(main, newPhone());
            waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof TalkReqFragment);
            DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
            click(dialog.getDialog().findViewById(control));
            // A null result shows that the control dismissed and removed the dialog fragment.
            assertNull(main.getSupportFragmentManager().findFragmentByTag(""));
        }
    }

    @Test
    public void emptyPhoneOrOfflineIsRefused() throws Exception {
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_talk);
        // An empty number is refused with a message, and the test then presses OK to clear it.
        find(main, "");
        assertEquals("Enter phone number", message());
        ok();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null makes ConnectivityManager report no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        find(main, newPhone());
        assertEquals("You have not any internet connection", message());
    }

    @Test
    public void trackingRequestIsSentThenListedOrRefused() throws Exception {
        String phone = newPhone();
        register("Bob", phone, "p");
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_talk);
        click(findUser(main, phone).getView().findViewById(R.id.buttonSubmit));
        assertEquals("Your Tracking Request has been sent,awaiting approval,We'il let you know", message());
        ok();
        FollowReqListFragment list = (FollowReqListFragment) shown(main);
        // After the request is sent, the app navigates to the follow list with 2 under "Follow".
        assertEquals(2, list.getArguments().getInt("Follow"));
        ListView listView = list.getView().findViewById(R.id.listFollow);
        // The list adapter is set only after the backend replies, so the test waits before reading
        // row 0.
        waitUntil(() -> listView.getAdapter() != null);
        assertEquals(phone, ((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.textViewPhone)).getText().toString());

        // Going back returns to TalkUserFragment for the same user, so sending a second time hits
        // the duplicate-request refusal.
        main.onBackPressed();
        click(((TalkUserFragment) shown(main)).getView().findViewById(R.id.buttonSubmit));
        assertEquals("You have already sent a request to this user", message());
    }

    @Test
    public void trackingMyselfIsRefused() throws Exception {
        String phone = newPhone();
        MainActivity main = open(register("Ann", phone, "p"), R.id.navigation_talk);
        // Looks up the user's own number, so the request targets the signed-in account.
        click(findUser(main, phone).getView().findViewById(R.id.buttonSubmit));
        assertEquals("You cannot send a request to yourself", message());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() throws Exception {
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_settings);
        click(main.findViewById(R.id.textViewLogout));
        assertTrue(Support.open(main) instanceof LoginActivity);
        // Logout must clear every preference, not only the token.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getAll().isEmpty());
        // With no stored token, a new start lands on login again.
        assertTrue(start(null) instanceof LoginActivity);
    }

    @Test
    public void deleteAccountRemovesUserAndOpensLogin() throws Exception {
        String phone = newPhone();
        MainActivity main = open(register("Ann", phone, "p"), R.id.navigation_settings);
        click(main.findViewById(R.id.textViewRemove));
        // The expected text begins with a newline, as the dialog shows it.
        assertEquals("\nSuccessfully deleted your account", message());
        ok();
        assertTrue(Support.open(main) instanceof LoginActivity);
        // Login through the API must now fail, proving the backend removed the account.
        assertFalse(api().login("90", phone, "p").execute().body().isSuccess());
    }

    @Test
    public void termsOfUseLoadInWebView() throws Exception {
        MainActivity main = open(register("Ann", newPhone(), "p"), R.id.navigation_settings);
        click(main.findViewById(R.id.textViewUserContact));
        assertTrue(shown(main) instanceof UserTermFragment);
        WebView webView = main.findViewById(R.id.webView);
        // Robolectric's shadow records the last URL the WebView was asked to load.
        assertEquals("http://terms.example/term-of-use.html", shadowOf(webView).getLastLoadedUrl());
    }
}
