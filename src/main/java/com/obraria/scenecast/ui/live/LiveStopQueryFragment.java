/*
 * Fragment asking whether to stop. onCreateView inflates fragment_live_stop_query, has ButterKnife
 * fill the four @Bind fields, then attaches click handlers. The yes view posts a
 * LiveStopRequestEvent on the default EventBus and leaves the fragment shown. The outer layout,
 * cancel and no views each pop the activity's fragment back stack.
 */
package com.obraria.scenecast.ui.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.network.eventbus.events.app.live.LiveStopRequestEvent;

import de.greenrobot.event.EventBus;

public class LiveStopQueryFragment extends Fragment {

    View rootView;

    /**
     * These fields are package-private because the generated ViewBinder assigns them directly.
     */
    @Bind(R.id.layout_fragment_live_stop_query)
    View layout_fragment_live_stop_query;

    @Bind(R.id.btn_cancel)
    View btn_cancel;

    @Bind(R.id.yes)
    View yes_stop;

    @Bind(R.id.no)
    View no_stop;

    /**
     * Must run after ButterKnife.bind, or every field is still null and setOnClickListener throws.
     */
    private void setupListeners() {

        layout_fragment_live_stop_query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // popBackStack removes the top back-stack entry, so this dismisses the fragment
                // only when it was added in a transaction placed on the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

        yes_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No dismissal happens here; the next step is left to the event's subscribers.
                EventBus.getDefault().post(new LiveStopRequestEvent());
            }
        });

        no_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_stop_query, container, false);

        // ButterKnife finds the generated LiveStopQueryFragment$$ViewBinder by name and uses it to
        // fill the fields from rootView.
        ButterKnife.bind(this, rootView);

        setupListeners();

        return rootView;
    }
}
