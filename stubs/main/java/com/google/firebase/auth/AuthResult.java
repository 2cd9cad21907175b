package com.google.firebase.auth;

/**
 * Stand-in for the result of a Firebase sign-in (Firebase is not served here).
 */
public interface AuthResult {
}
