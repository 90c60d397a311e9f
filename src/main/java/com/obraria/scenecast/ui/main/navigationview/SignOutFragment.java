/*
 * Confirms sign-out. Yes opens PortalActivity, finishes the host activity, asks the server to log
 * out and clears the stored preferences. The outer layout, cancel and no pop the back stack
 * instead.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.MyApplicationContext;
import com.obraria.scenecast.R;
import com.obraria.scenecast.network.retrofit2.manager.AuthAPIManager;
import com.obraria.scenecast.ui.portal.PortalActivity;

public class SignOutFragment extends Fragment {
    View rootView;
    @Bind(R.id.layout_fragment_sign_out) View layout_fragment_sign_out;
    @Bind(R.id.btn_cancel) View btn_cancel;
    @Bind(R.id.yes) View yes_signout;
    @Bind(R.id.no) View no_signout;


    private void setupClickListeners() {
        layout_fragment_sign_out.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // popBackStack closes this dialog only when it is the top back-stack entry.
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        yes_signout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The new activity starts before finish is called. finish only schedules the
                // host's end, so getActivity still returns the host on the next line and the rest
                // of this handler still runs.
                Intent intent = new Intent(getActivity(), PortalActivity.class);
                getActivity().startActivity(intent);
                getActivity().finish();
                // postLogout is called before the preferences are cleared. Calling
                // clearPreferences first would change what is stored when postLogout runs.
                AuthAPIManager.getInstance().postLogout();
                MyApplicationContext.clearPreferences();
            }

        });

        no_signout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sign_out, container, false);
        ButterKnife.bind(this, rootView);

        setupClickListeners();
        return rootView;
    }
}
