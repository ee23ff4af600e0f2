/*
 * Base class for the app's screens. In onCreate it sets the layout and toolbar from ids the
 * subclass supplies, turns on up-navigation, and wires an optional floating button with id fab to
 * onFabClick. It then calls setupViews last, and onResume calls refresh each time the screen comes
 * back. The dialog helpers form a chain in which each simpler variant fills in defaults and ends
 * in showInputDialogFull. Button results come back through ResultCallback.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import de.torrotra.skatlistenfuehrer.R;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set on every onCreateOptionsMenu call and null until the framework has built the menu.
     */
    protected Menu optionsMenu;

    /**
     * Layout resource for setContentView; returning null skips that call in onCreate.
     */
    protected abstract Integer getContentViewId();

    /**
     * Returning null skips all toolbar setup, including up-navigation.
     */
    protected abstract Integer getToolbarId();

    /**
     * A null result makes onCreateOptionsMenu return false, so no menu is shown.
     */
    protected Integer getMenuResId() {
        return null;
    }

    /**
     * Read only when getToolbarId returns a non-null id.
     */
    protected boolean isHomeUpEnabled() {
        return false;
    }

    /**
     * Runs only when the layout has a view with id fab and it is clicked. The default does
     * nothing.
     */
    protected void onFabClick() {

    }

    /**
     * Called at the end of onCreate, after the content view, toolbar and fab listener are in
     * place, so view lookups work here.
     */
    protected abstract void setupViews();

    protected void showMessage(final String title, final String msg) {
        showDialog(title, msg, "Ok", null);
    }

    /**
     * The tag is "SL_" plus the runtime subclass's simple name, so a subclass named MainActivity
     * logs under "SL_MainActivity".
     */
    private String logTag() {
        return "SL_" + this.getClass().getSimpleName();
    }

    protected void logDebug(String msg) {
        Log.d(logTag(), msg);
    }

    /**
     * Called from onResume, so it runs on first display as well as on every return to the screen.
     */
    protected abstract void refresh();

    /**
     * Single-button dialog. The callback, if any, always receives null because there is no input
     * field.
     */
    protected void showDialog(String title, String msg, String button, final ResultCallback callback) {
        androidx.appcompat.app.AlertDialog.Builder dlgAlert = new androidx.appcompat.app.AlertDialog.Builder(this);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(msg);
        dlgAlert.setPositiveButton(button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        if (callback != null) {
                            callback.onResult(null);
                        }
                    }
                });
        dlgAlert.show();
    }

    /**
     * The negative button gets a null callback, so cancelling only dismisses the dialog.
     */
    protected void showConfirmDialog(String title, String msg, String okButton, String cancelButton, final ResultCallback callback) {
        showTwoButtonDialog(title, msg, okButton, cancelButton, callback, null);
    }

    protected void showTwoButtonDialog(String title, String msg, String okButton, String cancelButton, final ResultCallback callback1, final ResultCallback callback2) {
        showInputDialog(title, msg, false, okButton, cancelButton, callback1, callback2);
    }

    protected void showInputDialog(String title, String msg, final boolean inputVisible, String okButton, String cancelButton, final ResultCallback callback1, final ResultCallback callback2) {
        // Passes an empty string, so the input field starts empty.
        showInputDialogWithHint(title, msg, inputVisible, "", okButton, cancelButton, callback1, callback2);
    }

    protected void showInputDialogWithHint(String title, String msg, final boolean inputVisible, String hint, String okButton, String cancelButton, final ResultCallback callback1, final ResultCallback callback2) {
        // The hint is placed into the field with setText as its initial text, so it comes back
        // unchanged if the user confirms without editing.
        showInputDialogFull(title, msg, inputVisible, false, hint, okButton, cancelButton, callback1, callback2);
    }

    protected void showInputDialogFull(String title, String msg, final boolean inputVisible, boolean isNumberField, String hint, String okButton, String cancelButton, final ResultCallback callback1, final ResultCallback callback2) {
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert.setTitle(title);
        alert.setMessage(msg);
        // Final so both button listeners can capture it; it stays null when no field is shown.
        final EditText input;
        if (inputVisible) {
            input = new EditText(this);
            input.setInputType(isNumberField ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
            input.setText(hint);
            FrameLayout container = new FrameLayout(this);
            container.addView(input);
            // Sets 50 pixels of space on the start and end sides, so the field is not flush with
            // the dialog edges.
            container.setPaddingRelative(50, 0, 50, 0);
            alert.setView(container);
        } else {
            input = null;
        }

        alert.setPositiveButton(okButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (callback1 != null) {
                    // Passes the typed text, or null when the dialog has no input field.
                    callback1.onResult(input == null ? null : input.getText().toString());
                }
            }
        });

        alert.setNegativeButton(cancelButton, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (callback2 != null) {
                    callback2.onResult(input == null ? null : input.getText().toString());
                }
                // Runs after callback2, so the callback still sees the field's text before the
                // dialog is cancelled.
                dialog.cancel();
            }
        });

        // show returns the created dialog, whose window is needed to control the keyboard.
        final Dialog dialog = alert.show();
        if (inputVisible) {
            // Done after show, when the window exists. It forces the keyboard open and focuses the
            // field so the user can type at once.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            input.requestFocus();
        }
    }

    protected void showToast(String msg) {
        Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logDebug("Create activity");

        Integer contentViewId = getContentViewId();
        Integer toolbarId = getToolbarId();

        if (contentViewId != null) {
            setContentView(contentViewId);
        }
        if (toolbarId != null) {
            Toolbar toolbar = findViewById(toolbarId);
            setSupportActionBar(toolbar);
            // Any exception raised while enabling up-navigation is caught and ignored, so onCreate
            // still goes on to the fab and setupViews.
            try {
                if (isHomeUpEnabled()) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    // Tapping the navigation icon finishes the activity, matching the home-item
                    // case in onOptionsItemSelected.
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            BaseActivity.this.finish();
                        }
                    });
                }
            } catch (Exception e) {
            }
        }

        // The fab is optional; layouts without a view of that id simply get no listener.
        final View fab = findViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onFabClick();
                }
            });
        }

        setupViews();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Stored before the resource check, so optionsMenu is set even when nothing is inflated.
        optionsMenu = menu;

        Integer menuResId = getMenuResId();
        if (menuResId != null) {
            getMenuInflater().inflate(menuResId, menu);
            return true;
        } else {
            return false;
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home item closes the activity; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected void onResume() {
        super.onResume();
        logDebug("Resume activity");
        refresh();
    }

    /**
     * Shared callback for dialog buttons. inputText is null whenever the dialog shows no input
     * field.
     */
    public static interface ResultCallback {
        void onResult(String inputText);
    }
}
