/*
 * Turns a list of phrases into ListView rows for ListaFjalive, each showing the native and foreign
 * text, and sends the row's play, save and delete taps back to the activity's methods. The two
 * flags, fixed at construction, show or hide the save and delete buttons on every row. The list
 * reference is stored as given, so the activity edits that same list and calls
 * notifyDataSetChanged.
 */
package com.melnolin.mesogjuhet.Phrases.Fjalite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;

import java.util.List;

/**
 * The rows of the phrase list: native and foreign text, play, save to a user list (content
 * tables) or delete (user lists).
 */
public class CustomList extends BaseAdapter {
    /** Selection mode of the list screen; every way into ListaFjalive resets it. */
    public static boolean selectWordsForTest = false;

    private final ListaFjalive activity;
    private final List<PhrasesJSON> phrases;
    private final boolean canSave;
    private final boolean canDelete;

    public CustomList(ListaFjalive activity, List<PhrasesJSON> phrases, boolean canSave, boolean canDelete) {
        this.activity = activity;
        this.phrases = phrases;
        this.canSave = canSave;
        this.canDelete = canDelete;
    }

    @Override
    public int getCount() {
        return phrases.size();
    }

    @Override
    public PhrasesJSON getItem(int position) {
        return phrases.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a phrase is removed.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row is inflated only when no recycled one is given. A reused row still holds the old
        // phrase's listeners and visibility, so all of them are set again below on every call.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.lista_fjalive_row, parent, false);
        }
        PhrasesJSON phrase = phrases.get(position);
        ((TextView) view.findViewById(R.id.fjala_shqip)).setText(phrase.getNativeW());
        ((TextView) view.findViewById(R.id.fjala_gjermanisht)).setText(phrase.getForeignW());
        view.findViewById(R.id.luajFjalin).setOnClickListener(v -> activity.play(phrase));
        View save = view.findViewById(R.id.ruajFjalin);
        save.setVisibility(canSave ? View.VISIBLE : View.GONE);
        save.setOnClickListener(v -> activity.saveToUserList(phrase));
        View delete = view.findViewById(R.id.fshiFjalin);
        delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> activity.deleteFromList(phrase));
        return view;
    }
}
