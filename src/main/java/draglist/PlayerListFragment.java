/*
 * Shows the names passed to newInstance as a list of rows and keeps them in a mutable list that
 * the rows are bound from. A drag can only be started by pressing a row's handle. ItemTouchHelper
 * passes each drag step to movePlayer, which reorders the list and tells the adapter, and
 * getPlayerNames reads the order back. Taps and long taps only pass the row's position to the host
 * activity, which must be a GamelistNewActivity. The list is built from the arguments on first
 * use, so the fragment must be created through newInstance.
 */
package draglist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.torrotra.skatlistenfuehrer.activities.concret.GamelistNewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The players of a new game list. Dragging a row by its handle reorders the players; a tap renames
 * a player and a long tap removes one, through the activity.
 */
public class PlayerListFragment extends Fragment {

    /**
     * Copied from the arguments on first use and from then on the only record of the order; every
     * row is bound from it.
     */
    private List<String> names;
    /**
     * Null until onCreateView runs, so a move before then changes only the list.
     */
    private RecyclerView.Adapter<PlayerHolder> adapter;

    public static PlayerListFragment newInstance(String[] playerNames) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle args = new Bundle();
        args.putStringArray("player_names", playerNames);
        fragment.setArguments(args);
        return fragment;
    }

    private List<String> names() {
        if (names == null) {
            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that allows
            // the remove and add in movePlayer. Fails if the fragment has no arguments.
            names = new ArrayList<>(Arrays.asList(getArguments().getStringArray("player_names")));
        }
        return names;
    }

    /**
     * The names in their current order.
     */
    public String[] getPlayerNames() {
        return names().toArray(new String[0]);
    }

    /**
     * Moves a player, as a drag from one row to another does.
     */
    public void movePlayer(int from, int to) {
        // Removes first, then inserts at the target. With A, B, C and a move from 0 to 2, removing
        // A leaves B, C, and inserting at 2 gives B, C, A.
        names().add(to, names().remove(from));
        if (adapter != null) {
            // Called after the list has changed, so the rows it rebinds read the new order.
            adapter.notifyItemMoved(from, to);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(getContext());
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final ItemTouchHelper dragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Called each time the dragged row passes another, so one long drag becomes a
                // chain of single moves.
                movePlayer(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // A long tap removes the player, so only the handle starts a drag.
                return false;
            }

            // The swipe directions passed above are 0, so there is nothing to do here.
            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }
        });
        dragHelper.attachToRecyclerView(list);

        adapter = new RecyclerView.Adapter<PlayerHolder>() {
            @Override
            public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final PlayerHolder holder = new PlayerHolder(new LinearLayout(parent.getContext()));
                holder.handle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            // Starts the drag on the first touch of the handle, since long-press
                            // dragging is switched off.
                            dragHelper.startDrag(holder);
                        }
                        // Returns false, so the touch is not marked as handled.
                        return false;
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((GamelistNewActivity) getActivity()).renamePlayer(holder.getAdapterPosition());
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        ((GamelistNewActivity) getActivity()).removePlayer(holder.getAdapterPosition());
                        return true;
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(PlayerHolder holder, int position) {
                holder.name.setText(names().get(position));
            }

            @Override
            public int getItemCount() {
                return names().size();
            }
        };
        list.setAdapter(adapter);
        return list;
    }

    private static class PlayerHolder extends RecyclerView.ViewHolder {
        final TextView handle;
        final TextView name;

        PlayerHolder(LinearLayout row) {
            super(row);
            // RecyclerView takes its own LayoutParams. Full width makes the whole row react to
            // taps.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding values here and below are in pixels.
            row.setPadding(0, 20, 0, 20);
            handle = new TextView(row.getContext());
            handle.setText("≡");
            handle.setPadding(10, 0, 40, 0);
            name = new TextView(row.getContext());
            // Added first, so the handle sits before the name in the row.
            row.addView(handle);
            row.addView(name);
        }
    }
}
