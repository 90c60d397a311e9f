// Stand-in for the Digits SDK's DigitsSession: a signed-in phone number and its token. Its id is
// the number's digits read as a long ("+1 555-555-0100" -> 15555550100), the same id a backend
// reads from the OAuth echo headers' phone_number.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.TwitterAuthToken;

public class DigitsSession {

    private final TwitterAuthToken authToken;
    private final String phoneNumber;

    public DigitsSession(TwitterAuthToken authToken, String phoneNumber) {
        this.authToken = authToken;
        this.phoneNumber = phoneNumber;
    }

    public TwitterAuthToken getAuthToken() {
        return authToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public long getId() {
        return Long.parseLong(phoneNumber.replaceAll("[^0-9]", ""));
    }
}
