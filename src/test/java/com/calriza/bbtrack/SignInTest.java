/*
 * Drives sign-in, registration and password reset through the real screens under Robolectric,
 * against the BackendStandIn that Support.backend() creates. Each flow starts at Support.start,
 * which presses SplashActivity's Continue button, then types into views, clicks, and follows
 * started activities with Support.open. Verification codes are read back from the last log line
 * under the "SMS" tag, so sendCode has to run before enterCode. Success is judged by the "Token"
 * preference, ApiConstants.token and the next started activity, and failures by the text of the
 * latest AlertDialog.
 */
package com.calriza.bbtrack;

import static com.calriza.bbtrack.Support.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.data.remote.config.ApiConstants;

import com.calriza.bbtrack.activty.LocationService;
import com.calriza.bbtrack.activty.LoginActivity;
import com.calriza.bbtrack.activty.MainActivity;
import com.calriza.bbtrack.activty.VerificationActivity;
import com.calriza.bbtrack.fragment.profile.ForgotPasswordFragment;
import com.calriza.bbtrack.fragment.profile.PhoneCodeSendFragment;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Reads the same "Token" preference that Support.start writes, and gives null when no session
     * has been stored.
     */
    private static String storedToken() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("Token", null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static LoginActivity login(String phone, String password) throws Exception {
        // Starting without a token lands on LoginActivity, as the first test asserts, so the cast
        // holds.
        LoginActivity login = (LoginActivity) start(null);
        ((CountryCodePicker) login.findViewById(R.id.countryCode)).setCountryForPhoneCode(90);
        type(login, R.id.editTextPhone, phone);
        type(login, R.id.editTextPassword, password);
        // The click only queues the backend call, so callers still have to wait for its reply
        // before checking results.
        click(login.findViewById(R.id.buttonLogin));
        return login;
    }

    /** Sends the code for the number on screen and gives the code the stand-in "sent". */
    private static String sendCode(VerificationActivity verification) {
        // The submit button asks for a code to be sent, and the code field is only revealed once
        // that request has been handled, so waiting for visibility also waits for the SMS log
        // line.
        click(verification.findViewById(R.id.buttonSubmit));
        waitUntil(() -> verification.findViewById(R.id.editTextCode).getVisibility() == View.VISIBLE);
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        // The newest "SMS" entry belongs to this send, because earlier tests and sends may have
        // left older entries in the log.
        String text = sms.get(sms.size() - 1).msg;
        // The code is taken as the last six characters of the message, so the message must end
        // with the six-digit code.
        return text.substring(text.length() - 6);
    }

    private static void enterCode(VerificationActivity verification, String code) {
        type(verification, R.id.editTextCode, code);
        click(verification.findViewById(R.id.buttonAccountSubmit));
    }

    @Test
    public void startOpensLoginWithoutTokenAndMainWithOne() throws Exception {
        assertTrue(start(null) instanceof LoginActivity);
        String token = register("Ann", newPhone(), "secret");
        // Clearing the static token here means the assertion below can only pass if start() loaded
        // it from the stored preference.
        ApiConstants.token = null;
        assertTrue(start(token) instanceof MainActivity);
        assertEquals(token, ApiConstants.token);
    }

    @Test
    public void loginStoresTokenAndOpensMain() throws Exception {
        String phone = newPhone();
        String token = register("Ann", phone, "secret");
        LoginActivity login = login(phone, "secret");
        // peekNextStartedActivity leaves the intent in place, so open() can still consume it; the
        // wait covers the asynchronous login reply.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(open(login) instanceof MainActivity);
        assertEquals(token, storedToken());
        assertEquals(token, ApiConstants.token);
    }

    @Test
    public void wrongPasswordShowsBackendMessageAndStays() throws Exception {
        String phone = newPhone();
        register("Ann", phone, "secret");
        LoginActivity login = login(phone, "wrong");
        assertEquals("Wrong phone number or password", message());
        // getNextStartedActivity gives null when nothing was started, which proves the screen
        // stayed on login.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * Fills in the registration form, then the phone dialog, and returns the VerificationActivity
     * that the dialog starts.
     */
    private static VerificationActivity registrationCodeStep(String phone) throws Exception {
        LoginActivity login = (LoginActivity) start(null);
        type(login, R.id.editTextName, "Ann");
        type(login, R.id.editTextSurname, "Lee");
        type(login, R.id.editTextPassword, "secret");
        click(login.findViewById(R.id.buttonRegister));
        // The phone step is a DialogFragment that LoginActivity shows, and it is looked up by the
        // tag it was shown under.
        DialogFragment step = (DialogFragment) login.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(step instanceof PhoneCodeSendFragment);
        ((CountryCodePicker) step.getView().findViewById(R.id.countryCode)).setCountryForPhoneCode(90);
        ((EditText) step.getView().findViewById(R.id.editTextPhone)).setText(phone);
        // The dialog's buttonEdit confirms the number and starts verification from the login
        // activity, so open(login) picks that activity up.
        click(step.getView().findViewById(R.id.buttonEdit));
        return (VerificationActivity) open(login);
    }

    @Test
    public void registrationVerifiesCodeRegistersAndOpensMain() throws Exception {
        String phone = newPhone();
        VerificationActivity verification = registrationCodeStep(phone);
        // The registration path passes 2 under the "intent" extra; because the default is 0, a
        // missing extra also fails this check.
        assertEquals(2, verification.getIntent().getIntExtra("intent", 0));
        enterCode(verification, sendCode(verification));
        // Registration completes asynchronously after the code is checked, so the stored token is
        // what signals that it has finished.
        waitUntil(() -> storedToken() != null);
        // A successful registration also starts LocationService, before or alongside MainActivity.
        assertEquals(LocationService.class.getName(), shadowOf(verification).getNextStartedService().getComponent().getClassName());
        assertTrue(open(verification) instanceof MainActivity);
        assertEquals(storedToken(), ApiConstants.token);
        // Asks the backend for the new profile to confirm that the name typed on the form is the
        // one that was registered.
        assertEquals("Ann", api().getProfile(storedToken()).execute().body().getData().getName());
    }

    @Test
    public void instantVerificationRegistersWithoutTypingTheCode() throws Exception {
        VerificationActivity verification = registrationCodeStep(newPhone());
        String code = sendCode(verification);
        // Builds the credential from the screen's own verificationId and the sent code, just as an
        // automatic verification would.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential((String) field(verification, "verificationId"), code);
        ((PhoneAuthProvider.OnVerificationStateChangedCallbacks) field(verification, "callbacks")).onVerificationCompleted(credential);
        waitUntil(() -> storedToken() != null);
        assertTrue(open(verification) instanceof MainActivity);
    }

    /** Firebase hands its completed verifications to the screen's callbacks, which are private. */
    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the concrete class, so the field has to be declared on
        // VerificationActivity itself.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    @Test
    public void phoneStepCloses() throws Exception {
        LoginActivity login = (LoginActivity) start(null);
        click(login.findViewById(R.id.buttonRegister));
        PhoneCodeSendFragment step = (PhoneCodeSendFragment) login.getSupportFragmentManager().findFragmentByTag("");
        // The close icon must dismiss the dialog fragment without starting any activity.
        click(step.getView().findViewById(R.id.imageViewClose));
        assertNull(login.getSupportFragmentManager().findFragmentByTag(""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void shortOrWrongCodeIsRefused() throws Exception {
        VerificationActivity verification = registrationCodeStep(newPhone());
        String code = sendCode(verification);
        enterCode(verification, "123");
        // A three-digit code is rejected locally with a field error, before any verification call
        // is made.
        assertEquals("Enter code...", ((EditText) verification.findViewById(R.id.editTextCode)).getError().toString());
        // Picks a six-digit code that differs from the real one; for example, if "000000" was
        // sent, "111111" is entered instead.
        enterCode(verification, code.equals("000000") ? "111111" : "000000");
        assertEquals("The verification code is invalid.", message());
        // No token must be stored after either refusal.
        assertNull(storedToken());
    }

    /**
     * Forgot-password starts VerificationActivity straight from login, and the phone number is
     * typed on that screen, not in a dialog.
     */
    private static VerificationActivity resetCodeStep(String phone) throws Exception {
        LoginActivity login = (LoginActivity) start(null);
        click(login.findViewById(R.id.textViewForgotPassword));
        VerificationActivity verification = (VerificationActivity) open(login);
        type(verification, R.id.editTextPhone, phone);
        return verification;
    }

    @Test
    public void resetPasswordSetsNewPasswordAndOpensMain() throws Exception {
        String phone = newPhone();
        register("Ann", phone, "old");
        VerificationActivity verification = resetCodeStep(phone);
        enterCode(verification, sendCode(verification));
        // Once the code is accepted, the verification screen shows ForgotPasswordFragment, where
        // the new password is set.
        ForgotPasswordFragment reset = (ForgotPasswordFragment) verification.getSupportFragmentManager().findFragmentByTag("");
        ((EditText) reset.getView().findViewById(R.id.editTextPassword)).setText("new");
        ((EditText) reset.getView().findViewById(R.id.editTextPasswordAgain)).setText("other");
        click(reset.getView().findViewById(R.id.buttonEdit));
        assertEquals("Passwords do not match", message());
        // Dismisses the mismatch dialog, so that the next message() waits for a new dialog instead
        // of reading this one again.
        ok();
        ((EditText) reset.getView().findViewById(R.id.editTextPasswordAgain)).setText("new");
        click(reset.getView().findViewById(R.id.buttonEdit));
        assertEquals("Success", message());
        ok();
        assertTrue(open(verification) instanceof MainActivity);
        assertNotNull(storedToken());
        // Logging in with the new password through the API proves the backend stored it.
        assertTrue(api().login("90", phone, "new").execute().body().isSuccess());
    }

    @Test
    public void resetOfUnknownNumberOrOnFailingServerSaysWhy() throws Exception {
        VerificationActivity verification = resetCodeStep(newPhone());
        click(verification.findViewById(R.id.buttonSubmit));
        assertEquals("No account has this phone number", message());
        ok();
        // Makes the backend answer with status 500, so the screen has to show the server's error
        // text.
        backend().failWith = 500;
        try {
            click(verification.findViewById(R.id.buttonSubmit));
            assertEquals("Internal Server Error", message());
        } finally {
            // backend is shared static state across tests, so the failure mode is reset even when
            // the assertion above fails.
            backend().failWith = 0;
        }
        // After both failures the code field stays hidden, so no code step was reached.
        assertEquals(View.GONE, verification.findViewById(R.id.editTextCode).getVisibility());
    }
}
