// Stand-in for the Facebook Android SDK's ShareDialog (Facebook sharing is not rebuilt here): the
// link, its title and description go to Android's share sheet, an ACTION_SEND chooser.
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    public static void show(Fragment fragment, ShareLinkContent content) {
        showShareSheet(fragment, content);
    }

    static void showShareSheet(Fragment fragment, ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, content.getContentTitle());
        send.putExtra(Intent.EXTRA_TEXT, content.getContentDescription() + "\n" + content.getContentUrl());
        fragment.startActivity(Intent.createChooser(send, content.getContentTitle()));
    }
}
