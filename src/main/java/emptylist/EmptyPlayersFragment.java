/*
 * Shows a single padded line of text saying that no player has been added yet. It holds no state,
 * and newInstance only calls the constructor.
 */
package emptylist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Shown in place of the player list while no player is added yet.
 */
public class EmptyPlayersFragment extends Fragment {

    public static EmptyPlayersFragment newInstance() {
        return new EmptyPlayersFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getContext());
        // Padding is in pixels, above and below the text only.
        text.setPadding(0, 30, 0, 30);
        text.setText("Noch keine Spieler hinzugefügt");
        return text;
    }
}
