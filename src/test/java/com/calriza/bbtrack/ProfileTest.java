/*
 * Robolectric tests of the profile screen and the lists it opens, run against the backend reached
 * through api() and backend(). The @Before fixture builds one follow graph through blocking API
 * calls; each test then starts the main screen with one user's token, drives views with clicks,
 * waits and back presses, and checks dialog text through message() and server state through fresh
 * API calls. Replies arrive asynchronously, which is why most steps wait for a condition instead
 * of asserting at once.
 */
package com.calriza.bbtrack;

import static com.calriza.bbtrack.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.fragment.follow.FollowFragment;
import com.calriza.bbtrack.fragment.followReq.FollowReqListFragment;
import com.calriza.bbtrack.fragment.profile.ProfileEditFragment;
import com.calriza.bbtrack.fragment.profile.ProfileFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Tokens of the users the tests sign in as, and the two phones needed again; Cem's token and
     * Bob's phone stay local to setup.
     */
    private String ann, bob, dan, annPhone, danPhone;

    /** Bob, Cem and Dan follow Ann; Ann follows Bob and Cem and asks to follow Dan; Bob asks too. */
    @Before
    public void people() throws Exception {
        annPhone = newPhone();
        danPhone = newPhone();
        ann = register("Ann", annPhone, "p");
        String bobPhone = newPhone(), cemPhone = newPhone();
        bob = register("Bob", bobPhone, "p");
        String cem = register("Cem", cemPhone, "p");
        dan = register("Dan", danPhone, "p");
        // acceptAll(ann) then turns all three requests into followers, giving Ann 3 followers and
        // none waiting.
        for (String token : new String[]{bob, cem, dan}) request(token, annPhone);
        acceptAll(ann);
        // Each of Ann's requests to Bob and Cem is accepted at once, so Ann follows 2.
        request(ann, bobPhone);
        acceptAll(bob);
        request(ann, cemPhone);
        acceptAll(cem);
        // These two stay pending: Dan has 2 requests to answer and Ann 1 outgoing request.
        request(ann, danPhone);
        request(bob, danPhone);
    }

    private static void request(String from, String toPhone) throws Exception {
        // Blocking; asserting success stops a broken fixture here instead of in a later, more
        // confusing assertion.
        assertTrue(api().sendFollowRequest(from, from, toPhone).execute().body().isSuccess());
    }

    private static void acceptAll(String token) throws Exception {
        // Accepts every request waiting for the token's user by item id; the accept replies are
        // not checked.
        for (com.app.data.model.FollowReqItem item : api().getFollowList(token).execute().body().getData().getFollowRequests())
            api().acceptFollowRequest(token, item.getId()).execute();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the fragment shown after the click, so callers can check its type and arguments.
     */
    private static Fragment openRow(MainActivity main, int row) {
        click(main.findViewById(row));
        return shown(main);
    }

    private static ListView list(MainActivity main) {
        // Waits until the loading view avi is gone or absent, meaning the reply was handled; the
        // adapter may still be null after an error or an empty list.
        waitUntil(() -> main.findViewById(R.id.avi) == null || main.findViewById(R.id.avi).getVisibility() == View.GONE);
        return main.findViewById(R.id.listFollow);
    }

    @Test
    public void profileShowsUserAndCounts() throws Exception {
        MainActivity main = startMain(ann);
        // Name and surname are joined with a space.
        assertEquals("Ann Lee", text(main, R.id.textViewName));
        // Bob, Cem and Dan follow Ann, she follows Bob and Cem, nobody waits on her, and her
        // request to Dan is the one pending.
        assertEquals("3", text(main, R.id.textViewFollowers));
        assertEquals("2", text(main, R.id.textViewFollowing));
        assertEquals("0", text(main, R.id.textViewFollowers_req));
        assertEquals("1", text(main, R.id.textViewFallowing_req));
    }

    @Test
    public void profileOfflineSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app sees no connection before the profile loads.
        shadowOf(cm).setActiveNetworkInfo(null);
        start(ann);
        assertEquals("You have not any internet connection", message());
    }

    @Test
    public void rowsOpenListsAndEditAndBackReturns() throws Exception {
        MainActivity main = startMain(ann);
        // Each row id is paired with the Follow argument its screen must receive: 1 for followers
        // and requests to Ann, 2 for following and Ann's own requests.
        int[][] rows = {{R.id.linearLayoutFollowers, 1}, {R.id.linearLayoutFollowing, 2}, {R.id.LayoutFollowersReq, 1}, {R.id.LayoutFollowingReq, 2}};
        for (int[] row : rows) {
            Fragment opened = openRow(main, row[0]);
            assertEquals(row[0] == R.id.linearLayoutFollowers || row[0] == R.id.linearLayoutFollowing, opened instanceof FollowFragment);
            assertEquals(row[1], opened.getArguments().getInt("Follow"));
            // Waits for either rows or a dialog, because Ann's list of requests to her is empty
            // and yields a dialog instead of rows.
            waitUntil(() -> ((ListView) main.findViewById(R.id.listFollow)).getAdapter() != null || ShadowDialog.getLatestDialog() != null);
            // Clearing the dialog record keeps this dialog from satisfying the next row's wait.
            ShadowDialog.reset();
            main.onBackPressed();
            assertTrue(shown(main) instanceof ProfileFragment);
            // Back reloads the profile; waiting for its loader keeps that reply from overlapping
            // the next row.
            waitUntil(() -> main.findViewById(R.id.avi).getVisibility() == View.GONE);
        }
        assertTrue(openRow(main, R.id.buttonEdit) instanceof ProfileEditFragment);
        main.onBackPressed();
        assertTrue(shown(main) instanceof ProfileFragment);
    }

    @Test
    public void failingServerHidesLoadingAndSaysWhy() throws Exception {
        // With failWith at 500 every screen below reports the standard reason phrase for 500; the
        // finally block resets it so later tests get normal replies.
        backend().failWith = 500;
        try {
            MainActivity main = startMain(dan);
            assertEquals("Internal Server Error", message());
            ok();
            openRow(main, R.id.LayoutFollowersReq);
            list(main);
            assertEquals("Internal Server Error", message());
            ok();
            // buttonfollowing switches the list to its second tab, which makes another call that
            // also fails.
            click(main.findViewById(R.id.buttonfollowing));
            list(main);
            assertEquals("Internal Server Error", message());
        } finally {
            backend().failWith = 0;
        }
    }

    @Test
    public void leavingAListBeforeItsReplyKeepsTheAppRunning() throws Exception {
        MainActivity main = startMain(ann);
        for (int row : new int[]{R.id.linearLayoutFollowers, R.id.LayoutFollowersReq}) {
            // The click and executePendingTransactions attach the list screen and send its call;
            // going back before the reply leaves it to arrive after that screen is gone.
            main.findViewById(row).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            main.onBackPressed();
            replied();
            idle();
            // Passing means the late reply was handled without a crash and the profile is still
            // shown.
            assertTrue(shown(main) instanceof ProfileFragment);
        }
    }

    @Test
    public void editScreenOpenedOfflineSavesOnceOnline() throws Exception {
        MainActivity main = startMain(ann);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connection can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        main.findViewById(R.id.buttonEdit).performClick();
        // Offline is set between the tap and the first look at the edit screen, which then reports
        // no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertTrue(shown(main) instanceof ProfileEditFragment);
        assertEquals("You have not any internet connection", message());
        ok();
        // Back online without reopening the screen, the next save still goes through, as the name
        // on the server confirms.
        shadowOf(cm).setActiveNetworkInfo(online);
        ((EditText) main.findViewById(R.id.editTextName)).setText("Anna");
        click(main.findViewById(R.id.buttonEdit));
        assertEquals("Update Profile", message());
        assertEquals("Anna", api().getProfile(ann).execute().body().getData().getName());
    }

    @Test
    public void editSavesFieldsAndUploadsPickedPhoto() throws Exception {
        MainActivity main = startMain(ann);
        openRow(main, R.id.buttonEdit);
        EditText name = main.findViewById(R.id.editTextName);
        // Typing waits for the loaded name, or the profile reply could overwrite the edit.
        waitUntil(() -> name.getText().toString().equals("Ann"));
        name.setText("Anna");
        click(main.findViewById(R.id.buttonEdit));
        assertEquals("Update Profile", message());
        ok();
        assertEquals("Anna", api().getProfile(ann).execute().body().getData().getName());
        // The profile reloads on return and shows the new name with the surname.
        main.onBackPressed();
        waitUntil(() -> text(main, R.id.textViewName).equals("Anna Lee"));

        // The photo comes last, so no rounded avatar load is left running into the next test: Picasso
        // 2.5.2's shared Stats thread then divides by a decoded count that the looper reset lost.
        openRow(main, R.id.buttonEdit);
        EditText reloaded = main.findViewById(R.id.editTextName);
        waitUntil(() -> reloaded.getText().toString().equals("Anna"));

        // The same bytes are later compared with what the avatar URL serves.
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff});
        // Robolectric creates Photos itself, so the file path goes in through the static field
        // before the provider is registered under the photos authority.
        Photos.path = photo.getPath();
        Robolectric.setupContentProvider(Photos.class, "photos");
        // Tapping the avatar must start ACTION_PICK for a result; the reply is a content URI that
        // Photos resolves to the file.
        click(main.findViewById(R.id.imageViewProfile));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://photos/1")));
        click(main.findViewById(R.id.buttonEdit));
        assertEquals("Update Profile", message());
        // The stored avatar is opened as a URL and must return exactly the file's bytes, so the
        // upload went through byte for byte.
        try (InputStream in = new URL(api().getProfile(ann).execute().body().getData().getAvatar()).openStream()) {
            assertArrayEquals(Files.readAllBytes(photo.toPath()), in.readAllBytes());
        }
    }

    /** The picker's content provider: one image whose DATA column is a file path. */
    public static class Photos extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Ignores the URI and every query argument and always returns one row holding path in
            // the DATA column.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // true reports that the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The write methods change nothing; the tests only read.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void followTabsListFollowersAndFollowing() throws Exception {
        MainActivity main = startMain(ann);
        openRow(main, R.id.linearLayoutFollowers);
        ListView listView = list(main);
        waitUntil(() -> listView.getAdapter() != null);
        // Ann's 3 followers fill the list, and the yellow tint marks the active tab button.
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals(main.getResources().getColor(R.color.colorYellow),
                main.findViewById(R.id.buttonFollow).getBackgroundTintList().getDefaultColor());
        click(main.findViewById(R.id.buttonfollowing));
        waitUntil(() -> listView.getAdapter() != null);
        // The second tab lists the 2 users Ann follows and takes the tint.
        assertEquals(2, listView.getAdapter().getCount());
        assertEquals(main.getResources().getColor(R.color.colorYellow),
                main.findViewById(R.id.buttonfollowing).getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void emptyFollowListSaysSo() throws Exception {
        // A fresh user has no followers, so a dialog appears instead of rows.
        MainActivity main = startMain(register("Eve", newPhone(), "p"));
        openRow(main, R.id.linearLayoutFollowers);
        assertEquals("Follow list is empty", message());
    }

    @Test
    public void followerRowFollowsBackOrUnfollows() throws Exception {
        MainActivity main = startMain(ann);
        openRow(main, R.id.linearLayoutFollowers);
        ListView listView = list(main);
        waitUntil(() -> listView.getAdapter() != null);
        View danRow = null, bobRow = null;
        for (int i = 0; i < 3; i++) {
            // getView with a null convertView builds fresh rows bound to the adapter; rows are
            // found by name prefix because their order is not fixed.
            View row = listView.getAdapter().getView(i, null, listView);
            String name = ((TextView) row.findViewById(R.id.textViewName)).getText().toString();
            if (name.startsWith("Dan")) danRow = row;
            if (name.startsWith("Bob")) bobRow = row;
        }
        // Ann does not follow Dan back, so his row shows only the follow button.
        assertEquals(View.VISIBLE, danRow.findViewById(R.id.buttonFollow).getVisibility());
        assertEquals(View.GONE, danRow.findViewById(R.id.buttonFollowed).getVisibility());
        click(danRow.findViewById(R.id.buttonFollow));
        // Ann's request to Dan is still pending, so a new one is refused with this message.
        assertEquals("You have already sent a request to this user", message());
        ok();
        assertEquals(View.VISIBLE, bobRow.findViewById(R.id.buttonFollowed).getVisibility());
        click(bobRow.findViewById(R.id.buttonFollowed));
        assertEquals("You no longer follow Bob", message());
        ok();
        // Unfollowing Bob lowers Ann's following from 2 to 1.
        assertEquals(1, api().getProfile(ann).execute().body().getData().getFollowing());
        // Removes Ann's only pending request, the one to Dan, through the API so the follow button
        // can send a new one.
        api().removeFollow(ann, api().getFollowList(ann).execute().body().getData().getFollowings().get(0).getId(), 1).execute();
        click(danRow.findViewById(R.id.buttonFollow));
        assertEquals("Request Sent", message());
        // Dan again has 2 requests waiting: Bob's and Ann's new one.
        assertEquals(2, api().getProfile(dan).execute().body().getData().getFollowersRequests());
    }

    @Test
    public void requestListsShowLoadingThenRows() throws Exception {
        MainActivity main = startMain(dan);
        main.findViewById(R.id.LayoutFollowersReq).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // The loader shows once the screen is attached and before its reply is handled.
        assertEquals(View.VISIBLE, main.findViewById(R.id.avi).getVisibility());
        ListView listView = list(main);
        // Ann and Bob both asked to follow Dan.
        assertEquals(2, listView.getAdapter().getCount());
        click(main.findViewById(R.id.buttonfollowing));
        // Dan has sent no requests, so the second tab shows a dialog and the adapter is cleared to
        // null.
        assertEquals("Follow request list is empty", message());
        assertNull(listView.getAdapter());
    }

    @Test
    public void requestToMeIsAcceptedOrRejected() throws Exception {
        MainActivity main = startMain(dan);
        openRow(main, R.id.LayoutFollowersReq);
        ListView listView = list(main);
        // Accept the first row, then reject the one left; either order of Ann and Bob leaves the
        // same counts.
        click(listView.getAdapter().getView(0, null, listView).findViewById(R.id.buttonYes));
        waitUntil(() -> listView.getAdapter().getCount() == 1);
        click(listView.getAdapter().getView(0, null, listView).findViewById(R.id.buttonNo));
        waitUntil(() -> listView.getAdapter().getCount() == 0);
        main.onBackPressed();
        // The reloaded profile shows the one accepted follower and no requests waiting.
        waitUntil(() -> text(main, R.id.textViewFollowers).equals("1"));
        assertEquals("0", text(main, R.id.textViewFollowers_req));
        // Bob's request is gone whether it was the accepted one or the rejected one.
        assertEquals(0, api().getFollowList(bob).execute().body().getData().getFollowings().size());
    }

    /** Taps a button on the first row and another on the second before either reply is handled. */
    private static void tapTwoRowsBeforeTheReplies(ListView listView, int first, int second) throws Exception {
        // Both rows are built before any tap, so each button keeps its own item even after the
        // first reply shrinks the list.
        View row0 = listView.getAdapter().getView(0, null, listView), row1 = listView.getAdapter().getView(1, null, listView);
        row0.findViewById(first).performClick();
        replied();
        row1.findViewById(second).performClick();
        replied();
        idle();
        // 0 means each reply removed the item that was tapped for it.
        assertEquals(0, listView.getAdapter().getCount());
    }

    @Test
    public void rowsTappedBeforeTheRepliesAreTheOnesDropped() throws Exception {
        MainActivity main = startMain(dan);
        openRow(main, R.id.LayoutFollowersReq);
        tapTwoRowsBeforeTheReplies(list(main), R.id.buttonYes, R.id.buttonNo);
        // One accepted and one rejected leave Dan with 1 follower.
        assertEquals(1, api().getProfile(dan).execute().body().getData().getFollowers());

        // Eve asks to follow two new users, so her own pending list has 2 rows to withdraw.
        String eve = register("Eve", newPhone(), "p");
        for (String name : new String[]{"Fay", "Gus"}) {
            String phone = newPhone();
            register(name, phone, "p");
            request(eve, phone);
        }
        main = startMain(eve);
        openRow(main, R.id.LayoutFollowingReq);
        tapTwoRowsBeforeTheReplies(list(main), R.id.buttonNo, R.id.buttonNo);
        assertEquals(0, api().getFollowList(eve).execute().body().getData().getFollowings().size());
    }

    @Test
    public void myPendingRequestIsWithdrawn() throws Exception {
        MainActivity main = startMain(ann);
        openRow(main, R.id.LayoutFollowingReq);
        ListView listView = list(main);
        View row = listView.getAdapter().getView(0, null, listView);
        // Ann's only pending request is to Dan.
        assertEquals("Dan Lee", ((TextView) row.findViewById(R.id.textViewName)).getText().toString());
        // Own requests show no accept button, only the withdraw button.
        assertEquals(View.GONE, row.findViewById(R.id.buttonYes).getVisibility());
        click(row.findViewById(R.id.buttonNo));
        waitUntil(() -> listView.getAdapter().getCount() == 0);
        // Dan's waiting requests drop from 2 to 1, leaving Bob's.
        assertEquals(1, api().getProfile(dan).execute().body().getData().getFollowersRequests());
    }
}
