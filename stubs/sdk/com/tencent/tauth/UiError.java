/*
 * Stand-in for the QQ sign-in SDK, which is not served here: only the members the app calls.
 * It signs nobody in (the login answers "cancelled") unless a test sets an account with
 * Tencent.setSignedInAccount.
 */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
