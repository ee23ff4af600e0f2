package skat.html;

import android.content.Context;
import android.content.Intent;

import app.model.Gamelist;
import app.model.Player;
import skat.html.ScoreTable.ScoreCell;
import skat.html.ScoreTable.ScoreRow;

import java.text.DecimalFormat;

/**
 * The plain text that is shared for a list: for each player points, won and lost games,
 * Seeger-Fabian and Gewinn, as of the latest played game.
 */
public abstract class ShareContentBuilder {

    public static final String build(Context context, Gamelist list) {
        ScoreRow row = new ScoreTable(context, list).latestRow();
        String text = "Skatliste " + list.getName() + "\n";
        for (Player player : list.getPlayers(context)) {
            ScoreCell cell = row.cellFor(player);
            text += "\n" + player.getName() + "\n";
            text += "Punkte: " + cell.points + "\n";
            text += "Gewonnene Spiele: " + cell.wins + "\n";
            text += "Verlorene Spiele: " + cell.losses + "\n";
            text += "Seeger-Fabian: " + cell.total + "\n";
            text += "Gewinn: " + new DecimalFormat("#0.00").format(cell.adjustment).replace('.', ',') + " €\n";
        }
        return text;
    }

    /**
     * Offers the text to any app that takes it, with the list's name as subject.
     */
    public static final void share(Context context, Gamelist list) {
        share(context, list.getName(), build(context, list));
    }

    /**
     * Offers a list's shared text, such as one received through Live Share.
     */
    public static final void share(Context context, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Spielliste teilen"));
    }
}
