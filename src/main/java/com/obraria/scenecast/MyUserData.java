package com.obraria.scenecast;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestAdv;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBody;

import java.util.Locale;

/**
 * The signed-in user and this device: the user fields come from the preferences that
 * MainActivity writes on GetMeSuccessEvent, the device fields from the system.
 */
public class MyUserData {

    private static MyUserData instance = null;

    private MyUserData() {

    }

    public static synchronized MyUserData getInstance() {
        if (instance == null) {
            instance = new MyUserData();
        }
        return instance;
    }

    public String getAndroidId() {
        return Settings.Secure.getString(MyApplicationContext.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Null when the package cannot be found.
     */
    public String getVersionName() {
        Context context = MyApplicationContext.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUserId() {
        return MyApplicationContext.getPreferences().getString("preference_key_user_id", null);
    }

    // The key keeps the spelling MainActivity writes it with.
    public String getUserName() {
        return MyApplicationContext.getPreferences().getString("preference_key_uesr_name", null);
    }

    public String getUserAvatarUrl() {
        return MyApplicationContext.getPreferences().getString("preference_key_user_avatar_url", null);
    }

    /**
     * Sends the app version and the device's name, system and locale as the "adv" part of PUT me.
     */
    public void reportUserParameters() {
        UserUpdateRequestAdv userUpdateRequestAdv = new UserUpdateRequestAdv();
        userUpdateRequestAdv.setAppVersion(getVersionName());
        userUpdateRequestAdv.setDeviceLocale(Locale.getDefault().toString());
        userUpdateRequestAdv.setDeviceName(Build.MANUFACTURER + " " + Build.MODEL);
        userUpdateRequestAdv.setSystemName("Android");
        userUpdateRequestAdv.setSystemVesrion(Build.VERSION.RELEASE);

        UserUpdateRequestBody userUpdateRequestBody = new UserUpdateRequestBody();
        userUpdateRequestBody.setUserUpdateRequestAdv(userUpdateRequestAdv);
        MeAPIManager.getInstance().putMyselfInfo(userUpdateRequestBody);
    }
}
