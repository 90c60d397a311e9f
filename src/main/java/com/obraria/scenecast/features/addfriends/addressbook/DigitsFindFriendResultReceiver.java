/*
 * Handles the broadcast that ends a Digits contacts upload. On the upload-complete action it asks
 * Digits which of the uploaded contacts are Digits users. It then stores a preference flag saying
 * contacts were uploaded, and sends the matched Digits ids as a user query through UserAPIManager.
 * Lookup failures are only logged.
 */
package com.obraria.scenecast.features.addfriends.addressbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.digits.sdk.android.Contacts;
import com.digits.sdk.android.ContactsCallback;
import com.digits.sdk.android.Digits;
import com.digits.sdk.android.DigitsUser;
import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.network.retrofit2.manager.UserAPIManager;
import com.obraria.scenecast.network.retrofit2.model.user.postuserquery.request.PostUserQueryRequestModel;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.util.ArrayList;
import java.util.List;

public class DigitsFindFriendResultReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Any other action (the upload failed) goes to the else branch, which only logs the action
        // and intent flags: the contacts are not marked as uploaded and no users are queried.
        if ("com.digits.sdk.android.UPLOAD_COMPLETE".equals(action)) {

            // The lookup runs asynchronously, so onReceive returns before either callback runs.
            Digits.getInstance().getContactsClient().lookupContactMatches(null, null, new ContactsCallback<Contacts>() {
                @Override
                public void success(Result<Contacts> result) {
                    // 处理结果
                    Log.d("DigitsFindFriendRcr", "DigitsFindFriendResultReceiver success");
                    List<DigitsUser> users =result.data.users;
                    // A null user list ends here with no flag written and no query sent; an empty
                    // list still sets the flag and sends a query with no ids.
                    if (users != null) {
                        // Digits ids of the matched contacts
                        List<Long> digitsId = new ArrayList<>();
                        for (DigitsUser user : users) {
                            // Only each matched user's numeric id is kept; three matches give a
                            // request carrying three ids in the order the lookup returned them.
                            digitsId.add(user.id);
                        }
                        // mark contacts as uploaded and query the matching users
                        MyApplicationContext.getPreferences().edit().putBoolean("preference_key_if_user_upload_contacts_digits", true).apply();
                        PostUserQueryRequestModel body = new PostUserQueryRequestModel();
                        body.setDigitsId(digitsId);
                        UserAPIManager.getInstance().queryUser(body);
                    }
                }

                @Override
                public void failure(TwitterException e) {
                    // 处理失败
                    Log.d("DigitsFindFriendRcr", "DigitsFindFriendResultReceiver failure");
                    // Only the exception's class name is logged, not its message.
                    Log.d("DigitsFindFriendRcr", e.getClass().toString());
                }
            });
        } else {
            Log.d("DigitsFindFriendRcr", "DigitsFindFriendResultReceiver UPLOAD_FAIL");
            Log.d("DigitsFindFriendRcr", action);
            // The flags are logged as a decimal integer.
            Log.d("DigitsFindFriendRcr", Integer.toString(intent.getFlags()));
        }
    }
}
