/*
 * Shows a confirm dialog for linking a Digits account. The outer layout, cancel and no each pop
 * the back stack, and yes hands off to tools.login with the activity. While the fragment is
 * started it is registered on the default EventBus. A PutMeBindingSuccessEvent then refreshes the
 * user data, shows a toast and closes the dialog.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeBindingSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.widget.digits.tools;

import de.greenrobot.event.EventBus;

public class ConnectDigitsCheckFragment extends Fragment {
    View rootView;
    @Bind(R.id.layout_fragment_sign_out) View layout_fragment_sign_out;
    @Bind(R.id.btn_cancel) View btn_cancel;
    @Bind(R.id.yes) View btn_yes;
    @Bind(R.id.no) View btn_no;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind in onCreateView.
     */
    private void setupClickListeners() {
        layout_fragment_sign_out.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
        btn_yes.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                tools.login(getActivity());
            }

        });

        btn_no.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_connect_digits_confirm, container, false);
        ButterKnife.bind(this, rootView);

        setupClickListeners();
        return rootView;
    }

    /**
     * EventBus finds this handler by the name onEvent and its parameter type. It runs only between
     * onStart and onStop, for any PutMeBindingSuccessEvent posted in that time.
     */
    public void onEvent(PutMeBindingSuccessEvent event) {
        Log.d("ConnectDigitsCheckFrag", "ConnectDigitsCheckFrag get event " + event.getClass().toString());
        MeAPIManager.getInstance().getMyselfInfo();
        Toast.makeText(getActivity(), getResources().getString(R.string.bind_success), Toast.LENGTH_SHORT).show();
        // popBackStack removes the top back-stack entry. That entry is this fragment only if it
        // was added with addToBackStack and is still on top.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws on a second register of the same subscriber, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Because the fragment unregisters here, it does not receive a success event posted while
        // it is stopped.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

}
