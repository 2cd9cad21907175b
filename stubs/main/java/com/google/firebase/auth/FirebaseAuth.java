package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

/**
 * Stand-in for Firebase sign-in (Firebase is not served here): a phone credential signs in when
 * its code is the one sent for its verification id.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        // Compares the code against codes kept in this process, not Firebase's servers, and the
        // result carries no signed-in user.
        String sent = credential.verificationId == null ? null : PhoneAuthProvider.sentCodes.get(credential.verificationId);
        if (sent == null || !sent.equals(credential.getSmsCode())) {
            return Tasks.forException(new FirebaseException("The verification code is invalid."));
        }
        return Tasks.<AuthResult>forResult(new AuthResult() {
        });
    }
}
