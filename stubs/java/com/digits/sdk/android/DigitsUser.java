// Stand-in for the Digits SDK's DigitsUser: a Digits user found among the uploaded contacts.
package com.digits.sdk.android;

public class DigitsUser {

    public final long id;

    public DigitsUser(long id) {
        this.id = id;
    }
}
