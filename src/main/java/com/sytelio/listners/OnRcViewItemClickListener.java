package com.sytelio.listners;

/**
 * Callback carrying only the position of the clicked item.
 */
public interface OnRcViewItemClickListener {

    void onItemClick(int position);
}
