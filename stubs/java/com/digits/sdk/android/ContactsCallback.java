// Stand-in for the Digits SDK's ContactsCallback: the callback of a contacts lookup.
package com.digits.sdk.android;

import com.twitter.sdk.android.core.Callback;

public abstract class ContactsCallback<T> extends Callback<T> {
}
