/*
 * Callback for a friend-request item: its position plus an action string.
 */
package com.sytelio.listners;

public interface FriendRequestClickListener {

    void onItemClick(int position, String action);
}
