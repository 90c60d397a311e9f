// Stand-in for the Digits SDK's Contacts: the Digits users a contacts lookup matched.
package com.digits.sdk.android;

import java.util.List;

public class Contacts {

    public final List<DigitsUser> users;

    public Contacts(List<DigitsUser> users) {
        this.users = users;
    }
}
