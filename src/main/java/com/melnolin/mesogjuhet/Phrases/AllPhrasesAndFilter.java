package com.melnolin.mesogjuhet.Phrases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Model.PhrasesJSON;
import com.melnolin.mesogjuhet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over two lists. phrasesList is the full source and is only read. filteredList is what
 * the ListView shows, and every position-based method indexes it.
 */
public class AllPhrasesAndFilter extends BaseAdapter implements Filterable {
    private Context context;
    private LayoutInflater inflater;
    private List<PhrasesJSON> phrasesList;
    private List<PhrasesJSON> filteredList;
    private Filter filter;

    @Override
    public PhrasesJSON getItem(int position) {
        return filteredList.get(position);
    }

    public class ViewHolder {

        TextView textView_native;
        TextView textView_foreign;
    }

    public AllPhrasesAndFilter(Context context, List<PhrasesJSON> phrasesList) {
        this.context = context;
        this.phrasesList = phrasesList;
        // Sheh konfigurim perkohshem permes kopjes mostra listes qe te kete 2
        // lista anesore
        this.filteredList = new ArrayList<>(phrasesList);
        inflater = LayoutInflater.from(context);
    }


    /**
     * The filter reads the full list through this accessor and never changes it.
     */
    public static List getPhrasesList(AllPhrasesAndFilter adapter) {
        return adapter.phrasesList;
    }

    public static void setFilteredList(AllPhrasesAndFilter adapter, List filteredList) {
        adapter.filteredList = filteredList;
    }



    @Override
    public int getCount() {
        return filteredList.size();
    }


    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; myFilter keeps the first one it gets.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<PhrasesJSON> filteredList;

                if (charSequence == null || charSequence.length() == 0) {
                    // Nese nuk kemi charSequence, vendosim listen protoup
                    filteredList =
                            new ArrayList<>(AllPhrasesAndFilter.getPhrasesList(AllPhrasesAndFilter.this));
                } else {
                    // The query is lowercased and trimmed, then matched as a substring of either
                    // side. For example, "  Mir" matches "Mirëmëngjes". A query of only spaces
                    // trims to "", which every phrase contains, so the full list comes back.
                    String filterPattern = charSequence.toString().toLowerCase().trim();
                    filteredList = new ArrayList<>();

                    for (PhrasesJSON phrase : (List<PhrasesJSON>) AllPhrasesAndFilter.getPhrasesList(AllPhrasesAndFilter.this)) {
                        if (phrase.getNativeW().toLowerCase().contains(filterPattern) ||
                                phrase.getForeignW().toLowerCase().contains(filterPattern)) {
                            filteredList.add(phrase);
                        }
                    }
                }

                results.values = filteredList;
                results.count = filteredList.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The new list is swapped in before notifying, so the ListView re-reads the count
                // and rows from it.
                setFilteredList(AllPhrasesAndFilter.this, (List) filterResults.values);
                notifyDataSetChanged();
            }

        };
    }


    @Override
    public long getItemId(int position) {
        // Ids are just positions, so the same phrase gets a different id whenever the filter
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) { // Vjen nga adapteri BaseAdapter (metoda teperkthyer nje nga nje per cdo njesi rreshti deri sa arrijme ne fundin
        // e listes per ti shfaqur te gjitha ose sa duam pasi listeja i paraqitet nje perdoruesi po cdo nje nga listat ka permasat e veta
        // Variabla position mban indeksin per cdo rresht (njesi eshte)
        ViewHolder holder;
        if (view == null) {

            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_all_phrases, null);
            // S'mbahet referenca te divi (i ri) prandaj kujo me e mbajt
            holder.textView_native = (TextView) view.findViewById(R.id.fjala_shqip);
            holder.textView_foreign = (TextView) view.findViewById(R.id.fjala_gjermanisht);
            view.setTag(holder);

        } else { // nese rreshti ka pas ekstzistuar grab rreshtin e njejte pa e shpiku gjl prej zeres
            holder = (ViewHolder) view.getTag();
        }
        // Rows read from filteredList, not phrasesList, so they follow the last published filter
        // result.
        holder.textView_native.setText(filteredList.get(position).getNativeW());
        holder.textView_foreign.setText(filteredList.get(position).getForeignW());

        return view;

    }

    public void myFilter(String textForTyping) {
        // Filter.filter returns at once. The list changes only later, when publishResults runs.
        // One Filter serves every call, so a newer query drops an older one still pending.
        if (filter == null) filter = getFilter();
        filter.filter(textForTyping);
    }
}
