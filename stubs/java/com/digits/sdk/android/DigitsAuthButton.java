// Stand-in for the Digits SDK's DigitsAuthButton: a Button that runs Digits.authenticate with the
// callback set on it.
package com.digits.sdk.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class DigitsAuthButton extends Button {

    private AuthCallback callback;

    public DigitsAuthButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Digits.authenticate(callback, 0);
            }
        });
    }

    public void setCallback(AuthCallback callback) {
        this.callback = callback;
    }
}
