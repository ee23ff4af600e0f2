/*
 * Edits one round line of a game list, loaded by the id passed in the intent. The form is filled
 * from the stored codes, and each spinner, checkbox, switch or points edit calls refresh. refresh
 * copies the form into a scratch line through applyFormTo, shows the points that line calculates,
 * and shows, hides or disables view groups for the chosen game type. The finish button writes the
 * same form into the loaded line. For an open-ending list, saving the last line also creates the
 * next one. setupViews must look up the views before filling the form, because refresh reads the
 * widget fields and the view-group arrays.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.dao.GroupDao;
import app.dao.RoundDao;
import de.torrotra.skatlistenfuehrer.R;
import app.model.Gamelist;
import app.model.GamelistLine;
import app.model.Player;
import app.ui.BaseActivity;

public class GamelistlineEditActivity extends BaseActivity
{
    /**
     * The line loaded in setupViews; saveAndFinish writes the form into it, while refresh only
     * writes into a throwaway copy.
     */
    private GamelistLine gamelistLine;
    /**
     * False by default when the extra is absent; the form is then left blank and the stored line's
     * values are not shown.
     */
    private boolean editExisting;

    /**
     * Order matches the player spinner items, so a spinner position indexes this array directly.
     */
    private Player[] players;

    private Spinner gameTypeSpinner;
    private Spinner jackSpinner;
    private Spinner recontraSpinner;
    private Spinner playerSpinner;
    private Spinner ramschPushedSpinner;

    private Switch wonSwitch;

    private CheckBox handCheckBox;
    private CheckBox openCheckBox;
    private CheckBox schneiderCheckBox;
    private CheckBox schneiderAnnouncedCheckBox;
    private CheckBox schwarzCheckBox;
    private CheckBox schwarzAnnouncedCheckBox;
    private CheckBox doubledCheckBox;
    private CheckBox ramschJungfrauCheckBox;
    private CheckBox ramschDurchmarschCheckBox;

    private EditText ramschPointsInput;

    private Button finishButton;

    private TextView resultText;

    /**
     * View groups built by findViews and toggled together by updateVisibility; one view may appear
     * in more than one group.
     */
    private View[] gameViews;
    private View[] detailViews;
    private View[] playerViews;
    private View[] resultViews;
    private View[] ramschViews;
    private View[] schneiderSchwarzViews;

    @Override
    protected Integer getContentViewId()
    {
        return R.layout.activity_gamelistline_edit;
    }

    @Override
    protected Integer getToolbarId()
    {
        return  R.id.toolbar;
    }

    @Override
    protected void setupViews()
    {
        this.editExisting = getIntent().getBooleanExtra("editExisting", false);

        long gamelistline_id = getIntent().getLongExtra("gamelistline_id", -1L);

        // A missing extra gives id -1; findById's result is used without a null check.
        this.gamelistLine = new RoundDao().findById(this, gamelistline_id);

        this.players = this.gamelistLine.getPlayers(this);

        // Must run before any adapter is set or selection made, because it assigns the widget
        // fields that the later steps and refresh use.
        bindListeners();

        findViews();

        List<String> playerNames = new ArrayList<>();

        for(Player p : players)
            playerNames.add(p.getName());

        // Setup spinner adapters

        String[] games = new String[] { "bitte wählen", "Karo", "Herz", "Pik", "Kreuz", "Null", "Grand", "Ramsch", "Eingepasst" };

        setSpinnerAdapter(gameTypeSpinner, games);

        // This adapter replaces the one set just above and adds a suit icon per row; its positions
        // are the ones applyFormTo maps to game type codes.
        gameTypeSpinner.setAdapter(new GameTypeAdapter(this, games));

        ((TextView)findViewById(R.id.text_label_gewonnen)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Switch wonSwitch = (Switch) findViewById(R.id.switch_gewonnen_verloren);

                // Tapping the label flips the switch, which fires checkedListener and therefore
                // refresh.
                wonSwitch.setChecked(!wonSwitch.isChecked());
            }
        });

        // Even positions are "mit", odd are "ohne"; applyFormTo and fillFromGamelistLine convert
        // between position and a signed jack value.
        setSpinnerAdapter(
                jackSpinner,
                new String[]{"mit 1", "ohne 1", "mit 2", "ohne 2", "mit 3", "ohne 3", "mit 4", "ohne 4", "mit 5", "ohne 5", "mit 6", "ohne 6"});
        setSpinnerAdapter(recontraSpinner, new String[] { "-", "Re", "Contra" });

        setSpinnerItems(playerSpinner, playerNames);

        // Position equals the number shown, so applyFormTo stores the position itself as the
        // pushed count.
        setSpinnerAdapter(ramschPushedSpinner, new String[] { "0", "1", "2", "3" });

        // Fill in current data

        fillFromGamelistLine();
    }

    /**
     * Collects views into the groups that updateVisibility switches; it must run before the first
     * refresh reaches updateVisibility.
     */
    private void findViews()
    {
        int[] gameViewIds = new int[]{ R.id.text_title_spiel, R.id.line_title_spiel, R.id.spinner_spiel };

        int[] detailViewIds = new int[]
                {
                    R.id.text_title_details, R.id.line_title_details, R.id.spinner_buben,
                    R.id.spinner_recontra, R.id.checkBox_hand, R.id.checkBox_offen, R.id.checkBox_schneider,
                    R.id.checkBox_schneider_ang, R.id.checkBox_schwarz, R.id.checkBox_schwarz_ang,
                    R.id.checkbox_verdoppelt
                };

        int[] playerViewIds = new int[]{ R.id.text_title_spieler, R.id.line_title_spieler, R.id.spinner_spieler, R.id.switch_gewonnen_verloren };

        int[] resultViewIds = new int[]{ R.id.text_title_ergebnis, R.id.line_title_ergebnis, R.id.text_val_ergebnis };

        int[] ramschViewIds = new int[]
                {
                        R.id.text_title_ramsch, R.id.line_title_ramsch,
                        R.id.checkbox_ramsch_jungfrau, R.id.checkbox_ramsch_durchmarsch, R.id.spinner_ramsch_geschoben, R.id.text_ramsch_mal_geschoben,
                        R.id.input_ramsch_punke, R.id.text_ramsch_punkte
                };

        // Overlaps detailViews, so updateVisibility can hide these four after the detail group has
        // been made visible.
        int[] schneiderSchwarzViewIds = new int[] { R.id.checkBox_schneider, R.id.checkBox_schneider_ang, R.id.checkBox_schwarz, R.id.checkBox_schwarz_ang };

        gameViews = new View[gameViewIds.length];

        for(int i = 0; i < gameViewIds.length; i++)
            gameViews[i] = findViewById(gameViewIds[i]);

        detailViews = new View[detailViewIds.length];

        for(int i = 0; i < detailViewIds.length; i++)
            detailViews[i] = findViewById(detailViewIds[i]);

        playerViews = new View[playerViewIds.length];

        for(int i = 0; i < playerViewIds.length; i++)
            playerViews[i] = findViewById(playerViewIds[i]);

        resultViews = new View[resultViewIds.length];

        for(int i = 0; i < resultViewIds.length; i++)
            resultViews[i] = findViewById(resultViewIds[i]);

        ramschViews = new View[ramschViewIds.length];

        for(int i = 0; i < ramschViewIds.length; i++)
            ramschViews[i] = findViewById(ramschViewIds[i]);

        schneiderSchwarzViews = new View[schneiderSchwarzViewIds.length];

        for(int i = 0; i < schneiderSchwarzViewIds.length; i++)
            schneiderSchwarzViews[i] = findViewById(schneiderSchwarzViewIds[i]);
    }

    /**
     * Besides attaching listeners, it looks up and stores every widget field that the rest of the
     * class uses.
     */
    private void bindListeners()
    {
        resultText = (TextView)findViewById(R.id.text_val_ergebnis);

        gameTypeSpinner = (Spinner)findViewById(R.id.spinner_spiel);
        jackSpinner = (Spinner)findViewById(R.id.spinner_buben);
        recontraSpinner = (Spinner)findViewById(R.id.spinner_recontra);
        playerSpinner = (Spinner)findViewById(R.id.spinner_spieler);

        wonSwitch = (Switch)findViewById(R.id.switch_gewonnen_verloren);

        handCheckBox = (CheckBox)findViewById(R.id.checkBox_hand);
        openCheckBox = (CheckBox)findViewById(R.id.checkBox_offen);

        schneiderCheckBox = (CheckBox)findViewById(R.id.checkBox_schneider);
        schneiderAnnouncedCheckBox = (CheckBox)findViewById(R.id.checkBox_schneider_ang);
        schwarzCheckBox = (CheckBox)findViewById(R.id.checkBox_schwarz);
        schwarzAnnouncedCheckBox = (CheckBox)findViewById(R.id.checkBox_schwarz_ang);

        doubledCheckBox = (CheckBox)findViewById(R.id.checkbox_verdoppelt);

        ramschJungfrauCheckBox = (CheckBox)findViewById(R.id.checkbox_ramsch_jungfrau);
        ramschDurchmarschCheckBox = (CheckBox)findViewById(R.id.checkbox_ramsch_durchmarsch);

        ramschPushedSpinner = (Spinner)findViewById(R.id.spinner_ramsch_geschoben);

        ramschPointsInput = (EditText)findViewById(R.id.input_ramsch_punke);

        // Rejects any keystroke that would make the text a number outside 0..120.
        ramschPointsInput.setFilters(new InputFilter[] { new ScoreRangeFilter(0, 120) });

        finishButton = (Button)findViewById(R.id.btn_finish_gamelistline);

        // Bind listeners

        AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) { refresh(); }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        };

        CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) { refresh(); }
        };

        // All listeners share one refresh, so any single change recalculates the whole preview.
        gameTypeSpinner.setOnItemSelectedListener(spinnerListener);
        jackSpinner.setOnItemSelectedListener(spinnerListener);
        recontraSpinner.setOnItemSelectedListener(spinnerListener);
        playerSpinner.setOnItemSelectedListener(spinnerListener);
        ramschPushedSpinner.setOnItemSelectedListener(spinnerListener);

        handCheckBox.setOnCheckedChangeListener(checkedListener);
        openCheckBox.setOnCheckedChangeListener(checkedListener);
        schneiderCheckBox.setOnCheckedChangeListener(checkedListener);
        schneiderAnnouncedCheckBox.setOnCheckedChangeListener(checkedListener);
        schwarzCheckBox.setOnCheckedChangeListener(checkedListener);
        schwarzAnnouncedCheckBox.setOnCheckedChangeListener(checkedListener);
        doubledCheckBox.setOnCheckedChangeListener(checkedListener);

        ramschJungfrauCheckBox.setOnCheckedChangeListener(checkedListener);
        ramschDurchmarschCheckBox.setOnCheckedChangeListener(checkedListener);

        wonSwitch.setOnCheckedChangeListener(checkedListener);

        ramschPointsInput.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            // Fires on every edit, including the setText done by fillFromGamelistLine.
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { refresh(); }
            public void afterTextChanged(Editable editable) { }
        });

        finishButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) { saveAndFinish(); }
        });
    }

    private void fillFromGamelistLine()
    {
        // The stored game number is zero-based, so number 0 shows as "Spiel 1".
        setTitle("Spiel " + (gamelistLine.getGameNumber() + 1) + (editExisting ? " (bearbeiten)" : ""));

        // A new line keeps every widget at its default: placeholder game type, first entry in each
        // spinner, all boxes unchecked.
        if(editExisting)
        {
            int gameType = gamelistLine.getGameType();
            int points = gamelistLine.getJackValue();
            int reContra = gamelistLine.getReContra();
            long playerId = gamelistLine.getDeclarerId();
            int wonOrLost = gamelistLine.getResult();
            int declaration = gamelistLine.getHandOpenState();
            int announced = gamelistLine.getWinLevel();
            boolean doubled = gamelistLine.isDoubled();

            // Codes without a case, for example 0, leave position 0, the "bitte wählen"
            // placeholder.
            int spinnerGamePosition = 0;

            // Map the stored game type code to its spinner position
            switch (gameType)
            {
                case 16: spinnerGamePosition = 1; break;
                case 17: spinnerGamePosition = 2; break;
                case 18: spinnerGamePosition = 3; break;
                case 19: spinnerGamePosition = 4; break;
                case 32: spinnerGamePosition = 5; break;
                case 33: spinnerGamePosition = 6; break;
                case 48: spinnerGamePosition = 7; break;
                case 49: spinnerGamePosition = 8; break;
            }

            // This inverts applyFormTo. Value 2 gives (2-1)*2 = 2 ("mit 2"), and value -3 gives
            // (3-1)*2+1 = 5 ("ohne 3").
            int spinnerJackPosition = (points < 0 ? points * -1 : points) - 1;

            spinnerJackPosition *= 2;

            if(points < 0)
                spinnerJackPosition++;

            // Value 0 would give -2 (or -1), so it is clamped to the first entry.
            if(spinnerJackPosition < 0)
                spinnerJackPosition = 0;

            int spinnerRePosition = 0;

            switch (reContra)
            {
                case 1: spinnerRePosition = 1; break;
                case 2: spinnerRePosition = 2; break;
            }

            int spinnerPlayerPosition = 0;

            for(Player pl : this.players)
            {
                if(pl.getId() == playerId)
                    break;

                spinnerPlayerPosition++;
            }

            // Fall back to the first player if the stored player is not in the list
            if(spinnerPlayerPosition >= this.players.length)
                spinnerPlayerPosition = 0;

            // Announcement codes decode to four flags. 33 sets all four. 21 sets schwarz and
            // schneider announced. 32 sets schwarz. 17 sets schneider announced. 16 sets only
            // schneider. Any schwarz code also ticks schneider.
            boolean schwarzAnnounced = announced == 33;
            boolean schwarz = announced == 33 ||
                    announced == 32 || announced == 21;
            boolean schneiderAnnounced = announced == 17 ||
                    announced == 21 || announced == 33;
            boolean schneider = schwarzAnnounced || schwarz || schneiderAnnounced || announced == 16;

            gameTypeSpinner.setSelection(spinnerGamePosition);
            jackSpinner.setSelection(spinnerJackPosition);
            recontraSpinner.setSelection(spinnerRePosition);
            playerSpinner.setSelection(spinnerPlayerPosition);

            // Any positive result counts as won; 0 and negatives leave the switch off.
            wonSwitch.setChecked(wonOrLost >= 1);

            // Declaration 32 ticks both boxes, 17 only hand, 16 only open.
            handCheckBox.setChecked(declaration == 17 || declaration == 32);
            openCheckBox.setChecked(declaration == 16 || declaration == 32);

            schneiderCheckBox.setChecked(schneider);
            schneiderAnnouncedCheckBox.setChecked(schneiderAnnounced);
            schwarzCheckBox.setChecked(schwarz);
            schwarzAnnouncedCheckBox.setChecked(schwarzAnnounced);

            doubledCheckBox.setChecked(doubled);

            // Ramsch fields are restored only for game type 48; other types keep the widget
            // defaults.
            if(gamelistLine.getGameType() == 48)
            {
                ramschJungfrauCheckBox.setChecked(gamelistLine.isRamschJungfrau());
                ramschDurchmarschCheckBox.setChecked(gamelistLine.isRamschDurchmarsch());

                // Out-of-range counts are skipped, which leaves the spinner at "0".
                if(gamelistLine.getRamschPushed() >= 0 && gamelistLine.getRamschPushed() <= 3)
                    ramschPushedSpinner.setSelection(gamelistLine.getRamschPushed());

                // Setting the text goes through ScoreRangeFilter, so a stored value outside 0..120
                // ends up as an empty field.
                ramschPointsInput.setText(gamelistLine.getRamschPoints() + "");
            }
        }
    }

    private void saveAndFinish()
    {
        // Writes into the loaded line, not into the scratch copy that refresh uses.
        applyFormTo(gamelistLine);

        Gamelist list = new GroupDao().findById(this, gamelistLine.getGamelistId());

        if(list.isOpenEnding() && ((gamelistLine.getGameNumber()) + 1 == list.getLines(this).length))
        {
            RoundDao dao = new RoundDao();

            GamelistLine newLine = dao.createNew(this);

            newLine.setGamelistId(this, gamelistLine.getGamelistId());
            newLine.setGameNumber(this, gamelistLine.getGameNumber() + 1);
        }

        this.finish();
    }

    /**
     * Runs on every form change. Recomputing from the whole form keeps the label and the
     * visibility consistent, whatever changed.
     */
    @Override
    protected void refresh()
    {
        // Calculate score

        GamelistLine line = GamelistLine.createEmpty();

        // A fresh empty line receives the form, so the preview never touches gamelistLine.
        applyFormTo(line);

        int result = line.calculatePoints();

        String resultLabelText;
        int resultLabelTextColorId;

        // Position 8 ("Eingepasst") is handled before players is indexed, since applyFormTo
        // records no declarer for it.
        if(this.gameTypeSpinner.getSelectedItemPosition() == 8)
        {
            resultLabelText = "Kein Spieler bekommt Punkte";
            resultLabelTextColorId = R.color.black;
        }
        else
        {
            // Uses the spinner position as an index into players; this relies on the spinner items
            // having the same order as players.
            Player player = players[playerSpinner.getSelectedItemPosition()];

            // The sign picks the verb and the label shows the magnitude. A result of -48 reads
            // "<name> verliert 48 Punkte" in red, and 0 reads "bekommt 0 Punkte" in green.
            resultLabelText = player.getName() + " " + (result < 0 ? "verliert" : "bekommt") + " " + (result < 0 ? result * -1 : result) + " Punkte";
            resultLabelTextColorId = result < 0 ? R.color.red : R.color.green;
        }

        resultText.setText(resultLabelText);
        resultText.setTextColor(getResources().getColor(resultLabelTextColorId));

        // Saving stays disabled while the placeholder game type is selected.
        finishButton.setEnabled(this.gameTypeSpinner.getSelectedItemPosition() > 0);

        // Update views' visibility and enabled state

        updateVisibility();
    }

    /**
     * Copies the list into an array in iteration order, so positions match the list.
     */
    private void setSpinnerItems(Spinner spinner, List<String> items)
    {
        String[] itemArray = new String[items.size()];

        int i = 0;

        for(String s : items)
            itemArray[i++] = s;

        setSpinnerAdapter(spinner, itemArray);
    }

    private void setSpinnerAdapter(Spinner spinner, String[] items)
    {
        spinner.setAdapter(new SimpleItemAdapter(this, items));
    }

    private void setViewsEnabled(View[] views, boolean enabled)
    {
        for(View v : views) { v.setEnabled(enabled); }
    }

    /**
     * GONE rather than INVISIBLE, so hidden groups take up no layout space.
     */
    private void setViewsVisible(View[] views, boolean visible)
    {
        for(View v : views) { v.setVisibility(visible ? View.VISIBLE : View.GONE); }
    }

    /**
     * Position 0 is the placeholder, 5 Null, 7 Ramsch and 8 Eingepasst. For example, Ramsch shows
     * the player and Ramsch groups but hides the detail group and the won switch.
     */
    private void updateVisibility()
    {
        boolean emptySelected = this.gameTypeSpinner.getSelectedItemPosition() == 0;
        boolean nullSelected = this.gameTypeSpinner.getSelectedItemPosition() == 5;
        boolean ramschSelected = this.gameTypeSpinner.getSelectedItemPosition() == 7;
        boolean eingepasstSelected = this.gameTypeSpinner.getSelectedItemPosition() == 8;

        // Game groups are never hidden, so a game type can always be chosen or changed.
        boolean detailsVisible = !emptySelected && !eingepasstSelected && !ramschSelected;
        boolean playerVisible = !emptySelected && !eingepasstSelected;
        boolean ramschVisible = !emptySelected && ramschSelected;
        boolean resultVisible = !emptySelected && !eingepasstSelected;

        setViewsVisible(detailViews, detailsVisible);
        setViewsVisible(playerViews, playerVisible);
        setViewsVisible(ramschViews, ramschVisible);
        // These group calls must come before the Null and Ramsch overrides below. The four
        // schneider/schwarz boxes sit in detailViews and the won switch in playerViews, so a later
        // group call would show them again. For Null, the jack spinner stays visible and is only
        // disabled.
        setViewsVisible(resultViews, resultVisible);

        // JACK
        setViewsEnabled(new View[] { jackSpinner }, !nullSelected);

        // SCHNEIDER AND SCHWARZ
        if (nullSelected)
            setViewsVisible(schneiderSchwarzViews, false);

        // PLAYER
        if (ramschSelected)
            setViewsVisible(new View[] { wonSwitch }, false);
    }

    /**
     * Fills every field of line from the current widget state. The preview and saveAndFinish both
     * use it, so the preview reflects exactly what would be saved.
     */
    private void applyFormTo(GamelistLine line)
    {
        int jackPosition = jackSpinner.getSelectedItemPosition();

        int gameTypePos = gameTypeSpinner.getSelectedItemPosition();

        // Indexed by game spinner position: 16..19 for the four suits, 32 Null, 33 Grand, 48
        // Ramsch, 49 Eingepasst, and 0 for the placeholder.
        int[] gameTypes = new int[] { 0, 16, 17, 18, 19, 32, 33, 48, 49 };

        int gameType = gameTypes[gameTypePos];

        // Position 5 gives 5/2+1 = 3, and since 5 is odd the value is -3; position 4 gives +3.
        int value = (jackPosition / 2) + 1;
        value *= ((jackPosition % 2 == 0) ? 1 : -1);

        int[] reContras = new int[] { 0, 1, 2 };
        int reContraValue = reContras[recontraSpinner.getSelectedItemPosition()];

        int won = wonSwitch.isChecked() ? 1 : -1;

        // For Ramsch the won flag comes from the Durchmarsch box instead of the switch; Eingepasst
        // is stored as neither won nor lost (0).
        if(gameType == 48)
            won = ramschDurchmarschCheckBox.isChecked() ? 1 : -1;

        if(gameType == 49)
            won = 0;

        // Hand plus open takes precedence, giving 32; otherwise 17 for hand alone, 16 for open
        // alone, 0 for neither.
        int declaration = 0;

        if(this.handCheckBox.isChecked() && this.openCheckBox.isChecked())
            declaration = 32;
        else if(this.handCheckBox.isChecked())
            declaration = 17;
        else if(this.openCheckBox.isChecked())
            declaration = 16;

        int announcement = 0;

        // Only the strongest ticked box counts. Schwarz announced gives 33 whatever else is
        // ticked; schwarz with schneider announced gives 21; these are the codes
        // fillFromGamelistLine decodes.
        if(this.schwarzAnnouncedCheckBox.isChecked())
            announcement = 33;
        else if(this.schwarzCheckBox.isChecked())
            announcement = this.schneiderAnnouncedCheckBox.isChecked() ? 21 : 32;
        else if(this.schneiderAnnouncedCheckBox.isChecked())
            announcement = 17;
        else if(this.schneiderCheckBox.isChecked())
            announcement = 16;

        long playerId = -1L;

        // Eingepasst keeps -1, meaning no declarer.
        if(gameType != 49)
            playerId = players[playerSpinner.getSelectedItemPosition()].getId();

        line.setGameType(this, gameType);
        line.setJackValue(this, value);
        line.setReContra(this, reContraValue);
        line.setDeclaration(this, declaration);
        line.setPlayerId(this, playerId);
        line.setWon(this, won);
        line.setAnnouncement(this, announcement);

        // Ramsch fields are written for every game type, not only for Ramsch.
        line.setRamschJungfrau(this, ramschJungfrauCheckBox.isChecked());
        line.setRamschDurchmarsch(this, ramschDurchmarschCheckBox.isChecked());

        line.setRamschPushed(this, ramschPushedSpinner.getSelectedItemPosition());

        line.setDoubled(this, doubledCheckBox.isChecked());

        // An empty or unparsable field skips the setter, so line keeps whatever ramsch points it
        // already had.
        try
        {
            line.setRamschPoints(this, Integer.parseInt(ramschPointsInput.getText().toString()));
        }
        catch (Exception ignore) { }
    }

    /**
     * Accepts an edit only when the text it gives (dest with dstart..dend replaced by source)
     * parses to a number within the bounds. For example, "12" plus "5" gives 125, which is
     * rejected with max 120. Returning null keeps the edit, and "" drops it.
     */
    private class ScoreRangeFilter implements InputFilter
    {
        private int max, min;

        /**
         * Inclusive check that accepts the bounds in either order: inRange(0, 120, 120) and
         * inRange(120, 0, 5) are both true.
         */
        private boolean inRange(int a, int b, int c)
        {
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }

        public ScoreRangeFilter(int min, int max)
        {
            this.min = min;
            this.max = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            try
            {
                // For a deletion, source is empty, so returning "" still applies it. Clearing the
                // field therefore works even though "" does not parse, while typing "-" is
                // rejected.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));

                if (inRange(min, max, input))
                    return null;
            }
            catch (NumberFormatException ignored) {  }

            return "";
        }
    }

    /**
     * Each row shows one string, and an item's id is its position.
     */
    private class SimpleItemAdapter extends BaseAdapter
    {
        private Context context;
        private LayoutInflater inflater;
        private String[] items;

        public SimpleItemAdapter(Context context, String[] items)
        {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.context = context;
            this.items = items;
        }

        public int getCount() { return items.length; }
        public Object getItem(int pos) { return items[pos]; }
        public long getItemId(int pos) { return pos; }

        /**
         * A new row is inflated on every call; the recycled view passed in is not reused.
         */
        public View getView(int pos, View view, ViewGroup viewGroup)
        {
            view = this.inflater.inflate(R.layout.listview_simpleitem, viewGroup, false);

            ((TextView)view.findViewById(R.id.text_item)).setText(this.items[pos]);

            return view;
        }
    }

    /**
     * Rows pair an icon with the game name. icons must have at least as many entries as items,
     * because getView indexes both with the same position.
     */
    private class GameTypeAdapter extends BaseAdapter
    {
        private Context context;
        private LayoutInflater inflater;
        private String[] items;

        // Game type icons
        private int[] icons = new int[]
                {
                        R.drawable.ic_empty,
                        R.drawable.ic_karo, R.drawable.ic_herz, R.drawable.ic_pik, R.drawable.ic_kreuz,
                        R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty
                };

        public GameTypeAdapter(Context context, String[] items)
        {
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            this.context = context;
            this.items = items;
        }

        public int getCount() { return items.length; }
        public Object getItem(int pos) { return items[pos]; }
        public long getItemId(int pos) { return pos; }

        public View getView(int pos, View view, ViewGroup viewGroup)
        {
            view = this.inflater.inflate(R.layout.listview_gametype, viewGroup, false);

            ImageView typeIcon = (ImageView) view.findViewById(R.id.img_symbol);
            TextView typeText = (TextView) view.findViewById(R.id.text_gamename);

            // Only positions 1 to 4, the suits, get their own icon; every other row uses ic_empty.
            typeIcon.setImageResource(this.icons[pos]);
            typeText.setText(this.items[pos]);

            return view;
        }
    }
}
