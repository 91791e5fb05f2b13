package com.sytelio.listners;

/**
 * Callback reporting a clicked item's position and which action string applies.
 */
public interface MultipleButtonClickListener {
    void onItemClick(int position, String action);
}
