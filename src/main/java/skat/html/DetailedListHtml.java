/*
 * Builds a standalone HTML page that shows a game list as one detailed score sheet. renderPage
 * wraps the table from renderTable in a document with inline CSS, and renderTable stacks the
 * two-row heading from header, one body row per list line from rows, and a six-row settlement
 * footer from summary. Body rows and footer both read running scores from ScoreTable: each body
 * row asks for the row of its own game number, while the footer asks for the row of the last line
 * in the leading run of played lines. The twelve fixed columns of header and rows must stay in
 * step with the colspan of 12 used in summary.
 */
package skat.html;

import android.content.Context;
import android.text.TextUtils;

import app.content.AboutInfo;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import skat.html.ScoreTable.ScoreCell;
import skat.html.ScoreTable.ScoreRow;

import java.text.DecimalFormat;

public abstract class DetailedListHtml {

    /**
     * Renders the page without the trailing website link.
     */
    public static final String render(Context context, Gamelist list) {
        return renderPage(context, list, false);
    }

    /**
     * withLink adds an anchor to the about website below the table; otherwise the page matches
     * render.
     */
    public static final String renderPage(Context context, Gamelist list, boolean withLink) {

        // The name is HTML-encoded before it goes into the title, and String.valueOf turns a null
        // name into the text null instead of failing.
        String title = "Skatliste " + TextUtils.htmlEncode(String.valueOf(list.getName()));
        String html = "";

        { // Css styles
            // The CSS is inlined into a style element, so the page needs no external files.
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
     * Players come from the list once, so their array order sets the column order of the heading
     * and of every body row.
     */
    private static final String renderTable(Context context, Gamelist list, boolean withLink) {

        Player[] players = list.getPlayers(context);

        String header = header(players);
        String rows = rows(context, list, players);
        String footer = summary(context, list);

        String html = "";

        html += "<table>\n";
        html += "  <thead>" + header + "</thead>\n";
        html += "  <tbody>" + rows + "</tbody>\n";
        html += "  <tfoot>" + footer + "</tfoot>\n";
        html += "</table>\n";


        if (withLink) {
            html += "<br />\n";
            html += "<a href=\"" + AboutInfo.getWebsiteUrl() + "\">Skat Listenführer</a><br />\n";
        }


        html += "<br /><br /><br /><br />\n";

        return html;
    }

    /**
     * Class names here are used by the markup below: v rotates heading text, trGroupEnd and the
     * BorderRight classes draw the heavier group lines, tdBgGrey marks players sitting out, and
     * tdBold and taRight format the footer.
     */
    private static final String styles() {
        String styles = "";
        styles += "table { border-collapse: collapse; }\n";
        styles += "th { text-align: left; vertical-align: bottom; }\n";
        styles += "th span.v { writing-mode: vertical-lr; text-orientation: sideways-right; }\n";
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

    /**
     * Produces one table row per list line, in the order getLines returns them: twelve deal
     * columns followed by three columns per player.
     */
    private static final String rows(Context context, Gamelist list, Player[] players) {

        GamelistLine[] deals = list.getLines(context);

        String body = "";

        for (GamelistLine deal : deals) {

            // Players taking part in this deal, used below to grey out everyone else.
            Player[] dealPlayers = deal.getPlayers(context);

            // A heavier bottom border closes each block of as many games as there are players;
            // with three players, displayed games 3, 6 and 9 (game numbers 2, 5 and 8) get it.
            body += ((deal.getGameNumber() + 1) % players.length == 0) ? "<tr class=\"trGroupEnd\">" : "<tr>";
            body += "\n";


            // Game value column
            final String spielwert;
            // The game type code is mapped to the text of the base-value column; codes 48 and 49
            // give the letters R and E, and any code not listed leaves the text empty.
            int ol = deal.getGameType();
            if (ol == 16)
                spielwert = "9";

            else if (ol == 17)
                spielwert = "10";

            else if (ol == 18)
                spielwert = "11";

            else if (ol == 19)
                spielwert = "12";

            else if (ol == 32)
                spielwert = "23";

            else if (ol == 33)
                spielwert = "24";

            else if (ol == 48)
                spielwert = "R";

            else if (ol == 49)
                spielwert = "E";

            else
                spielwert = "";


            String sw = spielwert;
            // A doubled deal appends ×2, so code 18 doubled shows 11×2.
            if (deal.isDoubled()) {
                sw += "×2";
            }


            // nogame is true for codes 48 and 49 and whenever the value text is empty; it hides
            // the jack counts below.
            boolean isEitherRamschOrEinpassen = ol == 48 || ol == 49;

            boolean nogame = isEitherRamschOrEinpassen || sw.equals("");

            // The win level code sets four flags: 33 sets all four, 32 sets schwarz and schneider,
            // 21 sets schwarz, schneider and schneiderAngesagt, 17 sets schneider and
            // schneiderAngesagt, and 16 sets only schneider.
            boolean schwarzAngesagt = deal.getWinLevel() == 33;
            boolean schwarz = schwarzAngesagt || deal.getWinLevel() == 32 || deal.getWinLevel() == 21;
            boolean schneiderAngesagt = schwarzAngesagt || deal.getWinLevel() == 17 || deal.getWinLevel() == 21;
            boolean schneider = schneiderAngesagt || schwarz || deal.getWinLevel() == 16;

            // Hand/open state 32 sets both hand and offen, 17 sets only hand and 16 sets only
            // offen.
            boolean hand = deal.getHandOpenState() == 17 || deal.getHandOpenState() == 32;

            boolean offen = deal.getHandOpenState() == 16 || deal.getHandOpenState() == 32;

            int num = (deal.getGameNumber() + 1);
            int grw = deal.calculatePoints();
            // A positive jack value goes to the mit column and a negative one to ohne as its
            // absolute value, so -3 shows 3 under ohne; zero fills neither.
            String mit = (nogame == false && deal.getJackValue() > 0) ? "" + deal.getJackValue() : "";
            String ohne_ = (nogame == false && deal.getJackValue() < 0) ? "" + (deal.getJackValue() * -1) : "";

            String xhand = hand ? "×" : "";
            String xsch = schneider ? "×" : "";
            String xschang = schneiderAngesagt ? "×" : "";
            String xschw = schwarz ? "×" : "";
            String xschwa = schwarzAngesagt ? "×" : "";
            String xopen = offen ? "×" : "";

            // The game's points land in the plus column when the result is positive and in the
            // minus column when it is negative; a result of 0 leaves both blank.
            String pm = "";
            pm += (deal.getResult() > 0) ? grw : "";

            String mp = "";
            mp += (deal.getResult() < 0) ? grw : "";


            body += "  <td class=\"tdBorderRight\"><span>" + (num) + "</span></td>";
            body += "  <td class=\"tdBorderRight\"><span>" + (sw) + "</span></td>";
            body += "  <td><span>" + mit + "</span></td>\n";
            body += "  <td class=\"tdBorderRight\"><span>" + ohne_ + "</span></td>\n";
            body += "  <td><span>" + xhand + "</span></td>\n";
            body += "  <td><span>" + xsch + "</span></td>\n";
            body += "  <td><span>" + xschang + "</span></td>\n";
            body += "  <td><span>" + xschw + "</span></td>\n";
            body += "  <td><span>" + xschwa + "</span></td>\n";
            body += "  <td class=\"tdBorderRight\"><span>" + xopen + "</span></td>\n";
            body += "  <td><span>" + pm + "</span></td>\n";
            body += "  <td class=\"tdBorderRight\"><span>" + mp + "</span></td>\n";

            // Each list player gets a trio of cells for running points, wins and losses, filled
            // only in the declarer's trio.
            for (Player p : players) {

                // Players are matched by id; anyone not in this deal gets the grey class, which is
                // prefixed to the class list so the third cell can append its border class.
                boolean noPlay = true;
                for (Player pp : dealPlayers) {
                    if (p.getId() == pp.getId()) {
                        noPlay = false;
                        break;
                    }
                }

                String xhand_ = !noPlay ? "" : "tdBgGrey ";

                // rowFor returns figures accumulated from the first game through this game number,
                // with penalties computed.
                ScoreRow score = new ScoreTable(context, list).rowFor(deal.getGameNumber());

                boolean isDeclarer = score.cellFor(p).isDeclarer;

                // Non-declarers get empty strings, so only the player who declared this game shows
                // the running figures after it.
                String pts = (!isDeclarer) ? "" : score.cellFor(p).points + "";
                String gams = (!isDeclarer) ? "" : score.cellFor(p).wins + "";
                String lost = (!isDeclarer) ? "" : score.cellFor(p).losses + "";

                body += "  <td class=\"" + (xhand_) + "\"><span>" + pts + "</span></td>\n";
                body += "  <td class=\"" + (xhand_) + "\"><span>" + gams + "</span></td>\n";
                // The third cell closes the player's trio with a right border.
                body += "  <td class=\"" + (xhand_) + "tdBorderRight\"><span>" + lost + "</span></td>\n";
            }
            body += "</tr>\n";
        }

        return body;
    }

    /**
     * Builds the six footer rows from the ScoreTable row of the last played line; the list must
     * hold at least one line, because deals[0] is read first.
     */
    private static final String summary(Context context, Gamelist list) {

        GamelistLine[] deals = list.getLines(context);
        Player[] players = list.getPlayers(context);

        // The scan stops at the first line whose game type is 0 or below, so endDeal is the last
        // line of the leading run before it; if even the first line has such a type, deals[0] is
        // kept.
        GamelistLine endDeal = deals[0];
        for(GamelistLine deal : deals) {
            if(deal.getGameType() > 0) {
                endDeal = deal;
            } else{
                break;
            }
        }


        // Column 0 holds the label, and each player owns three columns starting at
        // playerIndex*3+1: the main value, then win count at +1 and loss count at +2, so player
        // index 1 uses columns 4, 5 and 6.
        String[][] rows = new String[6][1 + players.length * 3];

        // Names
        rows[0][0] = "Summe der Punkte";
        rows[1][0] = "+ gewonnene Spiele × 50";
        rows[2][0] = "- verlorene Spiele × 50";
        rows[3][0] = "+ verlorene Spieler Gegner × 40";
        rows[4][0] = "Endergebnis (Seeger-Fabian)";
        rows[5][0] = "Eingenommener Betrag (1ct pro Punkt)";

        // Every value cell starts empty, so columns left unfilled render as blank cells instead of
        // the text null when concatenated.
        for (int rowIndex = 0; rowIndex < rows.length; ++rowIndex) {
            for (int col = 1; col < rows[rowIndex].length; ++col) {
                rows[rowIndex][col] = "";
            }
        }


        for (int playerIndex = 0 ; playerIndex < players.length ; ++playerIndex) {

            Player player = players[playerIndex];
            // The cell comes from a row built with penalties, so total, penaltyCount and
            // adjustment are filled in.
            ScoreCell cell = new ScoreTable(context, list).rowFor(endDeal.getGameNumber()).cellFor(player);

            int points = cell.points;
            int sales = cell.wins;
            int losts = cell.losses;
            int total = cell.total;

            int penaltyCount = cell.penaltyCount;
            double adjustment = cell.adjustment;

            // Points
            rows[0][(playerIndex * 3) + 1 + 0] = "" + points;

            // Gams
            rows[1][(playerIndex * 3) + 1 + 0] = "+" + sales * 50;
            rows[1][(playerIndex * 3) + 1 + 1] = "" + sales;

            // Losts
            rows[2][(playerIndex * 3) + 1 + 0] = "-" + losts * 50;
            rows[2][(playerIndex * 3) + 1 + 2] = "" + losts;

            // Penalties
            rows[3][(playerIndex * 3) + 1 + 0] = "+" + ((penaltyCount - losts) * 40);
            rows[4][(playerIndex * 3) + 1 + 0] = "" + total;
            // With a dot as decimal separator, 2.4 becomes 2,40 € and -1.5 becomes - 1,50 €.
            rows[5][(playerIndex * 3) + 1 + 0] = new DecimalFormat("#0.00").format(adjustment).replace('.',',').replace("-", "- ") +  " €";
        }

        String body = "";

        {
            int rowIndex = 0;
            for (String[] row : rows) {

                // Rows 0 and 4, the points sum and the final result, get the heavier bottom border
                // and bold text.
                boolean borderedRow = (rowIndex == 0 || rowIndex == 4);

                body += "<tr class=\"" + (borderedRow ? "trGroupEnd" : "") + "\">";

                for (int colIndex = 0; colIndex < row.length; colIndex++) {

                    // Column 0 and every third column after it, the last of each player's trio,
                    // get a right border.
                    boolean borderedCol = (colIndex == 0 || colIndex % 3 == 0);

                    // The label cell spans the twelve deal columns of the body, and each amount
                    // cell spans a whole player trio.
                    int colspan = (colIndex == 0) ? 12 : (rowIndex == 5) ? 3 : 1;

                    String classes = "";
                    classes += (colIndex == 0) ? "taRight " : "";
                    classes += (borderedCol) ? "tdBorderRight " : "";
                    classes += (borderedRow) ? "tdBold " : "";

                    body += "<td colspan=\"" + colspan + "\" class=\"" + classes + "\">";
                    body += row[colIndex];
                    body += "</td>";

                    // The amount row spans all three columns of a player
                    if(colIndex != 0 && rowIndex == 5) {
                        // Skipping two indexes reads only the first column of each trio, which is
                        // where rows[5] holds the amount, e.g. columns 1, 4 and 7.
                        colIndex += 2;
                    }
                }

                body += "</tr>";

                ++rowIndex;
            }
        }

        return body;
    }

    /**
     * The first heading row has Spielnummer and Grundwerte spanning both rows, group headings
     * covering 2, 6 and 2 columns, and one 3-wide name per player; the second row fills those
     * groups in the same order as the body cells.
     */
    private static final String header(Player[] players) {

        String header = "";
        header += "<tr>\n";
        {
            header += "  <th rowspan=\"2\" colspan=\"1\" class=\"thBorderRight\"><span class=\"v\">Spielnummer</span></th>\n";
            header += "  <th rowspan=\"2\" colspan=\"1\" class=\"thBorderRight\"><span class=\"v\">Grundwerte</span></th>\n";

            header += "  <th rowspan=\"1\" colspan=\"2\" class=\"thBorderRight\"><span>Buben</span></th>\n";
            header += "  <th rowspan=\"1\" colspan=\"6\" class=\"thBorderRight\"><span>Gewinnstufen</span></th>\n";
            header += "  <th rowspan=\"1\" colspan=\"2\" class=\"thBorderRight\"><span>Spielwerte</span></th>\n";

            for (Player player : players) {
                header += "  <th rowspan=\"1\" colspan=\"3\" class=\"thBorderRight\"><span>" + TextUtils.htmlEncode(String.valueOf(player.getName())) + "</span></th>\n";
            }
        }
        header += "</tr>\n";

        header += "<tr>\n";
        {
            header += "  <th><span class=\"v\">mit</span></th>\n";
            header += "  <th class=\"thBorderRight\"><span class=\"v\">ohne</span></th>\n";

            header += "  <th><span class=\"v\">Hand</span></th>\n";
            header += "  <th><span class=\"v\">Schneider</span></th>\n";
            header += "  <th><span class=\"v\">- ang.</span></th>\n"; // "Angesagt"
            header += "  <th><span class=\"v\">Schwarz</span></th>\n";
            header += "  <th><span class=\"v\">- ang.</span></th>\n"; // "Angesagt"
            header += "  <th class=\"thBorderRight\"><span class=\"v\">Offen</span></th>\n";

            header += "  <th style=\"text-align: center;\"><span>+</span></th>\n";
            header += "  <th style=\"text-align: center;\" class=\"thBorderRight\"><span>-</span></th>\n";

            // Platz labels number the trios from 1 in array order.
            int iterator = 1;
            for (Player player : players) {
                header += "  <th><span>Platz " + iterator + "</span></th>\n";
                header += "  <th><span class=\"v\">gew.</span></th>\n"; // "Gewonnen"
                header += "  <th class=\"thBorderRight\"><span class=\"v\">ver.</span></th>\n"; // "Verloren"
                iterator++;
            }
        }
        header += "</tr>\n";

        return header;
    }
}
