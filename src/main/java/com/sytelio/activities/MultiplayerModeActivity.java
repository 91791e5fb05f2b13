package com.sytelio.activities;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sytelio.R;
import com.sytelio.adapters.MultiPlayerModeAdapter;
import com.sytelio.application.AppController;
import com.sytelio.dialog.AddFriendsDialog;

/**
 * Lobby screen for a multiplayer-mode room: the party lobby (same layout and binding) with the
 * multiplayer member list, whose rows also offer to add a member who is not yet a friend.
 */
public class MultiplayerModeActivity extends PartyModeActivity {

    @Override
    void setupRecycleView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new MultiPlayerModeAdapter(this, partyModeList, (position, action) -> {
            if (action.equalsIgnoreCase("KickOutBtn")) {
                String roomUserId = partyModeList.get(position).getId();
                AppController.popUpDialogWithCancelBtn(this, getString(R.string.are_you_sure_you_want_to_kickout_friend), dialog -> {
                    dialog.dismiss();
                    hitRoomUserKickOutApi(roomUserId);
                });
            } else {
                new AddFriendsDialog(this, partyModeList.get(position).getUser_name()).show();
            }
        }));
    }
}
