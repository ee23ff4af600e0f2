/*
 * Runs in one of two modes, chosen in setupViews by the template_id extra: with template null it
 * lists templates, otherwise it edits that template's members. refresh fills the list with names
 * and rebuilds the array for the current mode, and the click handlers index that array by list
 * position. askName checks the input, runs the given callback and then refreshes. The floating
 * button creates a template and opens it in a new edit-mode instance, or adds a member to the
 * template being edited.
 */
package de.torrotra.skatlistenfuehrer.activities.concret;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import de.torrotra.skatlistenfuehrer.R;

import app.dao.TemplateDao;
import app.dao.TemplatePlayerDao;
import app.model.Template;
import app.model.TemplatePlayer;
import app.ui.BaseActivity;

/**
 * Lists the templates. Started with the extra template_id it edits that template instead: its
 * members are listed, the plus button adds one, a tap renames one and a long tap deletes one.
 */
public class TemplateListActivity extends BaseActivity {

    private ListView listView;
    /** The template edited, or null while the templates are listed. */
    private Template template;
    /**
     * Parallel to the list rows in listing mode, rebuilt by each refresh.
     */
    private Template[] templates;
    /**
     * Parallel to the list rows in edit mode, rebuilt by each refresh.
     */
    private TemplatePlayer[] members;

    @Override
    protected Integer getContentViewId() {
        return R.layout.activity_template_list;
    }

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected Integer getMenuResId() {
        // The rename menu appears only in edit mode, which is why onOptionsItemSelected can use
        // template without a null check.
        return template == null ? null : R.menu.menu_template;
    }

    @Override
    protected boolean isHomeUpEnabled() {
        return true;
    }

    @Override
    protected void setupViews() {
        long templateId = getIntent().getLongExtra("template_id", -1);
        // A missing extra gives -1 and listing mode, and an id with no row gives null from
        // findById, which also means listing mode.
        template = templateId == -1 ? null : new TemplateDao().findById(this, templateId);

        listView = (ListView) findViewById(R.id.listview_templates);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (template == null) {
                    // The position indexes the array filled by the latest refresh.
                    chooseAction(templates[position]);
                } else {
                    renameMember(members[position]);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (template == null) {
                    // In listing mode the long tap is not consumed and nothing is deleted.
                    return false;
                }
                deleteMember(members[position]);
                return true;
            }
        });
    }

    @Override
    protected void refresh() {
        String[] names;
        if (template == null) {
            setTitle("Vorlagen");
            templates = new TemplateDao().findAll(this);
            names = new String[templates.length];
            for (int i = 0; i < templates.length; i++) {
                names[i] = templates[i].getName();
            }
        } else {
            setTitle(template.getName());
            members = template.getPlayers(this);
            names = new String[members.length];
            for (int i = 0; i < members.length; i++) {
                names[i] = members[i].getName();
            }
        }
        // A new adapter is built on every refresh from the names collected above.
        listView.setAdapter(new ArrayAdapter<String>(this, R.layout.listview_simpleitem, R.id.text_item, names));
    }

    /**
     * Asks for a name; the trimmed name must be 1 to maxLength characters.
     */
    private void askName(String title, String msg, String hint, final int maxLength, final ResultCallback callback) {
        showInputDialogWithHint(title, msg, true, hint, "Ok", "Abbrechen", new ResultCallback() {
            @Override
            public void onResult(String result) {
                // Surrounding spaces do not count: "  Anna " becomes "Anna", length 4, and input
                // made only of spaces becomes "" and is rejected.
                String name = result.trim();
                if (name.length() == 0) {
                    showToast("Der Name \"\" ist zu kurz!");
                } else if (name.length() > maxLength) {
                    showToast("Der Name \"" + name + "\" ist zu lang!");
                } else {
                    // The callback stores the value first, so the refresh that follows shows the
                    // new name; rejected input stores nothing.
                    callback.onResult(name);
                    refresh();
                }
            }
        }, null);
    }

    private void openTemplate(Template t) {
        // Opens another instance of this activity in edit mode for that template.
        startActivity(new Intent(this, TemplateListActivity.class).putExtra("template_id", t.getId()));
    }

    private void chooseAction(final Template t) {
        showTwoButtonDialog("Vorlage \"" + t.getName() + "\"", "Soll aus der Vorlage eine neue Spielliste erstellt oder die Vorlage bearbeitet werden?",
                "Spielliste erstellen", "Bearbeiten", new ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        // The first button creates a game list from this template by handing its
                        // id to GamelistNewActivity.
                        startActivity(new Intent(TemplateListActivity.this, GamelistNewActivity.class).putExtra("template_id", t.getId()));
                    }
                }, new ResultCallback() {
                    @Override
                    public void onResult(String result) {
                        openTemplate(t);
                    }
                });
    }

    @Override
    protected void onFabClick() {
        if (template == null) {
            askName("Neue Vorlage", "Namen der Vorlage eingeben", "", 30, new ResultCallback() {
                @Override
                public void onResult(String name) {
                    // createNew inserts the template with an empty name, setName then stores the
                    // name of at most 30 characters, and the new template opens for editing.
                    openTemplate(new TemplateDao().createNew(TemplateListActivity.this).setName(TemplateListActivity.this, name));
                }
            });
        } else {
            askName("Mitglied hinzufügen", "Namen des Mitglieds eingeben", "", 25, new ResultCallback() {
                @Override
                public void onResult(String name) {
                    // Three writes: an insert with template 0 and a null name, then an update for
                    // the template id, then one for the name of at most 25 characters.
                    new TemplatePlayerDao().createNew(TemplateListActivity.this)
                            .setTemplateId(TemplateListActivity.this, template.getId())
                            .setName(TemplateListActivity.this, name);
                }
            });
        }
    }

    private void renameMember(final TemplatePlayer member) {
        askName("Mitglied umbenennen", "Neuen Namen für \"" + member.getName() + "\" eingeben", member.getName(), 25, new ResultCallback() {
            @Override
            public void onResult(String name) {
                // askName refreshes the list after this callback, so the new name shows at once.
                member.setName(TemplateListActivity.this, name);
            }
        });
    }

    private void deleteMember(final TemplatePlayer member) {
        showConfirmDialog("Mitglied entfernen", "Soll das Mitglied \"" + member.getName() + "\" gelöscht werden?", "Ja", "Nein", new ResultCallback() {
            @Override
            public void onResult(String result) {
                member.delete(TemplateListActivity.this);
                // This dialog does not go through askName, so it refreshes the list itself after
                // the delete.
                refresh();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuitem_rename) {
            // This item exists only in edit mode, so template is set here.
            askName("Vorlage umbenennen", "Neuen Namen für die Vorlage eingeben", template.getName(), 30, new ResultCallback() {
                @Override
                public void onResult(String name) {
                    template.setName(TemplateListActivity.this, name);
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
