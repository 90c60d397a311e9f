// Stand-in for the Facebook Android SDK's MessageDialog (Messenger sharing is not rebuilt here):
// like ShareDialog, it hands the link to Android's share sheet.
package com.facebook.share.widget;

import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class MessageDialog {

    public static void show(Fragment fragment, ShareLinkContent content) {
        ShareDialog.showShareSheet(fragment, content);
    }
}
