/*
 * Shows the user's friends in a paged list, filters them by username as the user types, lets one
 * be picked, and sends that pick as a join request for a stored room id. Two lists are shared.
 * originalFriendList holds every friend loaded so far. searchFriendList, which the adapter
 * displays, holds the loaded friends whose username contains the search text. Pages come from the
 * friends API: page 1 is fetched in onCreate and later pages when the scroll listener reaches the
 * end. Page 1 replaces both lists and later pages append to them. The done button checks the full
 * list for a selection before posting the request, and dismissing the resulting invitation dialog
 * closes the activity.
 */
package com.sytelio.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.adapters.SearchFriendsAdapter;
import com.sytelio.application.AppController;
import com.sytelio.dialog.GameInvitationSentDialog;
import com.sytelio.model.FriendListModel;
import com.sytelio.model.RoomJoinRequestModel;
import com.sytelio.utils.EndlessRecyclerViewScrollListener;
import com.sytelio.utils.SecurityManager;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendOneVsOneModeActivity extends AppCompatActivity {

    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.searchFriendsEdt)
    EditText searchFriendsEdt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;
    /**
     * Kept so the anonymous listeners and callbacks below can pass this activity to AppController
     * helpers, since 'this' inside them refers to the listener object.
     */
    private SearchFriendOneVsOneModeActivity activity;
    /**
     * Backing list of the adapter, and adapter positions index into it. It is filled only from
     * originalFriendList or from a fetched page that is also added there, so both lists hold the
     * same DataBean objects and a selection flag set through one is seen through the other.
     */
    private ArrayList<FriendListModel.DataBean> searchFriendList = new ArrayList<>();
    private SearchFriendsAdapter searchFriendsAdapter;
    /**
     * Every friend fetched so far across all pages, whatever the search text. Filtering, the
     * selection reset, the done check and the request body all read this list.
     */
    private ArrayList<FriendListModel.DataBean> originalFriendList = new ArrayList<>();
    /**
     * Page asked for by the next friends call. It goes up by one before a load-more fetch and back
     * down by one on a network or non-200 failure, so the next scroll asks for the same page
     * again. It never drops below 1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_friend);
        ButterKnife.bind(this);
        AppController.getInstance().activity = this;
        activity = this;
        AppController.hideKeyboard(this);
        changeStatusBarColor();
        setupRecycleView();
        searchChangeListner();
        // Both lists and the page are reset before the first fetch so the response takes the
        // page-1 branch and replaces the lists.
        searchFriendList.clear();
        originalFriendList.clear();
        pageNum = 1;
        hitGetFriendsApi();
    }

    private void searchChangeListner() {
        searchFriendsEdt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the visible list from scratch on every edit. An empty search text
                // matches every name, so clearing the box shows all loaded friends again.
                String searchText = s.toString();
                searchFriendList.clear();
                for (FriendListModel.DataBean model : originalFriendList) {
                    // Lower-casing both sides makes the match case-insensitive: typing "JO" keeps
                    // both "john" and "maJOr".
                    if (model.getUsername().toLowerCase().contains(searchText.toLowerCase())) {
                        searchFriendList.add(model);
                    }
                }
                searchFriendsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Change the status bar color dynamically.
     */
    private void changeStatusBarColor() {
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    /**
     * Setup the recycle view.
     */
    private void setupRecycleView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the RecyclerView its own size does not depend on adapter content, so data changes
        // do not force a re-layout of the view itself.
        recyclerView.setHasFixedSize(true);

        // Single selection: a tap clears the flag on every loaded friend, shown or hidden by the
        // search text, and then sets it on the tapped one.
        searchFriendsAdapter = new SearchFriendsAdapter(this, searchFriendList, position -> {
            AppController.hideKeyboard(activity);
            for (int i = 0; i < originalFriendList.size(); i++) {
                originalFriendList.get(i).setSelected(false);
            }
            // The tapped position comes from the adapter over searchFriendList, so the row is
            // looked up there. Because the objects are shared, the flag is also set in
            // originalFriendList, where the done check reads it.
            searchFriendList.get(position).setSelected(true);
            searchFriendsAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(searchFriendsAdapter);
        // Calls onLoadMore as scrolling nears the end of the list. The page argument it passes is
        // ignored, because pageNum is tracked in this activity instead.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                // Triggered only when new data needs to be appended to the list
                // Add whatever code is needed to append new items to the bottom of the list
                pageNum++;
                // pageNum is now above 1, so the response is appended to the lists rather than
                // replacing them.
                hitGetFriendsApi();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Click handler wired by ButterKnife for the back button, the done button and the root layout.
     * A tap on the root layout only hides the keyboard.
     */
    @OnClick({R.id.backBtn, R.id.doneBtn, R.id.rootRel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                AppController.hideKeyboard(this);
                finish();
                break;
            case R.id.rootRel:
                AppController.hideKeyboard(this);
                break;
            case R.id.doneBtn:
                // Every loaded friend is checked, so a selected friend hidden by the current filter
                // still counts.
                if (isAnyFriendSelected()) {
                    hitSendRoomJoinRequestApi();
                } else {
                    AppController.popUpDialog(this, getString(R.string.please_select_atleast_one_friend));
                }
                break;
        }
    }

    /**
     * Returns true as soon as any loaded friend is selected, and false for an empty list.
     */
    private boolean isAnyFriendSelected() {
        boolean isSelected = false;

        for (int i = 0; i < originalFriendList.size(); i++) {
            if (originalFriendList.get(i).isSelected()) {
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }

    /**
     * Decides only from the visible, filtered list. After a page loads, a search text that matches
     * nothing also shows the empty-state text.
     */
    private void checkForNoData() {
        if (searchFriendList.isEmpty()) {
            noDataTv.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noDataTv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches page pageNum of the friend list with the body {"page": n}. The body goes out with
     * the auth token from shared preferences, a GMT timestamp and a signature computed from the
     * body's string form, so the body must be complete before the signature line.
     */
    private void hitGetFriendsApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(this, getString(R.string.network_error));
            // Undoes a load-more bump so the next scroll retries the same page. On page 1 there is
            // nothing to undo.
            if (pageNum > 1) pageNum--;
            return;
        }
        // Shows a blocking progress dialog. Every branch of the callback stops it first.
        AppController.DialogStart(this, "", false);
        JsonObject jsonObjectParams = new JsonObject();
        jsonObjectParams.addProperty("page", pageNum);

        final String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        final Long getCurrentTimeStemp = SecurityManager.getInstance().getcurrentgmttimestamp();
        final String signature = SecurityManager.getInstance().getAppSignature(jsonObjectParams.toString());
        AppController.PrintLogError("JsonObject", jsonObjectParams.toString());


        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<JsonObject> jsonObjectCall = apiService.getFriends(jsonObjectParams,
                authToken,
                String.valueOf(getCurrentTimeStemp),
                signature);
        // Retrofit runs the call off the main thread and delivers the callback on Android's main
        // thread, so the lists and views can be changed directly inside it.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                AppController.DialogStop();
                // A 401 shows the session-expired message and logs the user out once that message
                // is dismissed.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, getString(R.string.msg_session_expired_), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AppController.getInstance().logoutUser();
                        }
                    });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            // The body is read twice: once as a JSONObject to get status and
                            // message, then by Gson into FriendListModel for the data list.
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                Gson gson = new GsonBuilder().create();
                                FriendListModel mFriendListModel = gson.fromJson(response.body().toString(), FriendListModel.class);
                                // A later page shows only the rows that match the search text
                                // typed earlier.
                                if (pageNum == 1) {
                                    // Replacing rather than appending means a fresh page-1 fetch
                                    // does not duplicate rows.
                                    searchFriendList.clear();
                                    originalFriendList.clear();
                                    searchFriendList.addAll(mFriendListModel.getData());
                                    originalFriendList.addAll(mFriendListModel.getData());
                                } else {
                                    // For example, with search text "an", a second page holding
                                    // Anna and Bob adds both to originalFriendList but only Anna
                                    // to searchFriendList.
                                    for (FriendListModel.DataBean model : mFriendListModel.getData()) {
                                        if (model.getUsername().toLowerCase().contains(searchFriendsEdt.getText().toString().toLowerCase())) {
                                            searchFriendList.add(model);
                                        }
                                    }
                                    originalFriendList.addAll(mFriendListModel.getData());
                                }
                                searchFriendsAdapter.notifyDataSetChanged();
                                checkForNoData();
                            } else {
                                // When status is false, the server's message is shown and the
                                // lists are left as they were.
                                AppController.popUpDialog(activity, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, getString(R.string.err_server));
                        }
                    } else
                        AppController.popUpDialog(activity, getString(R.string.err_server));
                } else if (response.code() != 200) {
                    // Any other status code shows the server error and steps pageNum back, as the
                    // no-network path does.
                    AppController.popUpDialog(activity, getString(R.string.err_server));
                    if (pageNum > 1) pageNum--;
                }
            }

            @Override
            public void onFailure(final Call<JsonObject> call, Throwable throwable) {
                // Transport failures, such as no response at all, step pageNum back the same way.
                AppController.DialogStop();
                throwable.printStackTrace();
                AppController.popUpDialog(activity, getString(R.string.network_error));
                if (pageNum > 1) pageNum--;
            }
        });
    }

    /**
     * Sends {"room_id": ..., "user_id": [...]}, where the array holds the user ids of the selected
     * loaded friends. The tap handler keeps this to one id.
     */
    private void hitSendRoomJoinRequestApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        JsonObject jsonObjectParams = new JsonObject();
        JsonArray jsonArray = new JsonArray();

        for (int i = 0; i < originalFriendList.size(); i++) {
            // The per-item try/catch means an entry whose read throws is skipped and the remaining
            // selected ids are still sent.
            try {
                if (originalFriendList.get(i).isSelected())
                    jsonArray.add(originalFriendList.get(i).getUser_id());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The room id is read at send time from shared preferences under the key RoomId.
        jsonObjectParams.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        jsonObjectParams.add("user_id", jsonArray);

        final String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        final Long getCurrentTimeStemp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // Signed after room_id and user_id are added, so the signature covers the full body.
        final String signature = SecurityManager.getInstance().getAppSignature(jsonObjectParams.toString());
        AppController.PrintLogError("JsonObject", jsonObjectParams.toString());


        final ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        final Call<JsonObject> jsonObjectCall = apiService.sendRoomJoinRequest(jsonObjectParams,
                authToken,
                String.valueOf(getCurrentTimeStemp),
                signature);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                AppController.DialogStop();
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AppController.getInstance().logoutUser();
                        }
                    });
                } else if (response.code() == 200) {
                    if (response.body() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            AppController.PrintLogError("Response", jsonObject.toString());
                            if (jsonObject.getBoolean("status")) {
                                Gson gson = new GsonBuilder().create();
                                // The response data supplies the room join request ids that are
                                // handed to the invitation dialog.
                                RoomJoinRequestModel dataModel = gson.fromJson(response.body().toString(), RoomJoinRequestModel.class);
                                GameInvitationSentDialog gameInvitationSentDialog = new GameInvitationSentDialog(activity, jsonObject.getString("message"), dataModel.getData().getRoom_join_req_ids());
                                gameInvitationSentDialog.show();
                                // Dismissing the dialog finishes this activity, so the user
                                // returns to the previous screen only after seeing the
                                // confirmation.
                                gameInvitationSentDialog.setOnDismissListener(dialog -> finish());
                            } else {
                                // When status is false, the server message is shown and the
                                // selection is kept, so Done can be pressed again.
                                AppController.popUpDialog(activity, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                        }
                    } else
                        AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                } else if (response.code() != 200)
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
            }

            @Override
            public void onFailure(final Call<JsonObject> call, Throwable throwable) {
                // On a transport failure the activity stays open with its selection intact, ready
                // for a retry.
                AppController.DialogStop();
                throwable.printStackTrace();
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });
    }
}
