/*
 * Shows a ranking screen that switches between friend and global leaderboards, with a podium for
 * the top three and a paged list for everyone else. onCreateView binds the views and builds the
 * list with an endless-scroll listener; onResume and the toggle buttons reset paging to 1 and call
 * hitLeaderBoardApi. A page-1 response fills rankingList, draws the podium through setData,
 * removes the podium rows and moves the logged-in user to the top of the list. Later pages are
 * appended. pageNum, isGlobalRankingSelected, rankingList and top3UserList are shared by the
 * scroll listener, the click handler and the network callback, and every change to the list is
 * followed by notifyDataSetChanged on the adapter.
 */
package com.sytelio.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sytelio.ApiManager.ApiClient;
import com.sytelio.ApiManager.ApiInterface;
import com.sytelio.R;
import com.sytelio.activities.HomeActivity;
import com.sytelio.adapters.RankingAdapter;
import com.sytelio.application.AppController;
import com.sytelio.model.LeaderBoardModel;
import com.sytelio.utils.EndlessRecyclerViewScrollListener;
import com.sytelio.utils.SharePref;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {
    private Unbinder unbinder;
    @BindView(R.id.noDataTv)
    TextView noDataTv;

    @BindView(R.id.imgLinear)
    LinearLayout imgLinear;
    @BindView(R.id.firstRankLinear)
    LinearLayout firstRankLinear;
    @BindView(R.id.secondRankLinear)
    LinearLayout secondRankLinear;
    @BindView(R.id.thirdRankLinear)
    LinearLayout thirdRankLinear;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.nameFirstRankTv)
    TextView nameFirstRankTv;
    @BindView(R.id.nameSecondRankTv)
    TextView nameSecondRankTv;
    @BindView(R.id.nameThirdRankTv)
    TextView nameThirdRankTv;
    @BindView(R.id.firstRankProfileImg)
    RoundedImageView firstRankProfileImg;
    @BindView(R.id.secondRankProfileImg)
    RoundedImageView secondRankProfileImg;
    @BindView(R.id.thirdRankProfileImg)
    RoundedImageView thirdRankProfileImg;
    @BindView(R.id.friendsRankingBtn)
    TextView friendsRankingBtn;
    @BindView(R.id.globalRankingBtn)
    TextView globalRankingBtn;
    @BindView(R.id.buttonLinear)
    LinearLayout buttonLinear;
    @BindView(R.id.shareBtn)
    ImageView shareBtn;
    @BindView(R.id.starImg)
    ImageView starImg;
    @BindView(R.id.toolBar)
    RelativeLayout toolBar;
    @BindView(R.id.relImg)
    RelativeLayout relImg;

    /**
     * Built in setupRecycleView over the rankingList instance itself, so any change to that list
     * shows up after notifyDataSetChanged.
     */
    private RankingAdapter rankingAdapter;
    private HomeActivity activity;
    /**
     * Starts as false, so the first onResume loads the friend leaderboard. Only the toggle buttons
     * change it.
     */
    private boolean isGlobalRankingSelected;
    /**
     * The page number of the latest request. The scroll listener raises it, a mode switch or
     * onResume sets it back to 1, and a failed load-more lowers it again.
     */
    private int pageNum=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dashboard_frag_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The cast needs the host activity to be a HomeActivity, because later code reaches
        // straight into its bottom-menu views, background image and window.
        activity = (HomeActivity) getActivity();
        // Sets the violet status bar before any data arrives; setSelectedImages later changes it
        // to blue when global is chosen.
        changeStatusBarColor();
        setupRecycleView();
        AppController.getInstance().hitValidateOauthApi(false);
        setMarquee();
        return view;
    }

    /**
     * A TextView with marquee ellipsizing only scrolls while it is selected, so both toggle labels
     * are marked selected here.
     */
    private void setMarquee() {
        friendsRankingBtn.setSelected(true);
        globalRankingBtn.setSelected(true);

    }

    private void changeStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(getResources().getColor(R.color.violet_status_bar));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //for changing the background which is done in setSelectedImages method
        activity.bgImage.setImageResource(R.drawable.friends_ranking);
        // The bottom menu is cleared to transparent so the ranking background set above shows
        // through behind it.
        activity.bottomMenuLayout.setBackgroundColor(Color.TRANSPARENT);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard_selected);
        activity.dotDashboard.setVisibility(View.VISIBLE);
        // Paging starts again at 1, so the request rebuilds the list instead of appending a page
        // that is already shown.
        pageNum = 1;
        // The mode is kept across pauses, so coming back to the screen reloads page 1 of whichever
        // leaderboard was last chosen.
        if (isGlobalRankingSelected) {
            setImagesOnBottomMenuForGlobal();
            setSelectedImages("global");
            hitLeaderBoardApi(pageNum,"global");

        } else {
            setImagesOnBottomMenuForFriends();
            setSelectedImages("friend");
            hitLeaderBoardApi(pageNum,"friend");


        }
    }

    //for setting images on bottom menu for Global ranking
    private void setImagesOnBottomMenuForGlobal() {
        // Global mode uses the "selected_ranking" icon set for all four menu items. Only the
        // dashboard dot stays visible, drawn as a black circle.
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_selected_ranking);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard_selected_ranking);
        activity.mentorImg.setImageResource(R.drawable.ic_icn_mentor_selected_ranking);
        activity.settingsImg.setImageResource(R.drawable.ic_icn_settings_selected_ranking);
        activity.dotHome.setVisibility(View.GONE);
        activity.dotDashboard.setVisibility(View.VISIBLE);
        activity.dotMentor.setVisibility(View.GONE);
        activity.dotSettings.setVisibility(View.GONE);
        activity.dotDashboard.setBackground(getResources().getDrawable(R.drawable.circle_black));

    }

    //for setting images on bottom menu for friend ranking
    private void setImagesOnBottomMenuForFriends() {

        // Friend mode uses the plain ranking icons, except for the dashboard item, which uses the
        // selected variant. The dot handling matches the global method.
        activity.homeImg.setImageResource(R.drawable.ic_icn_home_ranking);
        activity.dashboradImg.setImageResource(R.drawable.ic_icn_dashboard_selected_ranking);
        activity.mentorImg.setImageResource(R.drawable.ic_icn_mentor_ranking);
        activity.settingsImg.setImageResource(R.drawable.ic_icn_settings_ranking);
        activity.dotDashboard.setVisibility(View.VISIBLE);
        activity.dotHome.setVisibility(View.GONE);
        activity.dotDashboard.setVisibility(View.VISIBLE);
        activity.dotMentor.setVisibility(View.GONE);
        activity.dotSettings.setVisibility(View.GONE);
        activity.dotDashboard.setBackground(getResources().getDrawable(R.drawable.circle_black));

    }

    private void setupRecycleView() {
        // A vertical linear layout. The scroll listener below is built on this same manager, so it
        // can read the visible positions.
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(getContext());
        recyclerLayoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The adapter holds the rankingList field, which is why its declaration further down must
        // come before onCreateView runs. Java initializes fields before this method is called.
        rankingAdapter = new RankingAdapter(getContext(),rankingList);
        recyclerView.setAdapter(rankingAdapter);
        // onLoadMore ignores its own page argument and uses the fragment's pageNum counter, so a
        // reset to 1 on a mode switch carries over to the next load-more. For example, after pages
        // 1 and 2, the next scroll asks for page 3.
        EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(recyclerLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {

                pageNum++;

                if (isGlobalRankingSelected){
                    hitLeaderBoardApi(pageNum,"global");
                }else{
                    hitLeaderBoardApi(pageNum,"friend");

                }

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerViewScrollListener);
    }

    @OnClick({R.id.globalRankingBtn, R.id.shareBtn,R.id.friendsRankingBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the friend button while friend is already shown only restyles the screen; a
            // request is sent only when the mode actually changes.
            case R.id.friendsRankingBtn:
                setImagesOnBottomMenuForFriends();
                if (isGlobalRankingSelected) {
                    isGlobalRankingSelected = false;
                    pageNum=1;
                    hitLeaderBoardApi(1,"friend");
                }
                setSelectedImages("friend");
                break;

            // Same rule as the friend case: the global leaderboard is refetched from page 1 only
            // when switching away from friend mode.
            case R.id.globalRankingBtn:
                setImagesOnBottomMenuForGlobal();
                if (!isGlobalRankingSelected) {
                    pageNum=1;
                    isGlobalRankingSelected = true;
                    hitLeaderBoardApi(1,"global");
                }
                setSelectedImages("global");
                break;
            case R.id.shareBtn:
                // Debounces the share button before the chooser opens.
                AppController.preventMultiClick(shareBtn);
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, "hii check this Awesome App...");
                    String shareMessage = "https://play.google.com/store/apps/details?id=com.sytelio.app&hl=en";
                    // Putting EXTRA_TEXT a second time replaces the earlier greeting text in the
                    // intent's extras, so only this link is sent.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    // Wrapped in a chooser so the user picks the target app. Any failure to start
                    // the activity is caught and only logged.
                    startActivity(Intent.createChooser(shareIntent, "Check this awesome App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    //for setting selected images on the button and changing the image and color text when button is selected accordingly

    private void setSelectedImages(String selectedValue) {

        // The comparison ignores case, and every value other than "global", including "friend",
        // takes the friend branch.
        if (selectedValue.equalsIgnoreCase("global")) {
            friendsRankingBtn.setBackgroundResource(R.drawable.friends_ranking_unselected);
            friendsRankingBtn.setTextColor(getResources().getColor(R.color.dark_violet_txt_color));
            friendsRankingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icn_friends_ranking, 0, 0, 0);
            // The background image changes with the mode, as does the status bar: blue for global
            // and violet for friend.
            activity.bgImage.setImageResource(R.mipmap.bg_ranking);

            globalRankingBtn.setTextColor(getResources().getColor(R.color.white_txt_color));
            globalRankingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icn_global_ranking_selected, 0, 0, 0);
            globalRankingBtn.setBackgroundResource(R.drawable.global_ranking_selected);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.blue_status_bar));
            }
        } else {

            activity.bgImage.setImageResource(R.drawable.friends_ranking);
            friendsRankingBtn.setBackgroundResource(R.drawable.friends_ranking_selected);
            friendsRankingBtn.setTextColor(getResources().getColor(R.color.white_txt_color));
            friendsRankingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icn_friends_ranking_selected, 0, 0, 0);
            globalRankingBtn.setTextColor(getResources().getColor(R.color.dark_violet_txt_color));
            globalRankingBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_icn_global_ranking, 0, 0, 0);
            globalRankingBtn.setBackgroundResource(R.drawable.global_ranking_unselected);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                activity.getWindow().setStatusBarColor(getResources().getColor(R.color.violet_status_bar));
            }
        }
    }

    /**
     * Backs the recycler. After a page-1 load it holds ranks 4 and up, with the logged-in user's
     * row, if any, placed first.
     */
    ArrayList<LeaderBoardModel.DataBean.LeaderBoardListBean> rankingList = new ArrayList<>();
    /**
     * Keeps the podium entries from the last page-1 load, so later pages can redraw the podium
     * without refetching it.
     */
    ArrayList<LeaderBoardModel.DataBean.LeaderBoardListBean> top3UserList = new ArrayList<>();

    private void setData(ArrayList<LeaderBoardModel.DataBean.LeaderBoardListBean> list,String listName) {

        // Chooses the podium layout by size: 0 shows the no-data text, 1 or 2 fill that many slots
        // and hide the rest, and 3 or more fill all three. Each label reads rank, username, a line
        // break, then points. For example, username U with 120 points gives "1/U", then "120 Pts."
        // on the next line.
        switch (list.size()) {
            case 0:

                firstRankLinear.setVisibility(View.INVISIBLE);
                secondRankLinear.setVisibility(View.INVISIBLE);
                thirdRankLinear.setVisibility(View.INVISIBLE);
                recyclerView.setVisibility(View.INVISIBLE);
                starImg.setVisibility(View.INVISIBLE);
                noDataTv.setVisibility(View.VISIBLE);

                break;

            case 1:

                Glide.with(activity).load(list.get(0).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstRankProfileImg);


                nameFirstRankTv.setText("1/" + list.get(0).getUsername()+"\n"+list.get(0).getPoints()+" Pts.");


                firstRankLinear.setVisibility(View.VISIBLE);
                secondRankLinear.setVisibility(View.INVISIBLE);
                thirdRankLinear.setVisibility(View.INVISIBLE);
                starImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);

                // Entries are recorded only when drawing from rankingList. Redrawing from
                // top3UserList itself therefore never adds copies of the same rows.
                if (listName.equalsIgnoreCase("rankingList")){
                    top3UserList.add(list.get(0));
                }

                break;
            case 2:

                Glide.with(activity).load(list.get(0).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstRankProfileImg);
                Glide.with(activity).load(list.get(1).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(secondRankProfileImg);
                nameFirstRankTv.setText("1/" + list.get(0).getUsername()+"\n"+list.get(0).getPoints()+" Pts.");
                nameSecondRankTv.setText("2/" + list.get(1).getUsername()+"\n"+list.get(1).getPoints()+" Pts.");

                firstRankLinear.setVisibility(View.VISIBLE);
                secondRankLinear.setVisibility(View.VISIBLE);
                thirdRankLinear.setVisibility(View.INVISIBLE);
                starImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);
                if (listName.equalsIgnoreCase("rankingList")){
                    top3UserList.add(list.get(0));
                    top3UserList.add(list.get(1));
                }

                break;
            default:

                Glide.with(activity).load(list.get(0).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(firstRankProfileImg);
                Glide.with(activity).load(list.get(1).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(secondRankProfileImg);
                Glide.with(activity).load(list.get(2).getImage()).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(thirdRankProfileImg);

                nameFirstRankTv.setText("1/" + list.get(0).getUsername()+"\n"+list.get(0).getPoints()+" Pts.");
                nameSecondRankTv.setText("2/" + list.get(1).getUsername()+"\n"+list.get(1).getPoints()+" Pts.");
                nameThirdRankTv.setText("3/" + list.get(2).getUsername()+"\n"+list.get(2).getPoints()+" Pts.");

                firstRankLinear.setVisibility(View.VISIBLE);
                secondRankLinear.setVisibility(View.VISIBLE);
                thirdRankLinear.setVisibility(View.VISIBLE);
                starImg.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                noDataTv.setVisibility(View.GONE);
                if (listName.equalsIgnoreCase("rankingList")){
                    top3UserList.add(list.get(0));
                    top3UserList.add(list.get(1));
                    top3UserList.add(list.get(2));
                }
                break;
        }
    }



    //for get leaderboard Api
    private void hitLeaderBoardApi(int page,String leader_board_type) {

        // When offline, the request is dropped before the progress dialog is shown, so there is no
        // dialog left to stop.
        if (!AppController.cd.isConnectingToInternet()) {
            AppController.popUpDialog(activity, getString(R.string.network_error));
            // Only a load-more request that is still the latest one is rolled back. For example,
            // if pageNum is 3 and page 3 cannot be sent, it drops to 2 so the next scroll asks for
            // 3 again. If a mode switch has already reset pageNum to 1, it stays at 1.
            if (page > 1 && page == pageNum) pageNum--;
            return;
        }

        AppController.DialogStart(activity, "", false);

        //object to json
        JsonObject jsonObject = new JsonObject();
        // The type sent is always one of the two literal values. Any other argument is sent as
        // friend.
        if (leader_board_type.equalsIgnoreCase("global")) {
            jsonObject.addProperty("leader_board_type", "global");
        } else {
            jsonObject.addProperty("leader_board_type", "friend");
        }
        jsonObject.addProperty("page",page);

        String authToken = SharePref.getSharePrefStringValue("AUTH_TOKEN");
        String time = String.valueOf(com.sytelio.utils.SecurityManager.getInstance().getcurrentgmttimestamp());
        // The signature is computed from the JSON text as it stands at this point. Any property
        // added after this line would not be covered by it.
        String signatured = com.sytelio.utils.SecurityManager.getInstance().getAppSignature(jsonObject.toString());


        AppController.PrintLogError("JsonObject", jsonObject.toString());

        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);

        //building the call
        Call<JsonObject> call = api.leaderboard(jsonObject, authToken, time, signatured);

        //making the call
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {

                AppController.DialogStop();
                // A 401 means the session has expired. The user is logged out only after
                // confirming the dialog, and the fragment's lists are left untouched.
                if (response.code() == 401) {
                    AppController.popUpDialogWithOKListner(activity, activity.getString(R.string.msg_session_expired_),
                            new AppController.AlertOKListener() {
                                @Override
                                public void onAlertSuccessResponse(Dialog dialog) {
                                    AppController.getInstance().logoutUser();
                                }
                            });
                } else if (response.code() == 200) {

                    if (response.body() != null) {
                        try {
                            //Getting response from the server


                            JSONObject responseJson = new JSONObject(response.body().toString());

                            AppController.PrintLogError("Response", "" + responseJson.toString());
                            // The body is first read as a plain JSONObject only to check the
                            // status flag. A missing key, like any other parsing error, lands in
                            // the catch below.
                            boolean status = responseJson.getBoolean("status");

                            if (status) {

                                Gson gson = new GsonBuilder().create();
                                // The same body text is parsed again, this time into the typed
                                // model.
                                LeaderBoardModel leaderBoardModel = gson.fromJson(response.body().toString(), LeaderBoardModel.class);


                                // Page 1 rebuilds everything, in order: replace the list, clear
                                // the podium store, draw the podium (which refills top3UserList),
                                // strip those rows, then move the logged-in user to the front. For
                                // example, with rows A–E and the user being D: the podium shows A,
                                // B and C; the list becomes [D, E], then [E], then [D, E], with
                                // D's row taken from the logged-in info. If the user was B, no row
                                // is added.
                                if (page ==1){
                                    rankingList.clear();
                                    rankingList.addAll(leaderBoardModel.getData().getLeader_board_list());
                                    top3UserList.clear();

                                    setData(rankingList, "rankingList");
                                    removeTopThreeUsersFromList();
                                    if (checkForCurrentLoginUserInList()) {
                                        addCurrentLoginUserInTheList(leaderBoardModel);
                                    }
                                }
                                else{
                                    // For later pages the podium is redrawn from the stored top
                                    // three, and the new rows are appended after the existing
                                    // ones. If page 1 returned no rows, top3UserList is empty and
                                    // the no-data state is shown.
                                    setData(top3UserList, "top3UserList");
                                    rankingList.addAll(leaderBoardModel.getData().getLeader_board_list());
                                }

                                rankingAdapter.notifyDataSetChanged();

                            } else {
                                AppController.popUpDialog(activity, responseJson.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception while reading or mapping the body is reported as a
                            // server error, and the list keeps its previous contents.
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

    //add current Login user in the list which is already set
    private void addCurrentLoginUserInTheList(LeaderBoardModel leaderBoardModel) {

        // Copies each field of the logged-in user's info into a new list row, so the adapter can
        // draw it like any other entry.
        LeaderBoardModel.DataBean.LeaderBoardLoggedInUserInfoBean leaderBoardLoggedInUserInfoBean = leaderBoardModel.getData().getLeader_board_logged_in_user_info();
        LeaderBoardModel.DataBean.LeaderBoardListBean leaderBoardListBean = new LeaderBoardModel.DataBean.LeaderBoardListBean();
        leaderBoardListBean.setUser_id(leaderBoardLoggedInUserInfoBean.getUser_id());
        leaderBoardListBean.setUsername(leaderBoardLoggedInUserInfoBean.getUsername());
        leaderBoardListBean.setFirst_name(leaderBoardLoggedInUserInfoBean.getFirst_name());
        leaderBoardListBean.setLast_name(leaderBoardLoggedInUserInfoBean.getLast_name());
        leaderBoardListBean.setImage(leaderBoardLoggedInUserInfoBean.getImage());
        leaderBoardListBean.setPoints(leaderBoardLoggedInUserInfoBean.getPoints());
        leaderBoardListBean.setRank(leaderBoardLoggedInUserInfoBean.getRank());
        // Index 0 places the user's own row first, directly under the podium.
        rankingList.add(0, leaderBoardListBean);
    }

    //remove first three user from the list as they already show on top of the screen
    private void removeTopThreeUsersFromList() {

        // Removes the first min(size, 3) rows, which are exactly the rows setData just drew on the
        // podium. An empty list is left as it is.
        if (rankingList.size() >= 3) {
            rankingList.subList(0, 3).clear();
        } else if (rankingList.size() == 2) {
            rankingList.subList(0, 2).clear();
        } else if (rankingList.size() == 1) {
            rankingList.subList(0, 1).clear();
        }

    }

    //for checking user at some index which is current login user.
    private boolean checkForCurrentLoginUserInList() {

        boolean isUserLogInList = false;

        // Runs after the podium rows are removed, so a user who is in the top three is not found
        // here. Matching ignores case, and only the first match is removed.
        String currentUserId = SharePref.getSharePrefStringValue("User_ID");
        for (int i = 0; i < rankingList.size(); i++) {
            if (rankingList.get(i).getUser_id().equalsIgnoreCase(currentUserId)) {
                // The list entry is removed here so that addCurrentLoginUserInTheList can insert
                // the user at the front without leaving a second copy behind.
                rankingList.remove(i);
                isUserLogInList = true;

                break;
            }
        }


        return isUserLogInList;

    }
}
