/*
 * Handles long presses on a post. It turns on the activity's selection mode, swaps the default bar
 * for the selection bar and toggles the pressed item, so later taps go to the selection branch of
 * MyPostItemClickListener.
 */
package app.ui.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valrotec.withbts.activities.MyPostActivity;

/**
 * Item long click listener
 */

public class MyPostItemLongClickListener implements View.OnLongClickListener {

    public final MyPostActivity.MyPostAdapter adapter;

    public MyPostItemLongClickListener(final MyPostActivity.MyPostAdapter adapter) {
        this.adapter = adapter;
    }


    @Override
    public boolean onLongClick(final View view) {
        adapter.activity.selectionMode = true;
        adapter.activity.defaultBar.setVisibility(View.GONE);
        adapter.activity.selectionBar.setVisibility(View.VISIBLE);
        final RecyclerView.ViewHolder viewHolder = adapter.activity.postRecycler.findContainingViewHolder(view);
        final int position = viewHolder != null ? viewHolder.getAdapterPosition() : -1;
        MyPostActivity.toggleItemSelection(adapter.activity, position);
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
