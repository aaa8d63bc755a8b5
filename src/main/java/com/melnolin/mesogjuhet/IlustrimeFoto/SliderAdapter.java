/*
 * Supplies a ViewPager with one inflated slide per SliderJSON item, showing its picture, its two
 * words, a page counter and a star for the saved state. Tapping the slide or the audio icon speaks
 * the foreign word. The Google speech manager is used when a subscription was active at
 * construction, and the Android one otherwise. Tapping the star flips the item's saved flag and
 * writes or removes the word pair in the table passed to the constructor, so the adapter keeps the
 * list items and that table in step.
 */
package com.melnolin.mesogjuhet.IlustrimeFoto;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.Model.SliderJSON;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.AnimationHelper;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SliderJSON> list;
    /**
     * Every instantiateItem call overwrites these two fields, so once the pager has built
     * neighbouring pages they point at the views of whichever page was inflated last.
     */
    private TextView currentNumber;
    private TextView currentPage;
    private Animation animation;
    private Animation zoom_out;
    /**
     * Read once in the constructor. A subscription that starts or ends later changes the speech
     * manager only when a new adapter is created.
     */
    private boolean isSubscribed = false;


    MethodCalled method_called;
    MyDatabaseHelper database;

    /**
     * Drawable ids are looked up by name in the constructor. getIdentifier yields 0 when no
     * drawable of that name exists.
     */
    int saveOn, saveOff;
    TextToSpeechManagerAndroid ttsManager;
    TextToSpeechManagerGoogle ttsManagerGoogle;
    String tableName;

    public SliderAdapter(Context context, List<SliderJSON> list, String tableName) {
        this.context = context;
        this.list = list;
        this.tableName = tableName;
        animation = AnimationUtils.loadAnimation(context, R.anim.animation);
        zoom_out = AnimationUtils.loadAnimation(context, R.anim.zoom_out);

        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        method_called = new MethodCalled((Activity) context);
        database = new MyDatabaseHelper(context);

        saveOn = context.getResources().getIdentifier("star_on", "drawable", context.getPackageName());
        saveOff = context.getResources().getIdentifier("star_icon", "drawable", context.getPackageName());

        ttsManager = new TextToSpeechManagerAndroid(context);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(context);
        isSubscribed = SubscriptionManager.isActiveSubscription(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object obj) {
        // instantiateItem returns the inflated view itself as the page key, so an identity
        // comparison is enough.
        return v == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched on first use and reused for every later page.
        if (inflater == null) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        View view = inflater.inflate(R.layout.list_custom_slider, container, false);

        final RelativeLayout relativiKryesor = (RelativeLayout) view.findViewById(R.id.relativi_kryesor);
        ImageView imageView = (ImageView) view.findViewById(R.id.slider_image_view);
        ImageView imageViewAudio = (ImageView) view.findViewById(R.id.sliderAudio);
        TextView nativeWord = view.findViewById(R.id.alb_w);
        TextView foreignWord = (TextView) view.findViewById(R.id.foreignWord);

        CardView saveLayout = (CardView) view.findViewById(R.id.savedSlideCard);
        ImageView saveChoice = (ImageView) view.findViewById(R.id.savedSlideImage);

        // Saving is hidden for the combined table, whose name is matched ignoring case, so on
        // those slides the star card cannot be tapped.
        if (tableName.equalsIgnoreCase("All_Ilustration")){
            saveLayout.setVisibility(View.GONE);
        }

        currentNumber = (TextView) view.findViewById(R.id.numri_aktual);
        currentPage = (TextView) view.findViewById(R.id.numri_faqeve);

        // The counter reads one-based position over total; for example, position 0 in a 12-item
        // list shows 1 and 12.
        currentPage.setText(getCount() + "");
        currentNumber.setText((position + 1) + "");

        // The item's image string is resolved as a drawable name each time a page is bound, and a
        // name with no matching drawable gives id 0.
        int image = context.getResources().getIdentifier(list.get(position).getImage(), "drawable", context.getPackageName());
        imageView.setImageResource(image);
        nativeWord.setText(list.get(position).getNativeW());
        foreignWord.setText(list.get(position).getForeignW());

        if (list.get(position).getSavedWord() == true) {
            saveChoice.setImageResource(saveOn);
        } else {
            saveChoice.setImageResource(saveOff);
        }

        // These listeners read list.get(position) when tapped rather than at bind time, so they
        // see the item as earlier taps left it.
        relativiKryesor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.startAnimation(zoom_out);
                method_called.checkVolumeLevel();

                if (isSubscribed) {
                    ttsManagerGoogle.convertTextToSpeech(list.get(position).getForeignW());
                } else {
                    ttsManager.convertTextToSpeech(list.get(position).getForeignW());
                }
            }
        });


        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                // Only the two words are copied into the object handed to the database.
                SliderJSON sliderJSON = new SliderJSON();
                sliderJSON.setNativeW(list.get(position).getNativeW());
                sliderJSON.setForeignW(list.get(position).getForeignW());

                // Both the star image and the database call follow the saved flag held in the list
                // item, and the flag flips with them so the next tap undoes this one.
                if (list.get(position).getSavedWord() == true) {
                    saveChoice.setImageResource(saveOff);
                    database.unSaveSlide(sliderJSON, tableName);
                    list.get(position).setSavedWord(false);
                } else {
                    saveChoice.setImageResource(saveOn);
                    database.saveSlide(sliderJSON, tableName);
                    list.get(position).setSavedWord(true);
                }
            }
        });

        imageViewAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationHelper.scaleAnimation(context));
                foreignWord.startAnimation(animation);
                method_called.checkVolumeLevel();

                if (isSubscribed) {
                    ttsManagerGoogle.convertTextToSpeech(list.get(position).getForeignW());
                } else {
                    ttsManager.convertTextToSpeech(list.get(position).getForeignW());
                }
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of list_custom_slider to be a CardView, because that root is
        // the object instantiateItem returned.
        container.removeView((CardView) object);
    }
}
