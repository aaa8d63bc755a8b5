/*
 * Runs a drag-and-drop vocabulary quiz in which a foreign word is shown and the learner drags one
 * of three pictures onto a target card. onCreate loads slides from the database into three
 * index-aligned lists of native words, foreign words and image names. krijoFototDheFjalen then
 * draws each round, and ChoiceDragListener judges each drop by comparing view tags. All of these
 * share the field counter, which advances when a round is drawn, so while a round is on screen its
 * word sits at counter-1. After the last word, finishTest opens a result dialog whose buttons
 * either leave the activity or restart from the first word.
 */
package com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.ProgressBarAnimation;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Testet_Popup;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class TerhiqFotonMbiFjaleLevel extends AppCompatActivity {
    private TextView fjala;
    private ArrayList<String> fjala_huaj_array, fjalaAmtare;
    private Intent extras;
    private ImageView foto_1, foto_2, foto_3;
    private ArrayList<String> foto_array,sounds;
    private Random random = new Random();
    public MyDatabaseHelper database;
    /**
     * counter is the index of the next word to draw, not the one on screen; wordCount is fixed
     * after loading and equals the number of rounds.
     */
    private int counter = 0, wordCount = 0;
    private ReklamatPopupat reklamat;
    private AppActionBar appActionBar;
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    /**
     * Holds, for each word position, the foreign word tagged on the picture the learner dropped;
     * sized to the word count and replaced with a fresh array on restart.
     */
    private String[] rightA;
    /**
     * Both saved-slide flags come from the intent; they pick the database query and also mark the
     * result progress animation as notSavedShare.
     */
    public boolean areFromSavedSlide = false;
    /**
     * The cards carry the tags compared on a drop and act as drag sources; foto_1 to foto_3 are
     * the image views that show the pictures.
     */
    private MaterialCardView foto1, foto2, foto3;
    private MaterialCardView esakteContainer;
    List<SliderJSON> list;
    public boolean areAllTablesSavedSlide = false;
    boolean isSubscribed = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_terhiq_foton_mbi_fjale);

        // Views and lists must exist before the data is loaded and before the loop below appends
        // to the lists.
        setUpVariables();
        getDataFromDatabase();

        // Fills the three lists in step, so one index names the same slide's native word, foreign
        // word and image in each of them.
        for (SliderJSON slide:list)
        {
            fjalaAmtare.add(slide.getNativeW());
            fjala_huaj_array.add(slide.getForeignW());
            foto_array.add(slide.getImage());
        }
        wordCount = fjala_huaj_array.size();
        rightA = new String[fjala_huaj_array.size()];
        krijoFototDheFjalen();

        loadPopUpAds();
        ImageButton back_button=findViewById(R.id.backButton);
        TextView activityTitle=findViewById(R.id.activityTitle);
        ImageButton shareButton = findViewById(R.id.shareButton);
        ImageButton soundButton = findViewById(R.id.soundButton);

        appActionBar=new AppActionBar(this,back_button,activityTitle,extras.getStringExtra("titleName"),reklamat,shareButton,soundButton);

        ImageView showAnswer=findViewById(R.id.showAnswer);
        // The answer popup starts with the native word of the first round; it is moved forward
        // after each drop.
        appActionBar.setUpAnswerPopup(showAnswer,fjalaAmtare.get(0));



    }

    private void setUpVariables() {
        extras = getIntent();
        areFromSavedSlide = extras.getBooleanExtra("areFromSavedSlide",false);
        areAllTablesSavedSlide = extras.getBooleanExtra("areAllTablesSavedSlide",false);
        isSubscribed = SubscriptionManager.isActiveSubscription(this);
        database = new MyDatabaseHelper(this);
        foto_1 = findViewById(R.id.terhiq_foto_1);
        foto_2 = findViewById(R.id.terhiq_foto_2);
        foto_3 = findViewById(R.id.terhiq_foto_3);
        foto1 = findViewById(R.id.foto_1_frame);
        foto2 = findViewById(R.id.foto_2_frame);
        foto3 = findViewById(R.id.foto_3_frame);
        esakteContainer = findViewById(R.id.fjalaEsakteTerhiq);
        fjala_huaj_array = new ArrayList();
        foto_array = new ArrayList();
        sounds = new ArrayList();
        fjalaAmtare = new ArrayList<>();
        fjala = findViewById(R.id.terhiqfotonFjala);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
    }

    public void disable_button() {
        foto_1.setEnabled(false);
        foto_2.setEnabled(false);
        foto_3.setEnabled(false);
        foto1.setEnabled(false);
        foto2.setEnabled(false);
        foto3.setEnabled(false);
    }

    public void enable_button() {
        foto_1.setEnabled(true);
        foto_2.setEnabled(true);
        foto_3.setEnabled(true);
        foto1.setEnabled(true);
        foto2.setEnabled(true);
        foto3.setEnabled(true);

        foto1.setBackgroundResource(R.drawable.white_bg_with_radius);
        foto2.setBackgroundResource(R.drawable.white_bg_with_radius);
        foto3.setBackgroundResource(R.drawable.white_bg_with_radius);
    }

    /**
     * The all-tables flag is checked first, so it wins when both saved-slide flags are set;
     * otherwise FILE names the table to read.
     */
    public void getDataFromDatabase() {
        if(areAllTablesSavedSlide)
            list = database.getAllSavedSliderList();
        else if(areFromSavedSlide)
            list = database.getSavedSliderList(extras.getStringExtra("FILE"));
        else
            list = database.getSliderList(extras.getStringExtra("FILE"));
    }

    public void krijoFototDheFjalen() {
        // Once counter reaches wordCount, every word has had a round, so the results are shown
        // instead of a new round. With an empty list this happens on the first call.
        if (counter == wordCount) {
            finishTest();
            return;
        }

        // Pick two distractor indices that differ from the current word and from each other
        boolean searching = true;
        // The loop ends only when the two random indices differ from each other and from counter,
        // so it needs at least three words. For example, with five words and counter 2, draws of 2
        // and 4 are rejected, and draws of 0 and 4 are kept.
        int rand1 = random.nextInt(wordCount);
        int rand2 = random.nextInt(wordCount);
        while (searching) {
            if (counter == rand1 || counter == rand2 || rand1 == rand2) {
                rand1 = random.nextInt(wordCount);
                rand2 = random.nextInt(wordCount);
            } else
                searching = false;
        }
        fjala.setText(fjala_huaj_array.get(counter));
        ArrayList<Integer> array = new ArrayList<>();
        array.add(counter);
        array.add(rand1);
        array.add(rand2);
        // Shuffling the indices puts the correct picture at a random card; the tags follow the
        // same order, so each card's tag matches its image.
        Collections.shuffle(array);

        foto1.setTag(fjala_huaj_array.get(array.get(0)));
        foto2.setTag(fjala_huaj_array.get(array.get(1)));
        foto3.setTag(fjala_huaj_array.get(array.get(2)));
        setFotoImage(foto_1, foto_array.get(array.get(0)));
        setFotoImage(foto_2, foto_array.get(array.get(1)));
        setFotoImage(foto_3, foto_array.get(array.get(2)));

        // The word's own tag is what a drop is compared against. Matching is by string equality,
        // so a distractor whose foreign word equals the current one also counts as correct.
        fjala.setTag(fjala_huaj_array.get(counter));
        // Listeners are installed on every round, which also restores the touch listeners that
        // finishTest removes before a restart.
        setFotoListeners();
        // Advancing here, before any drop, is why the drop handler and playCorrectSound read
        // counter-1.
        counter += 1;
    }

    public void setFotoImage(ImageView imageView, String imageName) {
        // The image string is looked up as a drawable resource name in this app's package, so it
        // must match a drawable file name.
        int resID = getResources().getIdentifier(imageName, "drawable", getPackageName());
        imageView.setImageDrawable(ResourcesCompat.getDrawable(getResources(),resID,null));
    }

    private void loadPopUpAds() {
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
    }

    public void setFotoListeners() {
        foto1.setOnTouchListener(new TerhiqFotonMbiFjaleLevel.ChoiceTouchListener());
        foto2.setOnTouchListener(new TerhiqFotonMbiFjaleLevel.ChoiceTouchListener());
        foto3.setOnTouchListener(new TerhiqFotonMbiFjaleLevel.ChoiceTouchListener());
        esakteContainer.setOnDragListener(new TerhiqFotonMbiFjaleLevel.ChoiceDragListener());
    }

    /**
     * Starts a drag as soon as a card is pressed, passing the card itself as the local state so
     * the drop target can read its tag.
     */
    public final class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ClipData data = ClipData.newPlainText("", "");
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(data, shadowBuilder, view, 0);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Attached only to the target container; only ACTION_DROP does anything, and returning true
     * for every event keeps the container receiving the drag.
     */
    public class ChoiceDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {

            switch (event.getAction()) {
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The local state is the card that ChoiceTouchListener passed to startDrag.
                    final View view = (View) event.getLocalState();
                    if (view.getTag().equals(fjala.getTag())) {
                        view.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
                        playCorrectSound();
                        // Disabling the pictures during the delay keeps a second drop from drawing
                        // an extra round or writing the wrong rightA slot.
                        disable_button();
                        // After 700 ms the next round is drawn and the dropped card's highlight
                        // cleared; enable_button also resets all three backgrounds.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                krijoFototDheFjalen();
                                view.setBackgroundResource(R.drawable.white_bg_with_radius);
                                enable_button();
                            }
                        }, 700);
                    } else {
                        // On a miss, the chosen card turns red, the correct card is highlighted
                        // 200 ms later, and the next round follows at 1500 ms, so both marks stay
                        // visible for a while.
                        view.setBackgroundResource(R.drawable.aaa_pergjigja_e_pasakte);
                        disable_button();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                findCorrectFoto(fjala.getTag());
                            }
                        }, 200);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                krijoFototDheFjalen();
                                enable_button();
                            }
                        }, 1500);
                    }
                    // Recorded at drop time, before the delayed next round, while counter-1 still
                    // indexes the word being answered.
                    rightA[counter-1] = view.getTag().toString();
                    // counter now points at the following word, so the popup shows that word's
                    // native text; after the last word there is nothing to show and this step is
                    // skipped.
                    if(counter < fjala_huaj_array.size())
                        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer),fjalaAmtare.get(counter));
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                default:
                    break;
            }
            return true;
        }
    }

    private void playCorrectSound() {
        // Subscribers hear the word through the Google speech manager, everyone else through the
        // Android one; counter-1 is the word just answered.
        if (isSubscribed) {
            ttsManagerGoogle.convertTextToSpeech(fjala_huaj_array.get(counter -1));
        } else {
            ttsManager.convertTextToSpeech(fjala_huaj_array.get(counter -1));
        }
    }

    /**
     * Highlights the first card whose tag equals the given word, checked in card order.
     */
    private void findCorrectFoto(Object tag)
    {
        if(foto1.getTag().equals(tag))
            foto1.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
        else if(foto2.getTag().equals(tag))
            foto2.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
        else if(foto3.getTag().equals(tag))
            foto3.setBackgroundResource(R.drawable.aaa_pergjigja_e_sakte);
    }

    private void finishTest()
    {
        disable_button();
        // Removing the touch listeners stops new drags while the result dialog is open.
        foto1.setOnTouchListener(null);
        foto2.setOnTouchListener(null);
        foto3.setOnTouchListener(null);
        showPopUp(rightA);
    }

    public void showPopUp(final String[] rightA)
    {
        // The adapter gets the dropped answers and the foreign word list; its getProgress values
        // feed the progress animation below.
        final Testet_Popup myAdapter = new Testet_Popup(this, rightA,fjala_huaj_array,null);
        final Dialog popup_dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        popup_dialog.setContentView(R.layout.popup_test_result);
        MaterialButton backButton = popup_dialog.findViewById(R.id.back);
        MaterialButton againButton = popup_dialog.findViewById(R.id.perseri);
        ListView resultList = popup_dialog.findViewById(R.id.answerList);
        final FrameLayout progressBar = popup_dialog.findViewById(R.id.progressBar);
        final TextView procent = popup_dialog.findViewById(R.id.perqindja);
        // The dialog cannot be cancelled, so it closes only through its two buttons.
        popup_dialog.setCancelable(false);

        Window window = popup_dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_BLUR_BEHIND;
        window.setAttributes(wlp);
        popup_dialog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popup_dialog.show();

        resultList.setAdapter(myAdapter);
        // The progress animation starts one second after the dialog opens. Its key is the FILE
        // extra plus "_terhiqFoton", so each word table keeps its own result.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                int progresi [] = {0, (int)myAdapter.getProgress()[1]};

                ProgressBarAnimation anim = new ProgressBarAnimation(getApplicationContext(),getExtras(TerhiqFotonMbiFjaleLevel.this).getStringExtra("FILE")+"_terhiqFoton",progressBar,procent,progresi);
                if(areFromSavedSlide)
                    anim.notSavedShare = areFromSavedSlide;
                if(areAllTablesSavedSlide)
                    anim.notSavedShare = areAllTablesSavedSlide;
                anim.setProgres(0,(int)myAdapter.getProgress()[0]);
            }
        }, 1000);

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Each click is reported to the ad helper first. If an ad popup is ready it is
                // shown and the dialog stays open; otherwise the ad counter is reset and the
                // activity closes.
                getReklamat(TerhiqFotonMbiFjaleLevel.this).back_click(TerhiqFotonMbiFjaleLevel.this);
                if(getReklamat(TerhiqFotonMbiFjaleLevel.this).isReadyToShow())
                {
                    if (getReklamat(TerhiqFotonMbiFjaleLevel.this).popupi_gatshem())
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).show_popup();
                    else {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).resetCounter();
                        popup_dialog.dismiss();
                        TerhiqFotonMbiFjaleLevel.this.finish();
                    }
                }else {
                    popup_dialog.dismiss();
                    TerhiqFotonMbiFjaleLevel.this.finish();
                }
            }
        });
        // Restart follows the same ad check, then resets counter and rightA, draws the first round
        // and points the answer popup back at the first word.
        againButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getReklamat(TerhiqFotonMbiFjaleLevel.this).back_click(TerhiqFotonMbiFjaleLevel.this);
                if(getReklamat(TerhiqFotonMbiFjaleLevel.this).isReadyToShow()) {
                    if (getReklamat(TerhiqFotonMbiFjaleLevel.this).popupi_gatshem())
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).show_popup();
                    else {
                        getReklamat(TerhiqFotonMbiFjaleLevel.this).resetCounter();
                        popup_dialog.dismiss();
                        counter = 0;
                        setRightA(TerhiqFotonMbiFjaleLevel.this, new String[getFjalaHuajArray(TerhiqFotonMbiFjaleLevel.this).size()]);
                        krijoFototDheFjalen();
                        // The answer popup still holds the last word; the replay starts at the first.
                        appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaAmtare.get(0));
                    }
                }else{
                    popup_dialog.dismiss();
                    counter = 0;
                    setRightA(TerhiqFotonMbiFjaleLevel.this, new String[getFjalaHuajArray(TerhiqFotonMbiFjaleLevel.this).size()]);
                    krijoFototDheFjalen();
                    appActionBar.setUpAnswerPopup(findViewById(R.id.showAnswer), fjalaAmtare.get(0));
                }
            }
        });
    }

    /**
     * These static accessors read or replace private state of the given instance; showPopUp uses
     * several of them from its anonymous classes.
     */
    public static int getCounter(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.counter;
    }

    public static String[] getRightA(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.rightA;
    }

    public static void clearCounter(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        terhiqFotonMbiFjaleLevel.counter = 0;
    }

    public static ArrayList getFjalaHuajArray(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.fjala_huaj_array;
    }

    public static void setRightA(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel, String[] strings) {
        terhiqFotonMbiFjaleLevel.rightA = strings;
    }

    public static TextView getFjala(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.fjala;
    }

    public static ReklamatPopupat getReklamat(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.reklamat;
    }

    public static void triggerCorrectSound(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        terhiqFotonMbiFjaleLevel.playCorrectSound();
    }

    public static void markCorrectFoto(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel, Object object) {
        terhiqFotonMbiFjaleLevel.findCorrectFoto(object);
    }

    public static Intent getExtras(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.extras;
    }

    public static ArrayList getFjalaAmtare(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.fjalaAmtare;
    }
    public static AppActionBar getAppActionBar(TerhiqFotonMbiFjaleLevel terhiqFotonMbiFjaleLevel) {
        return terhiqFotonMbiFjaleLevel.appActionBar;
    }

    /**
     * Releases the Android speech manager and stops Google audio before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        ttsManager.release();
        ttsManagerGoogle.stopAudio();
        super.onDestroy();
    }
}
