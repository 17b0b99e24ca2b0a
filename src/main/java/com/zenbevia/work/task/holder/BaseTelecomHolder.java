/*
 * Shared RecyclerView view-holder base, extended by LeafViewHolder and TrunkHolder, that only
 * passes the item view up.
 */
package com.zenbevia.work.task.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseTelecomHolder extends RecyclerView.ViewHolder {
    public BaseTelecomHolder(View itemView) {
        super(itemView);
    }

}
