/*
 * Shared helper bound to one Activity, which screens call for dialogs, toasts, keyboard control,
 * navigation and small text and time computations. The constructor captures the activity and
 * builds the audio manager, ad popup helper, database helper and preferences used by later
 * methods. Navigation methods build an intent, hand it to the ad helper, then either show an ad
 * popup or start the activity directly; all but hapeFaqen first require an active subscription or
 * the override flag. The sound dialogs read and write the music-stream volume and a stored speech
 * speed whose key depends on subscription status.
 */
package com.melnolin.mesogjuhet.Util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_level;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_level;
import com.melnolin.mesogjuhet.Interfaces.Insert;
import com.melnolin.mesogjuhet.Interfaces.Internet;
import com.melnolin.mesogjuhet.Interfaces.PopupDismissListener;
import com.melnolin.mesogjuhet.Phrases.Fjalite.CustomList;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ListaFjalive;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Translator.TranslatorHelper;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MethodCalled {

    /**
     * Used by goToPage and hapeFaqen to look up a display title for a category when the caller
     * asks for it.
     */
    MyDatabaseHelper database;
    /**
     * The activity every dialog, toast, intent and system service call goes through; most methods
     * act on it rather than on a passed context.
     */
    Activity c;
    LayoutInflater toast_inflater;
    /**
     * Ad popup helper consulted before each navigation and before closing the finished-test
     * dialog.
     */
    private ReklamatPopupat reklamat;
    /**
     * Holds the fixSound dialog so its button listeners can dismiss it; showSoundPopup uses its
     * own local dialog instead.
     */
    AlertDialog alertDialog;
    SharedPreferences spead_pitch_share;
    AudioManager volume_manager;

    public String speechLanguage;


    /**
     * All collaborators are built here from the passed activity, so an instance is tied to that
     * activity.
     */
    public MethodCalled(Activity activity) {
        super();
        this.c = activity;
        this.toast_inflater = activity.getLayoutInflater();
        volume_manager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        reklamat = new ReklamatPopupat(activity);
        speechLanguage = activity.getString(R.string.emri_gjuhes_kryesore);
        database = new MyDatabaseHelper(activity);
        spead_pitch_share = activity.getSharedPreferences("Speed_Pitch", Context.MODE_PRIVATE);
    }


    /**
     * Opens the volume popup only when the music-stream volume is 0 or 1, that is below 2.
     */
    public void checkVolumeLevel() {
        if (volume_manager.getStreamVolume(AudioManager.STREAM_MUSIC) < 2) {
            showSoundPopup();
        }
    }

    /**
     * Any exception while building or showing the dialog is caught and logged, so a failure here
     * leaves the caller running without a popup.
     */
    private void showSoundPopup() {

        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(c);
            View view = c.getLayoutInflater().inflate(R.layout.popup_rrite_volumin, null);
            builder.setView(view);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        Slider slider_rrite_volumin = view.findViewById(R.id.slider_rrite_volumin);

        if (volume_manager != null) {
            // Clamps the current volume into 0..15 before setting it on the slider; a reading of
            // 20 would become 15.
            slider_rrite_volumin.setValue(Math.max(0, Math.min(volume_manager.getStreamVolume(AudioManager.STREAM_MUSIC), 15)));
        } else {
            Log.e("VolumeError", "Volume Manager is not initialized");
        }

        // The volume is applied when the user lifts their finger, not on every drag step, and the
        // dialog closes at that point.
        Slider.OnSliderTouchListener v = new Slider.OnSliderTouchListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onStopTrackingTouch(Slider slider) {
                if (volume_manager != null) {
                    int newVolume = (int) slider.getValue();
                    // Flags of 0 change the volume without showing the system volume UI.
                    volume_manager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                    alertDialog.dismiss();
                } else {
                    Log.e("VolumeError", "Volume Manager is not initialized");
                }
            }
            @SuppressLint("RestrictedApi")
            @Override
            public void onStartTrackingTouch(Slider slider) {
                // Action when sliding starts, if needed
            }
        };


        slider_rrite_volumin.addOnSliderTouchListener(v);
        } catch (Exception e){
            Log.e("SoundPopupError", "Error showing sound popup: " + e.getMessage());
        }
    }

    /**
     * Non-cancelable dialog: it closes only through the OK or reset buttons, each of which
     * dismisses it after applying or resetting the settings.
     */
    public void fixSound() {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        View view = c.getLayoutInflater().inflate(R.layout.popup_fix_sound, null);
        builder.setView(view);
        builder.setCancelable(false);

        Slider speechSpeed = view.findViewById(R.id.speed_sound);
        Slider phoneVolume = view.findViewById(R.id.slider_rrite_volumin);
        Button okButton = view.findViewById(R.id.ok_button);
        Button resetButton = view.findViewById(R.id.reset_button);

        // Set slider values based on current volume and settings
        phoneVolume.setValue(Math.min(Math.max(volume_manager.getStreamVolume(AudioManager.STREAM_MUSIC), 0), 15)); // Ensure volume is within the valid range

        // Subscribers and non-subscribers keep separate stored speeds, and the same flag picks the
        // key for both reading here and saving in the buttons.
        boolean isSubscriber = SubscriptionManager.isActiveSubscription(c);
        float currentSpeed = isSubscriber
                ? UserDefaultsManager.INSTANCE.getGoogleSpeechSpeed(c)
                : UserDefaultsManager.INSTANCE.getSpeechSpeed(c);
        // Snaps the stored speed onto a 0.05 grid before putting it on the slider: 1.13 / 0.05 =
        // 22.6, rounds to 23, giving 1.15.
        speechSpeed.setValue(Math.round(currentSpeed / 0.05f) * 0.05f);

        // Set up OK button action
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Adjust playback speed
                    float rawSpeed = Math.round(speechSpeed.getValue() * 20) / 20f;
                    if (isSubscriber) {
                        UserDefaultsManager.INSTANCE.saveGoogleSpeechSpeed(c, rawSpeed);
                    } else {
                        UserDefaultsManager.INSTANCE.saveSpeechSpeed(c, rawSpeed);
                    }

                    // Set phone volume level
                    volume_manager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) phoneVolume.getValue(), 0);

                    // Refers to the alertDialog field, which is assigned below before show(), so
                    // it is set by the time any button can be clicked.
                    alertDialog.dismiss();
                } catch (Exception e) {
                    Log.e("SoundFix", "Error adjusting sound: " + e.getMessage());
                }
            }
        });

        // Set up reset button action
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Reset phone volume
                    volume_manager.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);

                    // Reset playback speed
                    if (isSubscriber) {
                        UserDefaultsManager.INSTANCE.saveGoogleSpeechSpeed(c, 1.0f);
                    } else {
                        UserDefaultsManager.INSTANCE.saveSpeechSpeed(c, 1.0f);
                    }

                    alertDialog.dismiss();
                } catch (Exception e) {
                    Log.e("SoundFix", "Error resetting sound: " + e.getMessage());
                }
            }
        });

        // Must run after the listeners are attached to views in the inflated layout and before
        // show(), since the listeners dismiss through this field.
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * Returns false when there is no active network at all, and also when one exists but is not
     * connected.
     */
    public boolean checkInternetConnectivity() {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Custom-layout toast shown at the bottom for the long duration; it is skipped when the
     * activity is finishing.
     */
    public void show_toast(String text) {
        View layout = toast_inflater.inflate(R.layout.popup_toast, null);
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(text);
        Toast toast = new Toast(c.getApplicationContext());
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);

        if (!c.isFinishing()) {
            toast.show();
        }
    }


    /**
     * Centered toast with the coin layout; unlike show_toast it shows even if the activity is
     * finishing.
     */
    public void show_money_1(String text) {
        View v = toast_inflater.inflate(R.layout.popup_monedhaplus, null);

        TextView textView = v.findViewById(R.id.my_money_num);
        textView.setText(text);

        Toast t = new Toast(c.getApplicationContext());
        t.setGravity(Gravity.CENTER, 0, 0);
        t.setDuration(Toast.LENGTH_LONG);
        t.setView(v);
        t.show();

    }


    /**
     * A NullPointerException, for example from a null view, is caught and printed instead of
     * reaching the caller.
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = null;
        try {
            imm = (InputMethodManager) c.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }


    /**
     * Focus is requested at once, while the soft keyboard request is handed to
     * Extender.executeAfterDelay with 500.
     */
    public void requestAndShowKeyboard(final EditText editText) {
        editText.requestFocus();

        Extender.executeAfterDelay(new Runnable() {
            @Override
            public void run() {
                InputMethodManager keyboard = (InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }


    /**
     * Rejects any inserted chunk that contains whitespace: returning "" drops the whole chunk, so
     * pasting "ab c" inserts nothing, while returning null accepts the input unchanged.
     */
    public InputFilter filter_space = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (Character.isWhitespace(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        }
    };


    /**
     * The clicked view is blocked for 1000 ms on every call, before the subscription check, so a
     * refused tap is blocked as well.
     */
    public void goToSliderPage(boolean addItAnyway, String file_name, String kategoria, View v) {
        Extender.blockClick(v, 1000);

        boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(c);
        // addItAnyway lets free content open without a subscription; otherwise the subscription
        // screen opens instead.
        if (addItAnyway || isActiveSubscription) {
            Intent intent = new Intent(c, SliderPage_level.class);
            // The receiving screen reads these exact extra keys; goToFotoDetect uses different
            // keys ("file", "titulli").
            intent.putExtra("FILE", file_name);
            intent.putExtra("kategoria", kategoria);
            // The intent is passed to the ad helper before deciding; when an ad popup is shown,
            // startActivity is not called here.
            reklamat.cancel_add_x(intent);

            if (reklamat.isReadyToShow()) {
                // An ad is shown only when the helper is both ready and its popup is prepared; if
                // ready but not prepared, the counter is reset and navigation goes ahead.
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    c.startActivity(intent);
                }
            } else {
                c.startActivity(intent);
            }
        } else {
            openSubscriberView(c);
        }
    }


    /**
     * Same gate and ad flow as goToSliderPage, but without blocking a view and with the
     * photo-detection screen's extra keys.
     */
    public void goToFotoDetect(boolean addItAnyway, String file_name, String kategoria) {
        boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(c);
        if (addItAnyway || isActiveSubscription) {
            Intent intent = new Intent(c, Foto_detect_level.class);
            intent.putExtra("file", file_name);
            intent.putExtra("titulli", kategoria);
            reklamat.cancel_add_x(intent);
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    c.startActivity(intent);
                }
            } else {
                c.startActivity(intent);
            }
        } else {
            openSubscriberView(c);
        }
    }


    /**
     * Unlike the other navigators, the subscription check, the intent and startActivity all use
     * the passed activity rather than the bound one.
     */
    public void goToPage(boolean addItAnyway, String kategoria, String file_name, View v, boolean load_title_in_DB, Activity activity, boolean isTable, String NameTable) {
        boolean isActiveSubscription = SubscriptionManager.isActiveSubscription(activity);
        if (addItAnyway || isActiveSubscription) {
            // Cleared before opening the word list so it opens in normal mode rather than in
            // test-selection mode.
            CustomList.selectWordsForTest = false;
            Extender.blockClick(v, 1000);
            Intent intent = new Intent(activity, ListaFjalive.class);
            // When load_title_in_DB is true, the title comes from the database lookup for
            // kategoria; otherwise kategoria itself is shown as the title.
            if (load_title_in_DB) {
                intent.putExtra("titleName", database.getTitleTableOnline(kategoria));
            } else {
                intent.putExtra("titleName", kategoria);
            }
            intent.putExtra("tableName", file_name);
            intent.putExtra("isUserList", isTable);
            intent.putExtra("categoryActivity", NameTable);

            reklamat.cancel_add_x(intent);
            if (reklamat.isReadyToShow()) {
                if (reklamat.popupi_gatshem()) {
                    reklamat.show_popup();
                } else {
                    reklamat.resetCounter();
                    activity.startActivity(intent);
                }
            } else {
                activity.startActivity(intent);
            }

        } else {
            openSubscriberView(activity);
        }
    }


    /**
     * Same as goToPage without the subscription gate; the Boolean parameters are unboxed, so
     * passing null for load_title_in_DB throws a NullPointerException.
     */
    public void hapeFaqen(String kategoria, String tableName, View v, Boolean load_title_in_DB, Activity activity, Boolean isTable, String nameTable) {
        CustomList.selectWordsForTest = false;
        Extender.blockClick(v, 1000);

        Intent intent = new Intent(activity, ListaFjalive.class);
        if (load_title_in_DB) {
            intent.putExtra("titleName", database.getTitleTableOnline(kategoria));
        } else {
            intent.putExtra("titleName", kategoria);
        }

        intent.putExtra("tableName", tableName);
        intent.putExtra("isUserList", isTable);
        intent.putExtra("categoryActivity", nameTable);

        reklamat.cancel_add_x(intent);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(intent);
        }

    }


    public void openSubscriberView(Activity activity) {
        Intent intent = new Intent(activity, SubscriptionScreenSheetActivity.class);
        activity.startActivity(intent);
    }


    /**
     * The dialog cannot be cancelled; it closes only when the retry finds a connection and a
     * non-null callback was given, in which case the callback runs first.
     */
    public void showNoInternetDialog(Internet hasInternet) {
        Dialog dialog = new Dialog(c);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_no_internet);
        dialog.setCancelable(false);
        dialog.show();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        MaterialButton try_again = dialog.findViewById(R.id.try_again);
        try_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks the retry button for 2000 ms so repeated taps do not run several checks
                // in a row.
                Extender.blockClick(view, 2000);
                if (checkInternetConnectivity()) {

                    if (hasInternet != null) {
                        hasInternet.hasInternet();
                        dialog.dismiss();
                    }

                } else {
                    Toast.makeText(c, c.getString(R.string.please_check_internet_and_try_agin), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Converts dp to pixels with the display density and truncates the result; at density 2.0, 16
     * dp gives 32.
     */
    public int dpToPx(int value) {

        Resources r = c.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, r.getDisplayMetrics());
    }


    public void translateTextPopup(String textToTranslate) {
        TranslatorHelper translatorHelper = new TranslatorHelper(c);
        translatorHelper.translateTextPopup(textToTranslate);
    }


    /**
     * Returns a 0..100 percentage from the Levenshtein edit distance. Both strings are lowercased
     * and stripped of everything except letters and spaces, so "Hello!" and "hello" score 100.
     */
    public double calculateSimilarity(String firstString, String secondString) {


        firstString = firstString.toLowerCase().replaceAll("[^\\p{L} ]", "");
        secondString = secondString.toLowerCase().replaceAll("[^\\p{L} ]", "");

        // dp[i][j] holds the edit distance between the first i characters of one string and the
        // first j characters of the other.
        int[][] dp = new int[firstString.length() + 1][secondString.length() + 1];

        for (int i = 0; i <= firstString.length(); i++) {
            for (int j = 0; j <= secondString.length(); j++) {
                if (i == 0) {
                    dp[i][j] = j; // if the first string is empty, the distance is the length of the second string
                } else if (j == 0) {
                    dp[i][j] = i; // the same, but vice versa
                } else {
                    // Takes the cheapest of substitution (free when the characters match),
                    // deletion and insertion.
                    dp[i][j] = Math.min(Math.min(dp[i - 1][j - 1] + (firstString.charAt(i - 1) == secondString.charAt(j - 1) ? 0 : 1),
                            dp[i - 1][j] + 1),
                            dp[i][j - 1] + 1);
                }
            }
        }

        int maxLen = Math.max(firstString.length(), secondString.length());
        // Distance divided by the longer length: "kitten" and "sitting" have distance 3 and maxLen
        // 7, giving (1 - 3/7) * 100 ≈ 57.14. If both cleaned strings are empty, maxLen is 0 and
        // the result is NaN.
        return (1.0 - (double) dp[firstString.length()][secondString.length()] / maxLen) * 100.0;
    }


    /**
     * Formats the current time on a 24-hour clock in the default locale and time zone; the local
     * Calendar named c hides the activity field.
     */
    public String get_Date_and_Time() {

        //Get Date and Time
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        Calendar c = Calendar.getInstance();
        return sdf.format(c.getTime());
    }


    /**
     * Returns true when another_time lies at least 33200000 ms from now in either direction, and
     * also when another_time cannot be parsed.
     */
    public boolean more_than_day(String another_time) {
        try {
            Date in_real_time;
            String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
            // Now is round-tripped through the same format, so both times have second precision
            // before they are compared.
            in_real_time = sdf.parse(get_Date_and_Time());
            Date lastTime = sdf.parse(another_time);
            // The absolute value makes a time in the future count the same as one in the past.
            long differenceMilliseconds = Math.abs(in_real_time.getTime() - lastTime.getTime());

            if (differenceMilliseconds < 33200000L) {
                return false;
            } else {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }

    }


    /**
     * The optional listener is notified only after a new list is inserted; if no slot is free,
     * only a toast is shown.
     */
    public void createListButton(String collection, PopupDismissListener pd) {
        UserList_Manager userList_manager = new UserList_Manager(c);
        int freeSlot = userList_manager.numberOfFreeTableOnline(collection);
        // NO_FREE_TABLE blocks creation with a toast. Any other slot opens the new-list
        // dialog.
        if (freeSlot == UserList_Manager.NO_FREE_TABLE) {
            this.show_toast(c.getApplicationContext().getString(R.string.nuk_mund_te_shtoni_fshini));
        } else {
            userList_manager.createNewListDialog(collection, new Insert() {
                @Override
                public void onInsertComplete() {
                    if (pd != null) {
                        pd.onDissmissPopup();
                    }
                }
            });
        }
    }


    /**
     * Non-cancelable end-of-test dialog; both buttons report a back click to the ad helper and go
     * through the same ad check before leaving.
     */
    public void showPopup() {
        Dialog ending_dialog;
        try {
            ending_dialog = new Dialog(c);
            ending_dialog.setContentView(R.layout.popup_finish_test);
            MaterialButton exit = ending_dialog.findViewById(R.id.back);
            MaterialButton perseri = ending_dialog.findViewById(R.id.perseri);
            ending_dialog.setCancelable(false);
            ending_dialog.show();


            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The ad helper is told about the back action before it is asked whether to
                    // show an ad.
                    reklamat.back_click(c);
                    if (reklamat.isReadyToShow()) {
                        if (reklamat.popupi_gatshem()) {
                            reklamat.show_popup();
                        } else {
                            reklamat.resetCounter();
                            c.finish();
                        }
                    } else {
                        c.finish();
                    }
                    c.finish();
                }
            });

            perseri.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reklamat.back_click(c);
                    if (reklamat.isReadyToShow()) {
                        if (reklamat.popupi_gatshem()) {
                            reklamat.show_popup();
                        } else {
                            reklamat.resetCounter();
                            c.finish();
                        }
                    } else {
                        c.finish();
                    }
                    c.finish();
                    // Restarts the screen with the intent it was launched with, so the same test
                    // opens again with its original extras.
                    c.startActivity(c.getIntent());
                }
            });

        } catch (Exception e) {
            // Any failure while building the dialog is only printed, so the screen stays as it was
            // with no dialog.
            e.printStackTrace();
        }
    }
}
