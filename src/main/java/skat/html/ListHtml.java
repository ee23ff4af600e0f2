/*
 * Builds a compact HTML score sheet for a game list: one row per list line with its number, each
 * player's running points and the game's base points. renderPage wraps the table in a page with
 * inline CSS, renderTable puts the single heading row from header in both thead and tfoot, and
 * rows reads cumulative points from a ScoreTable row for each line's game number. The game number,
 * the points column and the declarer's figure are bold.
 */
package skat.html;

import android.content.Context;
import android.text.TextUtils;

import app.content.AboutInfo;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import skat.html.ScoreTable.ScoreRow;

public abstract class ListHtml {

    public static final String render(Context context, Gamelist list) {
        return renderPage(context, list, false);
    }

    public static final String renderPage(Context context, Gamelist list, boolean withLink) {

        // The list name is HTML-encoded, and a null name becomes the text null.
        String title = "Skatliste " + TextUtils.htmlEncode(String.valueOf(list.getName()));
        String html = "";

        { // Css styles
            String style = styles();

            // Core html
            String body = renderTable(context, list, withLink);

            html += "<!DOCTYPE html>\n\n";
            html += "<!-- https://listmaker.example -->\n\n";
            html += "<html>\n";
            html += "  <head>\n";
            html += "    <title>" + title + "</title>\n";
            html += "    <style>" + style + "</style>\n";
            html += "  </head>\n";
            html += "  <body>" + body + "</body>\n";
            html += "</html>\n";
        }

        return html;
    }

    /**
     * The same header string is placed in both thead and tfoot, so any change to header shows at
     * both ends of the table.
     */
    private static final String renderTable(Context context, Gamelist list, boolean withLink) {

        Player[] players = list.getPlayers(context);

        String header = header(players);
        String rows = rows(context, list, players);

        String html = "";

        html += "<table>\n";
        html += "  <thead>" + header + "</thead>\n";
        html += "  <tbody>" + rows + "</tbody>\n";
        html += "  <tfoot>" + header + "</tfoot>\n";
        html += "</table>\n";


        if (withLink) {
            html += "<br />\n";
            html += "<a href=\"" + AboutInfo.getWebsiteUrl() + "\">Skat Listenführer</a><br />\n";
        }


        html += "<br /><br /><br /><br />\n";

        return html;
    }

    private static final String styles() {
        String styles = "";
        styles += "table { border-collapse: collapse; min-width: 100%; }\n";
        styles += "th { text-align: left; vertical-align: bottom; }\n";
        styles += "th, td { border: 1px solid black }\n";
        styles += "td { text-align: center; }\n";
        styles += "td.taRight { text-align: right; padding-right: 5px; }\n";
        styles += "thead, tbody, tfoot { border: 3px solid black; }\n";
        styles += "tr.trGroupEnd { border-bottom: 2px solid black; }\n";
        styles += "td.tdBorderRight, th.thBorderRight { border-right: 2px solid black; }\n";
        styles += "td.tdBgGrey { background-color: grey; }\n";
        styles += "td.tdBold { font-weight: bold; }\n";
        return styles;
    }

    private static final String rows(Context context, Gamelist list, Player[] players) {

        GamelistLine[] deals = list.getLines(context);

        String body = "";

        for (GamelistLine deal : deals) {

            Player[] dealPlayers = deal.getPlayers(context);

            // A heavier bottom border closes each block of as many games as there are players;
            // with four players, games 4 and 8 get it.
            body += ((deal.getGameNumber() + 1) % players.length == 0) ? "<tr class=\"trGroupEnd\">" : "<tr>";
            body += "\n";

            int points = deal.calculatePoints();

            String num = "";
            num += (deal.getGameNumber() + 1);

            String grd = "";
            // A game worth 0 points leaves the points cell blank, except game type 49, which
            // always shows E.
            grd += points == 0 ? "" : points;

            if (deal.getGameType() == 49)
                grd = "E";

            body += "  <td class=\"tdBorderRight\"><span><b>" + num + "</b></span></td>";
            int playerIndex = 0;

            for (Player p : players) {

                boolean noPlay = true;
                for (Player pp : dealPlayers) {
                    if (p.getId() == pp.getId()) {
                        noPlay = false;
                        break;
                    }
                }

                // rowFor returns points accumulated from the first game through this game number.
                ScoreRow score = new ScoreTable(context, list).rowFor(deal.getGameNumber());
                String pts;

                // Player cells also stay blank for zero-point lines, unless the type is 49, where
                // the running points still show.
                pts = (points == 0 && deal.getGameType() != 49) ? "" : "" + score.cellFor(p).points;

                if (score.cellFor(p).isDeclarer)
                    pts = "<b>" + pts + "</b>";

                // The pre-increment makes only the last player's cell carry the right border; with
                // three players, only the third does.
                body += "  <td class=\"" + ((++playerIndex == players.length) ? "tdBorderRight" : "") + "\"><span>" + pts + "</span></td>\n";
            }

            // Grundwerte
            body += "  <td><span><b>" + grd + "</b></span></td>\n";
            body += "</tr>\n";
        }

        return body;
    }

    private static final String header(Player[] players) {

        String header = "";
        header += "<tr>\n";
        {
            header += "  <th class=\"thBorderRight\">Nr.</th>\n";
            {
                int index = 0;
                for (Player player : players) {
                    // Same pre-increment rule as the body: only the last name heading gets the
                    // right border.
                    header += "  <th class=\"" + ((++index == players.length) ? "thBorderRight" : "") + "\"><span>" + TextUtils.htmlEncode(String.valueOf(player.getName())) + "</span></th>\n";
                }
            }
            header += "  <th class=\"thBorderRight\">Punkte</th>\n";
        }
        header += "</tr>\n";

        return header;
    }
}
