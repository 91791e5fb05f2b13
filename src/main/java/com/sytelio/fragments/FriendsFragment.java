/*
 * Shows the user's friends, loaded page by page from the server. It offers a local username
 * filter, pull-to-refresh, unfriending, a screen of friend requests and an add-friends dialog.
 * onCreateView binds the views, registers a local broadcast receiver and loads page 1; scrolling
 * near the end bumps pageNum and loads the next page. originalFriendList holds every friend loaded
 * so far, and friendList is the filtered list the adapter shows; the search watcher rebuilds
 * friendList from originalFriendList. Refresh, the broadcast and a successful unfriend each reset
 * pageNum to 1, clear both lists and rebuild the adapter before reloading.
 */
package com.sytelio.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.activities.FriendRequestActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.adapters.FriendsAdapter;
import com.sytelio.application.AppController;
import com.sytelio.dialog.AddFriendsDialog;
import com.sytelio.model.FriendListModel;
import com.sytelio.utils.EndlessRecyclerViewScrollListener;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FriendsFragment extends Fragment {
    @BindView(R.id.closeBtn)
    ImageView closeBtn;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.addFriendsBtn)
    TextView addFriendsBtn;
    @BindView(R.id.friendReqBtn)
    TextView friendReqBtn;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.buttonLinear)
    LinearLayout buttonLinear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.searchEdt)
    EditText searchEdt;
    @BindView(R.id.searchBtn)
    ImageView searchBtn;
    @BindView(R.id.searchRel)
    RelativeLayout searchRel;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cast from getActivity(). onResume and setImagesOnBottomMenu reach straight into its public
     * views, so any other host activity fails at the cast with ClassCastException.
     */
    private HomeActivity activity;
    private Unbinder unbinder;
    /**
     * Stays null until the add-friends button is first tapped. After that it keeps the most recent
     * dialog so the broadcast receiver can dismiss it.
     */
    private AddFriendsDialog addFriendsDialog;
    /**
     * One-based number of the last page requested. onLoadMore raises it, a reset sets it to 1, and
     * a failed or offline request lowers it again so the same page is asked for next time.
     */
    private int pageNum = 1;
    /**
     * Passed to FriendsAdapter and only ever changed in place, never reassigned. Each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<FriendListModel.DataBean> friendList = new ArrayList<>();
    /**
     * Unfiltered friends from every page loaded so far. A search filters this list, never the
     * shown one, so clearing the search can restore everything.
     */
    private ArrayList<FriendListModel.DataBean> originalFriendList = new ArrayList<>();
    private FriendsAdapter friendsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.friends_frag_layout, container, false);
        // Binding must come before anything below touches a view field. activity is set before
        // changeStatusBarColor and registerReceiver because both use it.
        unbinder = ButterKnife.bind(this, view);
        activity = (HomeActivity) getActivity();
        changeStatusBarColor();
        // Paired with the unregister in onDestroyView. The action string must match the one used
        // by the sender.
        LocalBroadcastManager.getInstance(activity).registerReceiver(friendRequestAcceptRejReceiver,
                new IntentFilter("friendRequestAcceptRejBroadcast"));
        setupRecycleView();
        setUpSwipeRefreshLayout();
        searchListner();
        setMarquee();
        // Fragment fields outlive the view, so lists and the page count left from an earlier view
        // are reset before page 1 is requested.
        friendList.clear();
        originalFriendList.clear();
        pageNum = 1;
        hitGetFriendsApi();
        return view;
    }

    private void setMarquee() {
        // A TextView only runs its marquee while it is selected, so long labels on these two
        // buttons scroll.
        addFriendsBtn.setSelected(true);
        friendReqBtn.setSelected(true);
    }

    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once; the reload shows its own progress dialog
            // through AppController.DialogStart.
            swipeRefreshLayout.setRefreshing(false);
            pageNum = 1;
            friendList.clear();
            originalFriendList.clear();
            // The adapter and the endless-scroll listener are built again, so paging starts over
            // together with pageNum.
            setupRecycleView();
            hitGetFriendsApi();
        });
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registerReceiver in onCreateView, so broadcasts stop reaching a fragment
        // that has no views.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(friendRequestAcceptRejReceiver);
        super.onDestroyView();
    }

    private void changeStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.friends_status_bar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resource id 0 clears whatever background image the activity was showing.
        activity.bgImage.setImageResource(0);
        activity.bottomMenuLayout.setBackgroundColor(getResources().getColor(R.color.white_txt_color));
        setImagesOnBottomMenu();
    }

    /**
     * Sets the bottom-menu icons and dots for this tab; among the dots, only dotMentor is left
     * visible.
     */
    private void setImagesOnBottomMenu() {
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_selected_ranking);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard_selected_ranking);
        activity.mentorImg.setImageResource(R.drawable.ic_icn_mentor);
        activity.settingsImg.setImageResource(R.drawable.ic_icn_settings_selected_ranking);
        activity.dotHome.setVisibility(View.GONE);
        activity.dotDashboard.setVisibility(View.GONE);
        activity.dotMentor.setVisibility(View.VISIBLE);
        activity.dotSettings.setVisibility(View.GONE);
        activity.dotDashboard.setBackground(getResources().getDrawable(R.drawable.circle_green));
    }

    private void setupRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The tapped position indexes friendList, the filtered list the adapter shows, so it
        // matches the row the user sees. The id is read before the confirm dialog opens, so a list
        // change while the dialog is up cannot shift it.
        friendsAdapter = new FriendsAdapter(getContext(), friendList, position -> {
            String friendId = friendList.get(position).getId();
            AppController.popUpDialogWithCancelBtn(activity, activity.getString(R.string.unfriend_user_msg), dialog -> {
                dialog.dismiss();
                hitUnFriendApi(friendId);
            });
        });
        recyclerView.setAdapter(friendsAdapter);
        // onLoadMore ignores its page argument and uses the fragment's pageNum. That way, when a
        // failed request lowers pageNum, the next load-more asks for the same page again.
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pageNum++;
                hitGetFriendsApi();
            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    /**
     * One handler serves four buttons and picks the action by view id.
     */
    @OnClick({R.id.closeBtn, R.id.friendReqBtn, R.id.searchBtn, R.id.addFriendsBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.closeBtn:
                searchRel.setVisibility(View.GONE);
                searchBtn.setVisibility(View.VISIBLE);
                // Clearing the text fires the search watcher with an empty string, which puts the
                // full list back.
                searchEdt.setText("");
                AppController.hideKeyboard(activity);
                break;
            case R.id.friendReqBtn:
                // The extra tells FriendRequestActivity which screen opened it.
                startActivity(new Intent(activity, FriendRequestActivity.class).putExtra("comingFrom", "FriendsFragment"));
                activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
                break;
            case R.id.searchBtn:
                searchRel.setVisibility(View.VISIBLE);
                searchBtn.setVisibility(View.GONE);
                break;
            case R.id.addFriendsBtn:
                // Each tap builds a new dialog, and the field keeps the latest one for the
                // broadcast receiver.
                addFriendsDialog = new AddFriendsDialog(activity, "");
                addFriendsDialog.show();
                break;
        }
    }

    private void searchListner() {
        searchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on the trimmed text and trimmed
                // username. For example, " Ann " becomes "ann" and matches "JoAnne". Matches keep
                // the order of originalFriendList, which the API callback keeps sorted.
                if (!s.toString().trim().equalsIgnoreCase("")) {
                    String searchText = s.toString().trim().toLowerCase();
                    friendList.clear();
                    for (int i = 0; i < originalFriendList.size(); i++) {
                        if (originalFriendList.get(i).getUsername().trim().toLowerCase().contains(searchText)) {
                            friendList.add(originalFriendList.get(i));
                        }
                    }
                } else {
                    // Empty or whitespace-only text shows every loaded friend.
                    friendList.clear();
                    friendList.addAll(originalFriendList);
                }
                checkForNoData();
                friendsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the empty message instead of the list. This also happens when friends are loaded but
     * the filter matches none of them.
     */
    private void checkForNoData() {
        if (friendList.isEmpty()) {
            noDataTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any broadcast with this action dismisses an open add-friends dialog and reloads the friends
     * from page 1.
     */
    private BroadcastReceiver friendRequestAcceptRejReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The dialog only exists once the add-friends button has been tapped
            if (addFriendsDialog != null) {
                addFriendsDialog.dismiss();
            }
            pageNum = 1;
            friendList.clear();
            originalFriendList.clear();
            setupRecycleView();
            hitGetFriendsApi();
        }
    };

    private void hitGetFriendsApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            // Offline, the load-more that just raised pageNum is undone so the next scroll asks
            // for the same page. For example, 3 becomes 2, while 1 stays 1.
            if (pageNum > 1) pageNum--;
            return;
        }
        // The progress dialog started here is stopped at the top of both callbacks.
        AppController.DialogStart(activity, "", false);
        JsonObject jsonObject = new JsonObject();
        // The body is just {"page": n}. The signature is computed over this same JSON text, and
        // the timestamp is sent next to it as a string.
        jsonObject.addProperty("page", pageNum);
        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String app_sig = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> responseCall = apiInterface.getFriends(jsonObject, authToken, String.valueOf(timeStamp), app_sig);
        // Keeps the page this call asked for, because pageNum may change before the response
        // arrives.
        int page = pageNum;
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 ends the session: the user is logged out once the dialog's OK is pressed.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> {
                        AppController.getInstance().logoutUser();
                    });
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", responseJson.toString());
                            if (responseJson.getBoolean("status")) {
                                // A page asked for before the list was started afresh is dropped.
                                if (page > pageNum) {
                                    return;
                                }
                                Gson gson = new GsonBuilder().create();
                                FriendListModel respModel = gson.fromJson(response.body().toString(), FriendListModel.class);
                                // Page 1 replaces both lists, which drops anything left from
                                // before a reset; later pages are appended.
                                if (pageNum == 1) {
                                    friendList.clear();
                                    originalFriendList.clear();
                                    friendList.addAll(respModel.getData());
                                    originalFriendList.addAll(respModel.getData());
                                } else {
                                    friendList.addAll(respModel.getData());
                                    originalFriendList.addAll(respModel.getData());
                                }
                                // An open search keeps showing only the friends that match it.
                                String searchText = searchEdt.getText().toString().trim().toLowerCase();
                                // Walking backwards lets remove(i) run without skipping the
                                // element that slides into slot i. With an empty search text,
                                // contains("") is true, so nothing is removed.
                                for (int i = friendList.size() - 1; i >= 0; i--) {
                                    if (!friendList.get(i).getUsername().trim().toLowerCase().contains(searchText)) {
                                        friendList.remove(i);
                                    }
                                }
                                // Both lists are sorted the same way: by username, descending,
                                // ignoring case, because o2 is compared with o1. For example,
                                // "bob", "Alice", "carl" becomes "carl", "bob", "Alice". The
                                // filtered list therefore keeps the same order as the full one.
                                Collections.sort(friendList, (o1, o2) -> o2.getUsername().compareToIgnoreCase(o1.getUsername()));
                                Collections.sort(originalFriendList, (o1, o2) -> o2.getUsername().compareToIgnoreCase(o1.getUsername()));
                                friendsAdapter.notifyDataSetChanged();
                                checkForNoData();
                            } else {
                                AppController.popUpDialog(activity, responseJson.getString("message"));
                            }
                        } catch (Exception e) {
                            // A malformed body, or a missing "status" or "message" key, is caught
                            // here and shown as a server error.
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
                // The page is asked again by the next load-more.
                if (page > 1 && page == pageNum) pageNum--;
            }
        });
    }

    /**
     * Sends the friend's id under "friend_req_id", signed the same way as the friends request, and
     * reloads the list only after the server confirms.
     */
    private void hitUnFriendApi(String friendId) {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("friend_req_id", friendId);
        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timeStamp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String app_sig = SecurityManager.getInstance().getAppSignature(jsonObject.toString());
        AppController.PrintLogError("JsonObject", jsonObject.toString());
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<JsonObject> responseCall = apiInterface.unFriendUser(jsonObject, authToken, String.valueOf(timeStamp), app_sig);
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> {
                        AppController.getInstance().logoutUser();
                    });
                    return;
                }
                if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject responseJson = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", responseJson.toString());
                            if (responseJson.getBoolean("status")) {
                                AppController.popUpDialogWithOKListner(activity, responseJson.getString("message"), dialog -> {
                                    dialog.dismiss();
                                    // Once the success message is dismissed, the lists, adapter
                                    // and scroll listener start afresh and page 1 is reloaded.
                                    pageNum = 1;
                                    friendList.clear();
                                    originalFriendList.clear();
                                    setupRecycleView();
                                    hitGetFriendsApi();
                                });
                            } else {
                                // When status is false, the server's own message is shown and the
                                // list is left as it is.
                                AppController.popUpDialog(activity, responseJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else {
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    }
                } else {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // No page count is involved here, so a failure only stops the dialog and reports
                // the network error.
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
