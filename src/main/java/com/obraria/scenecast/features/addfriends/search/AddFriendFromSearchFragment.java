/*
 * Runs the friend search page: each edit to the query box toggles between a hint and the result
 * list and, for non-empty text, sends a user search request. Results arrive as GetUserSuccessEvent
 * while the fragment is registered between onStart and onStop, replace the held user list and
 * rebuild the adapter. Pull-to-refresh repeats the last non-empty query, and the cancel text
 * clears the box, which sends the watcher down its empty-text path.
 */
package com.obraria.scenecast.features.addfriends.search;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obraria.scenecast.R;
import com.obraria.scenecast.features.addfriends.AddFriendRecyclerViewAdapter;
import com.obraria.scenecast.network.eventbus.events.retrofit2.success.GetUserSuccessEvent;
import com.obraria.scenecast.network.retrofit2.manager.UserAPIManager;
import com.obraria.scenecast.network.retrofit2.model.mefriend.general.response.UserItem;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddFriendFromSearchFragment extends Fragment {

    View rootView;

    @Bind(R.id.layout_friend_search)
    View layout_friend_search_hint;

    @Bind(R.id.friend_search_btn)
    Button friend_search_btn;

    @Bind(R.id.layout_friend_search_result)
    View layout_friend_search_result;

    @Bind(R.id.recyclerview_friend_search_result)
    RecyclerView mRecyclerView;

    @Bind(R.id.editTxt_user_query_input)
    EditText editTxt_user_query_input;

    @Bind(R.id.search_swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.txt_cancel)
    TextView txt_cancel;

    // adapter for search results
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    // data for search results
    private List<UserItem> users = new ArrayList<>();

    /** Data values **/
    private String currentQuery;
    /** UI related **/
    private void updateHintVisibility(){

        // Only called from onCreateView, so at that point the users list is still empty and the
        // hint shows.
        if(users == null || users.size() == 0 ){
            layout_friend_search_hint.setVisibility(View.VISIBLE);
        }else{
            layout_friend_search_hint.setVisibility(View.GONE);
        }

    }

    private void setupSearchInput(){
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged with an empty string, which shows the
                // hint and hides the list without sending a search.
                editTxt_user_query_input.setText("");
            }
        });
        editTxt_user_query_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentQuery = s.toString();
                // A null query takes the same path as an empty one: the hint is shown and the list
                // hidden.
                if(currentQuery != null){
                    if(currentQuery.equals("")){
                        layout_friend_search_hint.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }else {
                        layout_friend_search_hint.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        // A search is sent on every edit; typing "ann" sends three requests, for
                        // "a", "an" and "ann", and each response replaces the list when it
                        // arrives.
                        UserAPIManager.getInstance().searchUser(currentQuery);
                    }
                }else{
                    layout_friend_search_hint.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Setup the recycler view for displaying the user search results
     */
    private void setupRecyclerView(){
        // recycler view info
        mRecyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is given the result list and the value 2; refreshAdapter passes the same 2
        // so the rebuilt adapter matches this one.
        adapter = new AddFriendRecyclerViewAdapter(this,getActivity(),
                users, 2);
        mRecyclerView.setAdapter(adapter);
    }

    /** refresh recycler view data **/
    private void refreshAdapter(){
        // A new adapter is needed because onEvent replaces the users reference, so the old adapter
        // would keep the previous list.
        adapter = new AddFriendRecyclerViewAdapter(this,getActivity(),
                users, 2);
        mRecyclerView.swapAdapter(adapter, false);
    }

    /**
     * Setup the swipe refresh layout to create a swipeRefreshListener.
     */
    private void setupSwipeRefresh() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.scenecast_green,
                R.color.scenecast_red, R.color.scenecast_blue, R.color.scenecast_orange,
                android.R.color.holo_orange_light);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Show the refreshing indicator for a fixed delay while searching again
                mSwipeRefreshLayout.setRefreshing(true);
                // The search is re-sent only for a non-empty query; with an empty box the
                // indicator still shows for the full delay.
                if (currentQuery != null && !currentQuery.equals(""))
                    UserAPIManager.getInstance().searchUser(currentQuery);
                // The indicator clears after a fixed 3000 ms, independent of when the search
                // response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });
    }


    public AddFriendFromSearchFragment() {
        // Required empty public constructor
    }

    /** life cycle related functions**/

    /** put all main method inside onCreateView **/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_friend_from_search, container, false);
        // Must come before the setup calls below, since they all dereference bound view fields.
        ButterKnife.bind(this, rootView);

        updateHintVisibility();
        setupSearchInput();
        setupRecyclerView();
        setupSwipeRefresh();

        return rootView;
    }

    /** EventBus related **/

    /**
     * Handle the GetUserSuccessEvent by showing the new search results in the recycler view
     *
     * @param event the event carrying the found users
     */
    public void onEvent(GetUserSuccessEvent event) {
        Log.d("AddFriendFromSearchFrag", "AddFriendFromSearchFrag get event " + event.getClass().toString());

        // Replaces the list reference with the event's result and rebuilds the adapter around it;
        // the hint visibility is not updated here.
        this.users = event.getUsers();
        refreshAdapter();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // Unregisters before the superclass stops so search results stop reaching the views.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
