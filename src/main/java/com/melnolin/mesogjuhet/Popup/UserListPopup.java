/*
 * Builds and shows a dialog that lists four categories of six slots each, then wires every slot
 * and button in it. Each slot's row, delete button and text view are looked up inside their own
 * category container. All four sets go to UserList_Manager.setOnlineView, together with one shared
 * animation. Tapping a row closes the dialog and opens that list through MethodCalled.hapeFaqen,
 * using keys built from the category and the slot number. The create buttons call
 * MethodCalled.createListButton and give it a callback that closes the dialog. A new Dialog is
 * built on every show() call, while the two helpers are shared across calls.
 */
package com.melnolin.mesogjuhet.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.UserList_Manager;

public class UserListPopup {
    /**
     * Package-private. It is the dialog's host and also the context handed to both helpers and to
     * every hapeFaqen call.
     */
    Activity context;
    /**
     * Created once in the constructor and reused by every show() call, so any state it holds is
     * shared across openings of the popup.
     */
    private UserList_Manager userListManager;
    /**
     * Also built once per popup. Every row tap and every create button in every dialog this
     * instance shows goes through this same object.
     */
    private MethodCalled methodCalled;

    public UserListPopup(Activity context) {
        this.context = context;
        userListManager = new UserList_Manager(context);
        methodCalled = new MethodCalled(context);
    }

    /**
     * Nothing is cached between calls: each call inflates a fresh layout and attaches new
     * listeners, so two calls give two independent dialogs.
     */
    public void show() {
        Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_user_phrases_list);
        dialog.show();
        Window window = dialog.getWindow();
        // When the dialog has no window, the sizing step is skipped and the dialog keeps its
        // default size instead of crashing.
        if (window != null) {
            // Stretches the dialog to the full screen width, with its height set by the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Loaded once and passed to all four setOnlineView calls below, so every category receives
        // the same Animation instance.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.hide_buttonanim);
        // These lookups rely on setContentView having run first; otherwise they return null, and
        // the first slot lookup on a container throws NullPointerException.
        LinearLayout phrasesList = dialog.findViewById(R.id.phrasesList);
        LinearLayout numratList = dialog.findViewById(R.id.numratList);
        LinearLayout gramatikaList = dialog.findViewById(R.id.gramatikaList);
        LinearLayout bisedaList = dialog.findViewById(R.id.bisedaList);

        CardView createFjalitButton = dialog.findViewById(R.id.createCategoryFjalit);
        CardView createNumratButton = dialog.findViewById(R.id.createCategoryNumrat);
        CardView createGrammarButton = dialog.findViewById(R.id.createCategoryGrammar);
        CardView createBisedaButton = dialog.findViewById(R.id.createCategoryBiseda);
        CardView closeButton = dialog.findViewById(R.id.closeTestsPopup);

        // The six slot ids repeat inside every category container, so each lookup is limited to
        // its own container. A search over the whole dialog would return the first matching
        // container's views for every category.
        RelativeLayout relativeFjalit1 = phrasesList.findViewById(R.id.relativ_1_add);
        RelativeLayout relativeFjalit2 = phrasesList.findViewById(R.id.relativ_2_add);
        RelativeLayout relativeFjalit3 = phrasesList.findViewById(R.id.relativ_3_add);
        RelativeLayout relativeFjalit4 = phrasesList.findViewById(R.id.relativ_4_add);
        RelativeLayout relativeFjalit5 = phrasesList.findViewById(R.id.relativ_5_add);
        RelativeLayout relativeFjalit6 = phrasesList.findViewById(R.id.relativ_6_add);

        // The delete buttons get no listener in this class; they are only handed to setOnlineView
        // together with their rows and text views.
        CardView deleteRelativeFjalit1 = phrasesList.findViewById(R.id.delete_1_add);
        CardView deleteRelativeFjalit2 = phrasesList.findViewById(R.id.delete_2_add);
        CardView deleteRelativeFjalit3 = phrasesList.findViewById(R.id.delete_3_add);
        CardView deleteRelativeFjalit4 = phrasesList.findViewById(R.id.delete_4_add);
        CardView deleteRelativeFjalit5 = phrasesList.findViewById(R.id.delete_5_add);
        CardView deleteRelativeFjalit6 = phrasesList.findViewById(R.id.delete_6_add);

        TextView textRelativeFjalit1 = phrasesList.findViewById(R.id.text_1_add);
        TextView textRelativeFjalit2 = phrasesList.findViewById(R.id.text_2_add);
        TextView textRelativeFjalit3 = phrasesList.findViewById(R.id.text_3_add);
        TextView textRelativeFjalit4 = phrasesList.findViewById(R.id.text_4_add);
        TextView textRelativeFjalit5 = phrasesList.findViewById(R.id.text_5_add);
        TextView textRelativeFjalit6 = phrasesList.findViewById(R.id.text_6_add);

        // The views from the numratList container are the ones passed with the "alfabeti" category
        // key further down.
        RelativeLayout relativeAlfabeti1 = numratList.findViewById(R.id.relativ_1_add);
        RelativeLayout relativeAlfabeti2 = numratList.findViewById(R.id.relativ_2_add);
        RelativeLayout relativeAlfabeti3 = numratList.findViewById(R.id.relativ_3_add);
        RelativeLayout relativeAlfabeti4 = numratList.findViewById(R.id.relativ_4_add);
        RelativeLayout relativeAlfabeti5 = numratList.findViewById(R.id.relativ_5_add);
        RelativeLayout relativeAlfabeti6 = numratList.findViewById(R.id.relativ_6_add);

        CardView deleteRelativeAlfabeti1 = numratList.findViewById(R.id.delete_1_add);
        CardView deleteRelativeAlfabeti2 = numratList.findViewById(R.id.delete_2_add);
        CardView deleteRelativeAlfabeti3 = numratList.findViewById(R.id.delete_3_add);
        CardView deleteRelativeAlfabeti4 = numratList.findViewById(R.id.delete_4_add);
        CardView deleteRelativeAlfabeti5 = numratList.findViewById(R.id.delete_5_add);
        CardView deleteRelativeAlfabeti6 = numratList.findViewById(R.id.delete_6_add);

        TextView textRelativeAlfabeti1 = numratList.findViewById(R.id.text_1_add);
        TextView textRelativeAlfabeti2 = numratList.findViewById(R.id.text_2_add);
        TextView textRelativeAlfabeti3 = numratList.findViewById(R.id.text_3_add);
        TextView textRelativeAlfabeti4 = numratList.findViewById(R.id.text_4_add);
        TextView textRelativeAlfabeti5 = numratList.findViewById(R.id.text_5_add);
        TextView textRelativeAlfabeti6 = numratList.findViewById(R.id.text_6_add);

        // The gramatika slots follow the same three-group lookup, limited to gramatikaList.
        RelativeLayout relativeGramatika1 = gramatikaList.findViewById(R.id.relativ_1_add);
        RelativeLayout relativeGramatika2 = gramatikaList.findViewById(R.id.relativ_2_add);
        RelativeLayout relativeGramatika3 = gramatikaList.findViewById(R.id.relativ_3_add);
        RelativeLayout relativeGramatika4 = gramatikaList.findViewById(R.id.relativ_4_add);
        RelativeLayout relativeGramatika5 = gramatikaList.findViewById(R.id.relativ_5_add);
        RelativeLayout relativeGramatika6 = gramatikaList.findViewById(R.id.relativ_6_add);

        CardView deleteRelativeGramatika1 = gramatikaList.findViewById(R.id.delete_1_add);
        CardView deleteRelativeGramatika2 = gramatikaList.findViewById(R.id.delete_2_add);
        CardView deleteRelativeGramatika3 = gramatikaList.findViewById(R.id.delete_3_add);
        CardView deleteRelativeGramatika4 = gramatikaList.findViewById(R.id.delete_4_add);
        CardView deleteRelativeGramatika5 = gramatikaList.findViewById(R.id.delete_5_add);
        CardView deleteRelativeGramatika6 = gramatikaList.findViewById(R.id.delete_6_add);

        TextView textRelativeGramatika1 = gramatikaList.findViewById(R.id.text_1_add);
        TextView textRelativeGramatika2 = gramatikaList.findViewById(R.id.text_2_add);
        TextView textRelativeGramatika3 = gramatikaList.findViewById(R.id.text_3_add);
        TextView textRelativeGramatika4 = gramatikaList.findViewById(R.id.text_4_add);
        TextView textRelativeGramatika5 = gramatikaList.findViewById(R.id.text_5_add);
        TextView textRelativeGramatika6 = gramatikaList.findViewById(R.id.text_6_add);

        // The bisedat slots are looked up inside bisedaList, which is the last of the four
        // containers.
        RelativeLayout relativeBiseda1 = bisedaList.findViewById(R.id.relativ_1_add);
        RelativeLayout relativeBiseda2 = bisedaList.findViewById(R.id.relativ_2_add);
        RelativeLayout relativeBiseda3 = bisedaList.findViewById(R.id.relativ_3_add);
        RelativeLayout relativeBiseda4 = bisedaList.findViewById(R.id.relativ_4_add);
        RelativeLayout relativeBiseda5 = bisedaList.findViewById(R.id.relativ_5_add);
        RelativeLayout relativeBiseda6 = bisedaList.findViewById(R.id.relativ_6_add);

        CardView deleteRelativeBiseda1 = bisedaList.findViewById(R.id.delete_1_add);
        CardView deleteRelativeBiseda2 = bisedaList.findViewById(R.id.delete_2_add);
        CardView deleteRelativeBiseda3 = bisedaList.findViewById(R.id.delete_3_add);
        CardView deleteRelativeBiseda4 = bisedaList.findViewById(R.id.delete_4_add);
        CardView deleteRelativeBiseda5 = bisedaList.findViewById(R.id.delete_5_add);
        CardView deleteRelativeBiseda6 = bisedaList.findViewById(R.id.delete_6_add);

        TextView textRelativeBiseda1 = bisedaList.findViewById(R.id.text_1_add);
        TextView textRelativeBiseda2 = bisedaList.findViewById(R.id.text_2_add);
        TextView textRelativeBiseda3 = bisedaList.findViewById(R.id.text_3_add);
        TextView textRelativeBiseda4 = bisedaList.findViewById(R.id.text_4_add);
        TextView textRelativeBiseda5 = bisedaList.findViewById(R.id.text_5_add);
        TextView textRelativeBiseda6 = bisedaList.findViewById(R.id.text_6_add);

        // Each call takes six rows, then six delete buttons, then six text views, each group in
        // slot order 1 to 6, followed by the animation. Keeping the order lets slot n's row,
        // delete button and text view line up at the same position in every group.
        userListManager.setOnlineView("fjali", relativeFjalit1, relativeFjalit2, relativeFjalit3, relativeFjalit4,
                relativeFjalit5, relativeFjalit6, deleteRelativeFjalit1, deleteRelativeFjalit2, deleteRelativeFjalit3,
                deleteRelativeFjalit4, deleteRelativeFjalit5, deleteRelativeFjalit6, textRelativeFjalit1,
                textRelativeFjalit2, textRelativeFjalit3, textRelativeFjalit4, textRelativeFjalit5, textRelativeFjalit6,
                animation);
        // Pairs the numratList views with the "alfabeti" key; the same key appears again for
        // createNumratButton.
        userListManager.setOnlineView("alfabeti", relativeAlfabeti1, relativeAlfabeti2, relativeAlfabeti3,
                relativeAlfabeti4, relativeAlfabeti5, relativeAlfabeti6, deleteRelativeAlfabeti1,
                deleteRelativeAlfabeti2, deleteRelativeAlfabeti3, deleteRelativeAlfabeti4, deleteRelativeAlfabeti5,
                deleteRelativeAlfabeti6, textRelativeAlfabeti1, textRelativeAlfabeti2, textRelativeAlfabeti3,
                textRelativeAlfabeti4, textRelativeAlfabeti5, textRelativeAlfabeti6, animation);
        userListManager.setOnlineView("bisedat", relativeBiseda1, relativeBiseda2, relativeBiseda3, relativeBiseda4,
                relativeBiseda5, relativeBiseda6, deleteRelativeBiseda1, deleteRelativeBiseda2, deleteRelativeBiseda3,
                deleteRelativeBiseda4, deleteRelativeBiseda5, deleteRelativeBiseda6, textRelativeBiseda1,
                textRelativeBiseda2, textRelativeBiseda3, textRelativeBiseda4, textRelativeBiseda5, textRelativeBiseda6,
                animation);
        userListManager.setOnlineView("gramatika", relativeGramatika1, relativeGramatika2, relativeGramatika3,
                relativeGramatika4, relativeGramatika5, relativeGramatika6, deleteRelativeGramatika1,
                deleteRelativeGramatika2, deleteRelativeGramatika3, deleteRelativeGramatika4, deleteRelativeGramatika5,
                deleteRelativeGramatika6, textRelativeGramatika1, textRelativeGramatika2, textRelativeGramatika3,
                textRelativeGramatika4, textRelativeGramatika5, textRelativeGramatika6, animation);

        // Every row listener first dismisses the dialog and then calls hapeFaqen, passing the
        // tapped row as v. The keys follow the pattern category_slot_title_online and
        // category_slot_online. Slot 1 of fjali therefore gives "fjali_1_title_online" and
        // "fjali_1_online", and the last argument repeats the category as "fjali".
        relativeFjalit1.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_1_title_online", "fjali_1_online", v, true, context,
                    true,
                    "fjali");
        });
        relativeFjalit2.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_2_title_online", "fjali_2_online", v, true, context,
                    true,
                    "fjali");
        });
        relativeFjalit3.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_3_title_online", "fjali_3_online", v, true, context,
                    true,
                    "fjali");
        });
        relativeFjalit4.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_4_title_online", "fjali_4_online", v, true, context,
                    true,
                    "fjali");
        });
        relativeFjalit5.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_5_title_online", "fjali_5_online", v, true, context,
                    true,
                    "fjali");
        });
        // The six slots are wired one by one with no loop, so a new slot needs its own lookups,
        // its own setOnlineView argument and its own listener.
        relativeFjalit6.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("fjali_6_title_online", "fjali_6_online", v, true, context,
                    true,
                    "fjali");
        });

        // The alfabeti rows use the same pattern; slot 4, for example, builds
        // "alfabeti_4_title_online" and "alfabeti_4_online".
        relativeAlfabeti1.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_1_title_online", "alfabeti_1_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });
        relativeAlfabeti2.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_2_title_online", "alfabeti_2_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });
        relativeAlfabeti3.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_3_title_online", "alfabeti_3_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });
        relativeAlfabeti4.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_4_title_online", "alfabeti_4_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });
        relativeAlfabeti5.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_5_title_online", "alfabeti_5_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });
        relativeAlfabeti6.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("alfabeti_6_title_online", "alfabeti_6_online", v, true,
                    context,
                    true,
                    "alfabeti");
        });

        // The gramatika keys use the full category word, so slot 2 builds
        // "gramatika_2_title_online" and "gramatika_2_online". The two true flags are passed
        // unchanged for every row in every category.
        relativeGramatika1.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_1_title_online", "gramatika_1_online", v, true,
                    context,
                    true,
                    "gramatika");
        });
        relativeGramatika2.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_2_title_online", "gramatika_2_online", v, true,
                    context,
                    true,
                    "gramatika");
        });
        relativeGramatika3.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_3_title_online", "gramatika_3_online", v, true,
                    context,
                    true,
                    "gramatika");
        });
        relativeGramatika4.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_4_title_online", "gramatika_4_online", v, true,
                    context,
                    true,
                    "gramatika");
        });
        relativeGramatika5.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_5_title_online", "gramatika_5_online", v, true,
                    context,
                    true,
                    "gramatika");
        });
        relativeGramatika6.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("gramatika_6_title_online", "gramatika_6_online", v, true,
                    context,
                    true,
                    "gramatika");
        });

        // These rows come from bisedaList, yet their keys start with "bisedat"; slot 6, for
        // example, gives "bisedat_6_title_online" and "bisedat_6_online".
        relativeBiseda1.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_1_title_online", "bisedat_1_online", v, true,
                    context,
                    true,
                    "bisedat");
        });
        relativeBiseda2.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_2_title_online", "bisedat_2_online", v, true,
                    context,
                    true,
                    "bisedat");
        });
        relativeBiseda3.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_3_title_online", "bisedat_3_online", v, true,
                    context,
                    true,
                    "bisedat");
        });
        relativeBiseda4.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_4_title_online", "bisedat_4_online", v, true,
                    context,
                    true,
                    "bisedat");
        });
        relativeBiseda5.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_5_title_online", "bisedat_5_online", v, true,
                    context,
                    true,
                    "bisedat");
        });
        relativeBiseda6.setOnClickListener(v -> {
            dialog.dismiss();
            //Open list
            methodCalled.hapeFaqen("bisedat_6_title_online", "bisedat_6_online", v, true,
                    context,
                    true,
                    "bisedat");
        });

        // Unlike the row taps, the create buttons do not close the dialog themselves. Closing is
        // handed to createListButton as a callback, so the popup stays open until that method runs
        // it.
        createFjalitButton.setOnClickListener(v -> methodCalled.createListButton("fjali",
                () -> dialog.dismiss()));

        // This button sends the "alfabeti" category, the same key used for the numratList views
        // above.
        createNumratButton.setOnClickListener(v -> methodCalled.createListButton("alfabeti",
                () -> dialog.dismiss()));

        // Sends the "gramatika" key, and the dismissal again waits on the callback.
        createGrammarButton.setOnClickListener(v -> methodCalled.createListButton("gramatika",
                () -> dialog.dismiss()));

        createBisedaButton.setOnClickListener(v -> methodCalled.createListButton("bisedat",
                () -> dialog.dismiss()));

        // Only dismisses the dialog; because the dialog is a local, it is never reused, and the
        // next show() builds a new one.
        closeButton.setOnClickListener(view -> dialog.dismiss());
    }
}
