package com.melnolin.mesogjuhet.Util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;

import java.util.List;

/**
 * The user's own lists: six slots per category ("fjali", "alfabeti", "bisedat", "gramatika").
 * Slot N is the phrase table "<category>_N_online", named by "<category>_N_title_online".
 */
public class UserList_Manager {
    public static final int SLOTS = 6;
    /** What numberOfFreeTableOnline returns when all six slots are taken. */
    static final int NO_FREE_TABLE = 100;

    private final Activity activity;
    private final MyDatabaseHelper database;

    public UserList_Manager(Activity activity) {
        this.activity = activity;
        database = new MyDatabaseHelper(activity);
    }

    /**
     * Shows the slots whose list exists, with its title, and hides the others. A slot's delete
     * button hides it with the animation and drops its list.
     */
    public void setOnlineView(String category, RelativeLayout relativ1, RelativeLayout relativ2, RelativeLayout relativ3,
                              RelativeLayout relativ4, RelativeLayout relativ5, RelativeLayout relativ6,
                              CardView delete1, CardView delete2, CardView delete3, CardView delete4, CardView delete5,
                              CardView delete6, TextView text1, TextView text2, TextView text3, TextView text4,
                              TextView text5, TextView text6, Animation hideAnimation) {
        RelativeLayout[] slots = {relativ1, relativ2, relativ3, relativ4, relativ5, relativ6};
        CardView[] deleteButtons = {delete1, delete2, delete3, delete4, delete5, delete6};
        TextView[] titles = {text1, text2, text3, text4, text5, text6};
        for (int i = 0; i < SLOTS; i++) {
            String table = tableName(category, i + 1);
            String titleTable = titleTableName(category, i + 1);
            RelativeLayout slot = slots[i];
            if (!database.tableExists(table)) {
                slot.setVisibility(View.GONE);
                continue;
            }
            slot.setVisibility(View.VISIBLE);
            titles[i].setText(database.getTitleTableOnline(titleTable));
            deleteButtons[i].setOnClickListener(view -> {
                slot.startAnimation(hideAnimation);
                slot.setVisibility(View.GONE);
                List<PhrasesJSON> phrases = database.getPhrasesList(table);
                database.deleteTable(table);
                database.deleteTable(titleTable);
                for (PhrasesJSON phrase : phrases) database.clearSavedW(phrase.getNativeW(), phrase.getForeignW());
            });
        }
    }

    /**
     * The number of the first free slot of the category, or NO_FREE_TABLE when all are taken.
     */
    public int numberOfFreeTableOnline(String category) {
        for (int slot = 1; slot <= SLOTS; slot++) {
            if (!database.tableExists(tableName(category, slot))) return slot;
        }
        return NO_FREE_TABLE;
    }

    /**
     * Asks for the name of a new list and creates it in the first free slot; insert hears of it
     * once the list exists.
     */
    public void createNewListDialog(String category, Insert insert) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_create_list);
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        EditText listName = dialog.findViewById(R.id.listName);
        dialog.findViewById(R.id.createListButton).setOnClickListener(view -> {
            String title = listName.getText().toString().trim();
            int slot = numberOfFreeTableOnline(category);
            if (title.isEmpty()) {
                Toast.makeText(activity, R.string.shkruani_emrin_e_listes, Toast.LENGTH_SHORT).show();
                return;
            }
            dialog.dismiss();
            if (slot == NO_FREE_TABLE) {
                Toast.makeText(activity, R.string.nuk_mund_te_shtoni_fshini, Toast.LENGTH_SHORT).show();
                return;
            }
            database.createTableOnline(tableName(category, slot), titleTableName(category, slot), title);
            insert.onInsertComplete();
        });
        dialog.findViewById(R.id.cancelListButton).setOnClickListener(view -> dialog.dismiss());
    }

    private static String tableName(String category, int slot) {
        return category + "_" + slot + "_online";
    }

    private static String titleTableName(String category, int slot) {
        return category + "_" + slot + "_title_online";
    }
}
