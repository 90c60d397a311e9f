/*
 * Lets the user type a new user name and sends it to the server. Yes wraps the text in a
 * UserUpdateRequestBasic inside a UserUpdateRequestBody and passes it to
 * MeAPIManager.putMyselfInfo. The outer layout, cancel and no pop the back stack. While started,
 * the fragment listens on the default EventBus for a PutMeSuccessEvent, which refreshes the user
 * data and closes the dialog.
 */
package com.obraria.scenecast.ui.main.navigationview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.PutMeSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.MeAPIManager;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBasic;
import com.obraria.scenecast.network.retrofit2.model.user.update.request.UserUpdateRequestBody;

import de.greenrobot.event.EventBus;

public class EditNameFragment extends Fragment {
    View rootView;
    @Bind(R.id.layout_fragment_sign_out) View layout_fragment_sign_out;
    @Bind(R.id.btn_cancel) View btn_cancel;
    @Bind(R.id.yes) View btn_yes;
    @Bind(R.id.no) View btn_no;

    @Bind(R.id.editTxt_new_user_name) EditText editTxt_new_user_name;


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
                // The text is sent exactly as typed, with no trimming or check, so an empty field
                // sends an empty name.
                String newUserName = editTxt_new_user_name.getText().toString();
                UserUpdateRequestBody requestBody = new UserUpdateRequestBody();
                UserUpdateRequestBasic requestBasic = new UserUpdateRequestBasic();
                requestBasic.setUserName(newUserName);
                requestBody.setUserUpdateRequestBasic(requestBasic);

                // update user name
                MeAPIManager.getInstance().putMyselfInfo(requestBody);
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
        rootView = inflater.inflate(R.layout.fragment_edit_name, container, false);
        ButterKnife.bind(this, rootView);

        setupClickListeners();
        return rootView;
    }

    /**
     * Unlike the connect dialogs, this handler shows no toast; it only refetches the user data and
     * pops. It runs for any PutMeSuccessEvent posted while this fragment is started, not only for
     * a reply to its own request.
     */
    public void onEvent(PutMeSuccessEvent event) {
        MeAPIManager.getInstance().getMyselfInfo();
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second register of the same subscriber, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // After this point no events arrive, so a PutMeSuccessEvent posted while the fragment is
        // stopped is missed and the dialog stays open.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
