// Stand-in for the Digits SDK's ContactsClient (Digits' contacts server is not rebuilt here).
// startContactsUpload reads the phone numbers of the device's contacts (ContactsContract) into
// this process's uploaded set, then broadcasts "com.digits.sdk.android.UPLOAD_COMPLETE" to the app
// ("com.digits.sdk.android.UPLOAD_FAILED" when the contacts may not be read).
// lookupContactMatches answers, on the main looper, one DigitsUser for each phone number signed in
// through Digits in this process whose digits equal those of an uploaded number; its id is
// DigitsSession.getId (the number's digits read as a long). No contacts, no matches.
package com.digits.sdk.android;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;

import com.twitter.sdk.android.core.Result;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsClient {

    private final Set<String> uploadedNumbers = new HashSet<>();

    /**
     * Shows no screen: the theme is unused.
     */
    public void startContactsUpload(int themeResId) {
        Context context = ActivityThread.currentApplication();
        String action = "com.digits.sdk.android.UPLOAD_COMPLETE";
        try {
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    uploadedNumbers.add(digitsOf(cursor.getString(0)));
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            action = "com.digits.sdk.android.UPLOAD_FAILED";
        }
        context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
    }

    /**
     * Answers every match in one page: the cursor and count are unused.
     */
    public void lookupContactMatches(String nextCursor, Integer count, final ContactsCallback<Contacts> callback) {
        final List<DigitsUser> users = new ArrayList<>();
        Set<Long> ids = new HashSet<>();
        for (DigitsSession session : Digits.SESSIONS.values()) {
            if (uploadedNumbers.contains(digitsOf(session.getPhoneNumber())) && ids.add(session.getId())) {
                users.add(new DigitsUser(session.getId()));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(new Contacts(users)));
            }
        });
    }

    private static String digitsOf(String number) {
        return number == null ? "" : number.replaceAll("[^0-9]", "");
    }
}
