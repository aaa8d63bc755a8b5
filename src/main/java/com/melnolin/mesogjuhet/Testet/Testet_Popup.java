/*
 * Lists a finished test's results with one row per question and computes the score. ans holds the
 * user's answers, ansList holds the correct answers at matching indexes, and question holds the
 * optional question texts; an answer counts as correct when the two strings match, ignoring case.
 * getProgress turns the correct count into a progress-bar length in pixels and a percentage. The
 * bar length uses the screen width from getWidth, less a 60 dp margin.
 */
package com.melnolin.mesogjuhet.Testet;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;

public class Testet_Popup extends ArrayAdapter<String> {

    private final Activity context;
    private final String[] ans;
    private final ArrayList<String> ansList, question;

    public Testet_Popup(Activity context, String[] ans, ArrayList<String> ansList, ArrayList<String> question) {
        // The item count is ans.length. Both getView and getProgress index ansList, and question,
        // by that position, so those lists need at least as many entries as ans.
        super(context, R.layout.lista_fjalit_gramatika_numrat, ans);
        this.context = context;
        this.ans = ans;
        this.ansList = ansList;
        this.question = question;
    }

    /**
     *  Method that converts from dp which is compatible with all screens to px
     * */
    public int dpToPx(int sizeDp){
        // Scales by the display density; at density 3.0, dpToPx(60) returns 180.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());

    }


    /**
     *  This is the width of the screen in pixels
     * */
    public int getWidth(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public int getCount(){
        return super.getCount();
    }

    @Override
    public int getViewTypeCount() {
        // One view type per row, matching getItemViewType, which returns the position itself.
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /*
  * This nites progresin dhe e kthen me float duke e ndare me te thenat e perdoruesit
  * */
    public float[] getProgress(){
        float correct = 0;
        // Integer division splits the usable width evenly over the expected answers, so ansList
        // must not be empty. Example: a 1080 px screen at density 3 gives (1080 - 180) / 10 = 90
        // px per correct answer.
        int barPerCorrect = (getWidth() - dpToPx(60)) / ansList.size();
        for(int i = 0; i < getCount(); i++){
            // A null answer counts as unanswered and never adds to correct.
            if(ans[i] != null){
                if(ans[i].equalsIgnoreCase(ansList.get(i)))correct++;
            }
        }
        float progress = barPerCorrect * correct;
        // This is float division: with 7 of 10 correct, progress is 90 * 7 = 630 px and the
        // percentage is 70.0.
        float perqindja = correct / getCount() * 100;
        return new float[]{progress, perqindja};
    }

    /*
  * Ilustron rreshtin me pyetjet dhe pergjigjet
  * */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        View rowView = inflater.inflate(R.layout.popup_current_result, null, true);
        MyHolder holder = new MyHolder(rowView);
        rowView.setTag(holder);

        // For a null answer none of the row's fields are set, so the row keeps the layout's
        // default texts and gets no question label.
        String dhene = ans[position];
        if(dhene != null){
            // On a match, only the given answer appears, on the correct color with the correct
            // label. On a mismatch, the expected answer is also shown in a second card with the
            // correct color.
            if(dhene.equalsIgnoreCase(ansList.get(position))){
                holder.epasakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.correct_answer));
                holder.pergjigjaEsakteContainer.setVisibility(View.GONE);
                holder.pergjigjaEddhene.setText(ans[position]);
                holder.epasakteText.setText(context.getString(R.string.testet_popup_esakt));
            }else{
                // ka gabuar veprimi
                holder.pergjigjaEddhene.setText(ans[position]);
                holder.pergjigjaEduhur.setText(ansList.get(position));
                holder.epasakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.in_correct_answer));
                holder.esakteBackground.setCardBackgroundColor(context.getResources().getColor(R.color.correct_answer));
                holder.pergjigjaEsakteContainer.setVisibility(View.VISIBLE);
            }

            // With a null question list the row shows only the numbered label, with positions
            // shown one-based.
            if(question != null){
                holder.pyetja.setVisibility(View.VISIBLE);
                holder.pyetja.setText(context.getString(R.string.pyetja) + " " + (position+1) + ": " + question.get(position));
            }else{
                holder.pyetja.setText(context.getString(R.string.pyetja) + " " + (position+1));
            }
        }
        return rowView;
    }



    /**
     * Holds one row's views; getView creates one per row and stores it as that row's tag.
     */
    public class MyHolder {
        TextView pergjigjaEddhene, pergjigjaEduhur, epasakteText, pyetja;
        LinearLayout pergjigjaEsakteContainer;
        MaterialCardView epasakteBackground, esakteBackground;

        public MyHolder(View rowView){
            pergjigjaEddhene = rowView.findViewById(R.id.pergjigja_e_dhene);
            pergjigjaEduhur = rowView.findViewById(R.id.pergjigja_e_duhur);
            epasakteText = rowView.findViewById(R.id.e_pasakte);
            pyetja = rowView.findViewById(R.id.pyetja);
            epasakteBackground = rowView.findViewById(R.id.epasakt_card);
            esakteBackground = rowView.findViewById(R.id.esakt_card);
            pergjigjaEsakteContainer = rowView.findViewById(R.id.e_sakte_container);
        }

    }


}
