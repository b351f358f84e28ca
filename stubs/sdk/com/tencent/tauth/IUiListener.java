/*
 * Stand-in for the QQ sign-in SDK, which is not served here: only the members the app calls.
 * It signs nobody in (the login answers "cancelled") unless a test sets an account with
 * Tencent.setSignedInAccount.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
