// Stand-in for the Digits SDK's AuthCallback: how a phone-number sign-in reports its outcome.
package com.digits.sdk.android;

public interface AuthCallback {

    void success(DigitsSession session, String phoneNumber);

    void failure(DigitsException exception);
}
