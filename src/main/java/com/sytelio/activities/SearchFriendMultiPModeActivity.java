/*
 * Shows a pageable, searchable list of the user's friends, lets the user tick several of them, and
 * sends one room join request naming every ticked friend. Pages fetched from the server are
 * collected in originalFriendList, while searchFriendList holds only the rows matching the search
 * text and is the list handed to the adapter. Typing refilters the full list into the shown list.
 * Tapping a row toggles the selected flag on a row object that both lists share. The done button
 * reads selections from the full list. pageNum tracks the page last asked for and is stepped back
 * after a network error or a non-200, non-401 reply, so the next scroll asks for that page again.
 */
package com.sytelio.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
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
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFriendMultiPModeActivity extends AppCompatActivity {


    @BindView(R.id.bgImage)
    ImageView bgImage;
    @BindView(R.id.backBtn)
    TextView backBtn;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.doneBtn)
    TextView doneBtn;
    @BindView(R.id.noDataTv)
    TextView noDataTv;
    @BindView(R.id.searchFriendsEdt)
    EditText searchFriendsEdt;
    @BindView(R.id.rootRel)
    RelativeLayout rootRel;

    private SearchFriendsAdapter searchFriendsAdapter;
    /**
     * Rows currently shown, given to the adapter at setup; it is always cleared and refilled in
     * place, never reassigned.
     */
    private ArrayList<FriendListModel.DataBean> searchFriendList = new ArrayList<>();
    /**
     * Every row loaded so far across all pages, in load order. It holds the same row objects as
     * searchFriendList, so a selection made on a shown row is visible here too.
     */
    private ArrayList<FriendListModel.DataBean> originalFriendList = new ArrayList<>();
    /**
     * Kept for use inside the network callbacks and dialog calls.
     */
    private SearchFriendMultiPModeActivity activity;
    /**
     * Page of the most recent friends request, starting at 1; a reply for page 1 replaces both
     * lists, a reply for any later page appends to them.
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


        // Both lists start empty and paging restarts at the first page before the first fetch.
        searchFriendList.clear();
        originalFriendList.clear();

        pageNum = 1;
        hitGetFriendsApi();

    }


    private void searchChangeListner() {
        searchFriendsEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Matching is a case-insensitive substring test on the username, so "an" keeps
                // "Anna" and "Dan". Empty text matches every row, so clearing the box shows all
                // loaded rows again.
                String searchText = s.toString();
                searchFriendList.clear();
                for (FriendListModel.DataBean model : originalFriendList) {
                    if (model.getUsername().toLowerCase().contains(searchText.toLowerCase())) {
                        searchFriendList.add(model);
                    }
                }
                searchFriendsAdapter.notifyDataSetChanged();
            }
        });
    }

    private void changeStatusBarColor() {
        // Status bar colour can only be set from Lollipop on; older versions keep the default
        // colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.white_txt_color));
        }
    }

    /* initialize recyclerView to show the list of friends */
    private void setupRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);

        // The position comes from the shown list. Toggling the flag on that object also changes it
        // in originalFriendList, so the selection survives later filtering and is seen by the
        // send.
        searchFriendsAdapter = new SearchFriendsAdapter(this, searchFriendList, position -> {
            AppController.hideKeyboard(SearchFriendMultiPModeActivity.this);
            if (searchFriendList.get(position).isSelected()) {
                searchFriendList.get(position).setSelected(false);
            } else {
                searchFriendList.get(position).setSelected(true);
            }
            // The whole list is redrawn so the row's selected state is updated.
            searchFriendsAdapter.notifyDataSetChanged();
        });
        recyclerView.setAdapter(searchFriendsAdapter);


        // The page argument passed to onLoadMore is not used. pageNum is incremented instead, so
        // each load-more asks for the page after the last one loaded.
        EndlessRecyclerViewScrollListener scrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                pageNum++;
                hitGetFriendsApi();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @OnClick({R.id.backBtn, R.id.doneBtn, R.id.rootRel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                // The keyboard is hidden before closing so it does not stay open over the previous
                // screen.
                AppController.hideKeyboard(SearchFriendMultiPModeActivity.this);
                finish();
                break;
            case R.id.doneBtn:
                // Every loaded friend is checked, so a friend selected but hidden by the search text
                // is still counted and sent.
                if (isAnyFriendSelected()) {
                    hitSendRoomJoinRequestApi();
                } else {
                    AppController.popUpDialog(SearchFriendMultiPModeActivity.this, getString(R.string.please_select_atleast_one_friend));
                }
                break;
            // Tapping the background only dismisses the keyboard.
            case R.id.rootRel:
                AppController.hideKeyboard(SearchFriendMultiPModeActivity.this);
                break;
        }
    }

    /**
     * Stops at the first selected row; an empty list gives false.
     */
    private boolean isAnyFriendSelected() {
        boolean status = false;
        for (int i = 0; i < originalFriendList.size(); i++) {
            if (originalFriendList.get(i).isSelected()) {
                status = true;
                break;
            }
        }
        return status;
    }

    /**
     * Swaps the recycler for the empty-state label when nothing is shown. It is called only after
     * a successful fetch.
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
     * Api to get the friends list
     *
     **/
    private void hitGetFriendsApi() {

        // With no connection nothing is sent, the lists stay as they are and a later page is asked
        // again on the next load-more.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(this, getString(R.string.network_error));
            // For example, a load-more that raised pageNum from 2 to 3 puts it back to 2, so the
            // next load-more asks for page 3 again; page 1 is never stepped below 1.
            if (pageNum > 1) pageNum--;
            return;
        }
        // Blocking progress dialog, stopped first thing in either callback.
        AppController.DialogStart(this, "", false);
        JsonObject object = new JsonObject();
        // The body carries only the page number. The signature is computed over this exact JSON
        // text, so the object must be complete before it is signed.
        object.addProperty("page", pageNum);
        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timeStemp = SecurityManager.getInstance().getcurrentgmttimestamp();
        String Signature = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());

        ApiClient.getClient().create(ApiInterface.class).getFriends(object, auth_token, String.valueOf(timeStemp), Signature).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();

                // An expired session logs the user out when the dialog is dismissed; pageNum is
                // left advanced in this case.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    return;
                }

                if (response.code() != 200) {
                    AppController.popUpDialog(SearchFriendMultiPModeActivity.this, getString(R.string.err_server));
                    // A failed page is given back here as in the offline case, so scrolling
                    // retries it.
                    if (pageNum > 1) pageNum--;
                    return;
                }

                if (response.body() != null) {
                    try {

                        // The body is parsed twice: as a JSONObject to read "status" and
                        // "message", then by Gson into the typed model.
                        JSONObject responseObject = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", responseObject.toString());

                        if (responseObject.getBoolean("status")) {

                            FriendListModel friendListModel = new GsonBuilder().create().fromJson(response.body().toString(), FriendListModel.class);
                            // A first-page reply replaces both lists entirely, so a fresh load
                            // drops any earlier rows and their selections.
                            if (pageNum == 1) {
                                searchFriendList.clear();
                                originalFriendList.clear();
                                searchFriendList.addAll(friendListModel.getData());
                                originalFriendList.addAll(friendListModel.getData());
                            } else {
                                // New rows are appended to the shown list only where they match
                                // the current search text.
                                for (FriendListModel.DataBean model : friendListModel.getData()) {
                                    if (model.getUsername().toLowerCase().contains(searchFriendsEdt.getText().toString().toLowerCase())) {
                                        searchFriendList.add(model);
                                    }
                                }
                                originalFriendList.addAll(friendListModel.getData());
                            }
                            // The adapter and the empty-state label are refreshed after either
                            // branch.
                            searchFriendsAdapter.notifyDataSetChanged();
                            checkForNoData();

                        } else {
                            // The server said no; its own message is shown and pageNum stays
                            // advanced.
                            AppController.popUpDialog(SearchFriendMultiPModeActivity.this, responseObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppController.popUpDialog(SearchFriendMultiPModeActivity.this, getString(R.string.err_server));

                    }
                } else {
                    AppController.popUpDialog(SearchFriendMultiPModeActivity.this, getString(R.string.err_server));
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppController.DialogStop();
                t.printStackTrace();
                AppController.popUpDialog(SearchFriendMultiPModeActivity.this, getString(R.string.network_error));
                // Transport failure restores the page number like the other error paths.
                if (pageNum > 1) pageNum--;
            }
        });

    }


    /**
     * Sends one request inviting every selected friend, including selected friends hidden by the
     * current filter, to the room id kept in preferences.
     */
    private void hitSendRoomJoinRequestApi() {
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, getString(R.string.network_error));
            return;
        }
        AppController.DialogStart(activity, "", false);
        JsonObject object = new JsonObject();
        JsonArray selectedFriendsIds = new JsonArray();
        // Each row is read inside its own try, so a row that throws is skipped and the remaining
        // selected ids are still sent.
        for (int i = 0; i < originalFriendList.size(); i++) {
            try {
                if (originalFriendList.get(i).isSelected()) {
                    selectedFriendsIds.add(originalFriendList.get(i).getUser_id());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The room is taken from the "RoomId" preference, not from this screen.
        object.addProperty("room_id", SharePref.getSharePrefStringValue("RoomId"));
        object.add("user_id", selectedFriendsIds);

        String auth_token = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        Long timeStemp = SecurityManager.getInstance().getcurrentgmttimestamp();
        // Signed after both properties are added, so the signature covers the room and the id
        // array.
        String Signature = SecurityManager.getInstance().getAppSignature(object.toString());

        AppController.PrintLogError("JsonObject", object.toString());

        ApiClient.getClient().create(ApiInterface.class).sendRoomJoinRequest(object, auth_token, String.valueOf(timeStemp), Signature).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                AppController.DialogStop();

                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_), dialog -> AppController.getInstance().logoutUser());
                    return;
                }

                if (response.code() != 200) {
                    AppController.popUpDialog(activity, activity.getString(R.string.err_server));
                    return;
                }

                if (response.body() != null) {
                    try {

                        JSONObject responseObject = new JSONObject(response.body().toString());
                        AppController.PrintLogError("Response", responseObject.toString());

                        if (responseObject.getBoolean("status")) {
                            RoomJoinRequestModel model = new GsonBuilder().create().fromJson(response.body().toString(), RoomJoinRequestModel.class);
                            // The confirmation dialog gets the server message and the ids of the
                            // join requests it created.
                            GameInvitationSentDialog invitationSentDialog = new GameInvitationSentDialog(activity, responseObject.getString("message"), model.getData().getRoom_join_req_ids());
                            invitationSentDialog.show();

                            // Closing the confirmation also closes this screen; the listener is
                            // attached after show() but before any dismissal can occur.
                            invitationSentDialog.setOnDismissListener(dialog -> finish());

                        } else {
                            AppController.popUpDialog(activity, responseObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
                // No paging state is involved, so a failed send only reports the error and the
                // selections stay as they were.
                AppController.popUpDialog(activity, activity.getString(R.string.network_error));
            }
        });

    }

}
