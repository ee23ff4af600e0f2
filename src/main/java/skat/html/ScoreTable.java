/*
 * Computes cumulative per-player scores for a game list, one ScoreRow per round, from players and
 * lines loaded once in the constructor. buildRow adds a round's declarer result onto the previous
 * row, which it builds recursively down to round -1, where every cell starts at zero. Penalty
 * totals and cent balances are computed only for the requested row, not for the rows along the
 * way. ScoreCell holds one player's figures for one round, and ScoreRow finds them by player id.
 */
package skat.html;

import android.content.Context;

import app.dao.GamePlayerDao;
import app.dao.RoundDao;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScoreTable {

    private Context context;
    private Gamelist list;
    private Player[] players;
    private GamelistLine[] deals;

    public ScoreTable(Context ctx, Gamelist gamelist) {
        context = ctx;
        list = gamelist;
        // Players and lines are loaded once by list id; later lookups search only these arrays.
        players = new GamePlayerDao().findByGameListId(ctx, list.getId());
        deals = new RoundDao().findByGameListId(ctx, list.getId());
    }

    public ScoreRow rowFor(int round) {
        return getRow(round, true);
    }

    /**
     * Linear search by game number; returns null when no line has it.
     */
    private GamelistLine findDeal(int round) {
        for (GamelistLine deal : deals) {
            if(deal.getGameNumber() == round) {
                return deal;
            }
        }
        return null;
    }

    public ScoreRow buildRow(int round, ScoreRow previousRow, boolean withPenalties) {
        ScoreRow row = new ScoreRow();

        // Any negative round yields the base row of zero cells that ends the recursion.
        if (round < 0) {
            row.roundIndex = -1;
            row.cells = new ScoreCell[players.length];

            int playerIndex = 0;
            for (Player player : players) {

                ScoreCell cell = new ScoreCell();
                cell.player = player;

                row.cells[playerIndex++] = cell;
            }


        } else {

            // Without a given previous row it is rebuilt recursively, so row n needs n+1 nested
            // builds down to round -1, none of them with penalties.
            ScoreRow previousRowData = (previousRow != null) ? previousRow : getRow(round - 1, false);

            row.roundIndex = round;
            row.cells = new ScoreCell[players.length];

            int cellIndex = 0;
            // Counts the games lost by all declarers up to this round. It is used only when
            // withPenalties is set.
            int lostCount = 0;
            for (Player player : players) {

                // Every round from 0 up to the requested one must have a line with that game
                // number, because the result of findDeal is used without a null check.
                GamelistLine deal = findDeal(round);
                ScoreCell previousRowCell = previousRowData.cellFor(player);

                ScoreCell cell = new ScoreCell();
                cell.player = player;

                // Previous points
                cell.points = previousRowCell.points;
                cell.wins = previousRowCell.wins;
                cell.losses = previousRowCell.losses;
                // isDeclarer is reset for every round, so it marks only the declarer of this
                // round.
                cell.isDeclarer = false;

                // New points
                if (deal.getDeclarerId() == player.getId()) {
                    cell.points += deal.calculatePoints();
                    cell.wins += (deal.getResult() > 0) ? 1 : 0;
                    cell.losses += (deal.getResult() < 0) ? 1 : 0;
                    cell.isDeclarer = true;
                }
                lostCount += cell.losses;

                row.cells[cellIndex++] = cell;
            }

            if (withPenalties) {
                for (Player player : players) {

                    // Points, +/-50 per won/lost game and 40 per game lost by another declarer
                    ScoreCell cell = row.cellFor(player);
                    // Example: 120 points, 3 wins, 1 loss and lostCount 1 give 120 + 2 × 50 + 0 ×
                    // 40 = 220.
                    cell.total = cell.points + (cell.wins - cell.losses) * 50 + (lostCount - cell.losses) * 40;
                    cell.penaltyCount = lostCount;

                    // With points 100, 40 and 20, the first player gets (200 - 60) × 0.01 = 1.40
                    // and the others -0.40 and -1.00, so the balances sum to zero.
                    double sum = 0;
                    for (Player otherPlayer : players) {
                        if(otherPlayer.getId() != player.getId()) {
                            sum += row.cellFor(otherPlayer).points;
                        }
                    }

                    // Balance against all other players at 1 cent per point
                    cell.adjustment = (double)(cell.points * (players.length - 1) - sum) * 0.01;
                }
            }
        }

        return row;
    }

    public ScoreRow getRow(int round, boolean withPenalties) {
        return buildRow(round, null, withPenalties);
    }

    public ScoreRow latestRow() {

        // The same scan as the footer's: the last line before the first one with game type 0 or
        // below; the result stays null when there are no lines.
        GamelistLine latestDeal = null;
        if(deals != null && deals.length > 0) {
            latestDeal = deals[0];
            for(GamelistLine deal : deals) {
                if(deal.getGameType() > 0) {
                    latestDeal = deal;
                } else{
                    break;
                }
            }
        }

        ScoreRow latestRow = null;
        if(latestDeal != null) {
            latestRow = getRow(latestDeal.getGameNumber(), true);
        }

        return latestRow;
    }

    public final class ScoreRow {
        public int roundIndex;
        public ScoreCell[] cells;

        /**
         * Matches by id; returns null for a player with no cell in this row.
         */
        public ScoreCell cellFor(Player player) {
            for (ScoreCell cell : cells) {
                if (cell.player.getId() == player.getId()) {
                    return cell;
                }
            }
            return null;
        }

        /**
         * Returns each distinct points value, or total value, once, in descending order. For
         * example, points 30, 10 and 30 give [30, 10].
         */
        public int[] distinctValues(boolean totals) {
            List<Integer> values = new ArrayList<>();
            for (ScoreCell cell : cells) {
                int points = totals ? cell.total : cell.points;
                boolean exists = false;
                for (int value : values) {
                    if (value == points) {
                        exists = true;
                    }
                }
                if (exists == false) {
                    values.add(points);
                }
            }
            Collections.sort(values, Collections.reverseOrder());


            int[] result = new int[values.size()];
            int index = 0;
            for (int value : values) {
                result[index++] = value;
            }

            return result;
        }
    }

    /**
     * points, wins and losses are running sums through the row's round; total, penaltyCount and
     * adjustment keep their zero defaults unless the row was built with penalties.
     */
    public final class ScoreCell {

        public Player player;
        public int points = 0;
        public int wins = 0;
        public int losses = 0;
        public int total = 0;
        public int penaltyCount = 0;
        public double adjustment = 0;
        public boolean isDeclarer = false;

    }
}
