/*
 * Runs the app's home screen. onCreate starts the remote content fetch, wires the menu cards and
 * header tabs, and refreshes the notification state and the streak. Three cards (kategorite,
 * testet, teruajturat) each toggle their own panel; while a panel is open the other top-level
 * cards and the translate card are hidden, and closing it brings them back with an animation. Leaf
 * cards open other activities, either through the local hapeFaqen, which blocks repeat taps for a
 * second, or through MethodCalled. The four header tabs lead to subscription, streak, sound and
 * notification actions, and the notification tab's icon is kept in step with the "notifications"
 * preference.
 */
package com.melnolin.mesogjuhet;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.melnolin.mesogjuhet.Database.Firebase.FireBaseStorage;
import com.melnolin.mesogjuhet.Database.MyDatabaseHelper;
import com.melnolin.mesogjuhet.FotoDetect.Foto_detect_kategory;
import com.melnolin.mesogjuhet.IlustrimeFoto.SliderPage_kategory;
import com.melnolin.mesogjuhet.OpenAI_Features.Activity.AIChatActivity;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityBisedat;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityFjalit;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityGramatika;
import com.melnolin.mesogjuhet.Phrases.Fjalite.ActivityNumratDitetMuajt;
import com.melnolin.mesogjuhet.Popup.SettingsPopup;
import com.melnolin.mesogjuhet.Popup.UserListPopup;
import com.melnolin.mesogjuhet.PraktikoTeLexuarit.PraktikoTeLexuarit_kategory;
import com.melnolin.mesogjuhet.Subscription.Activity.SubscriptionScreenSheetActivity;
import com.melnolin.mesogjuhet.Subscription.BillingHelper;
import com.melnolin.mesogjuhet.Testet.TestsCategory;
import com.melnolin.mesogjuhet.Translator.TranslatorLevel;
import com.melnolin.mesogjuhet.Util.AllPhrasesOfApp;
import com.melnolin.mesogjuhet.Util.Constants;
import com.melnolin.mesogjuhet.Util.LocaleHelper;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.StreakManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class MainDesign extends AppCompatActivity {
    /**
     * Open flags for the kategorite and testet panels. Each click flips its flag and the new value
     * picks the open or close branch, so the flag must always match whether that container is
     * visible. Opening a panel hides the other top-level cards, so only one panel can be opened
     * from the home layout at a time.
     */
    private boolean openCategories = false, openTests = false;
    private RelativeLayout teruajturatContainer;
    private RelativeLayout kategoriteContainer;
    private RelativeLayout testsContainer;
    private CardView kategoriteButtonHome, alfabetiButtonHome, gramatikaButtonHome, bisedatButtonHome, ilustrimeButtonHome, praktitkoButton, teruajturatButtonHome;
    private CardView testetButtonHome, testoNjohuriteButton, sfidoButtonHome, fjaliteButtonHome;
    private CardView fjaliteTeruajturatButton, bisedatTeruajturatButton, gramatikaTeruajturatButton, numratTeruajturatButton, ilustrimeTeRuajturatButtonHome, gjej_ikonen_onclick;
    private CardView translateButton;
    /**
     * notificationsShared holds the key "notifications_on_off" with the values "on" or "off". A
     * missing key reads back as the string "null", which askNotificationPermission treats as
     * meaning the key was never written.
     */
    SharedPreferences adsShared, notificationsShared;
    private UserListPopup userListPopup;
    /**
     * Open flag for the teruajturat panel. It follows the same flip-then-branch rule as the two
     * flags above.
     */
    private boolean openBookmarks;
    Procesimi_Pagesave procesimi_pagesave;
    /**
     * Each Animation instance is loaded once and started on several views, sometimes in the same
     * click. Views that share an instance animate with the same timing.
     */
    private Animation leftToRightAnim, zoomIn, bottomToTop, topToBottomAnim, rightToLeftAnim, zoomInRightToLeft, zoomInLeftToRight;
    /**
     * Created in setUpAds. onCreate calls messagingADS on it right after, so it is null until
     * setUpAds has run.
     */
    public ReklamatPopupat reklamat;
    public MethodCalled method_called;
    MyDatabaseHelper database;
    private SettingsPopup settingsPopup;
    StreakManager streakManager;
    private TabLayout headerTab;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_design);

        // Shared helper used by the saved-item cards, the illustrations card and the sound tab
        // (position 2).
        method_called = new MethodCalled(this);
        settingsPopup = new SettingsPopup(this);
        userListPopup = new UserListPopup(this);
        // onCreate calls updateStreak once per activity creation. showStreakDialog reads the
        // current value back with getCurrentStreak.
        streakManager = new StreakManager(this);

        //Initializing shared preferences
        notificationsShared = getSharedPreferences("notifications", Context.MODE_PRIVATE);
        database = new MyDatabaseHelper(this);

        // The steps in onCreate depend on their order. The database must exist before
        // getAllPhrases. reklamat is created in setUpAds, so setUpAds must run before
        // messagingADS. headerTab is looked up in setUpButtons, and notificationsShared is set
        // above, so both must be ready before askNotificationPermission touches tab 3.
        // On the first run the content is downloaded first; getAllPhrases runs once it is stored.
        new FireBaseStorage(this).getFirebaseData(Constants.CategoriesPhrasesJSON, Constants.CategoriesConversationJSON,
                Constants.SliderJSONList, Constants.FotoDetectList, Constants.PraktikoTeLexuaritList,
                Constants.TestDukeDegjuarJSONList, Constants.TestDukeShkruarJSONList, Constants.PermesCheckBoxList,
                Constants.PermesFjaliveList, Constants.PermesFotoveList, this::getAllPhrases);
        setUpAds();
        setUpButtons();
        createAnimations();
        // This call relies on setUpAds having created reklamat two lines above; moving it earlier
        // would hit a null field.
        reklamat.messagingADS();
        askNotificationPermission();
        // Runs last, after the views and preferences above are ready.
        streakManager.updateStreak();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setUpAds() {
        // Only stored here; the shown code does not read it.
        adsShared = getSharedPreferences("REMOVE_ADS", Context.MODE_PRIVATE);
        reklamat = new ReklamatPopupat(this);

    }

    /**
     * Passed to FireBaseStorage as a callback. It fills the AllPhrasesOfApp singleton from the
     * database only when the singleton is still empty. Once a list is loaded, later callbacks and
     * recreated activities keep that list and do not query the database again.
     */
    private void getAllPhrases() {
        if (AllPhrasesOfApp.getInstance().getAllPhrases().isEmpty()) {
            AllPhrasesOfApp.getInstance().setAllPhrases(database.getAllPhrasesList());
        }
    }

    private void createAnimations() {
        leftToRightAnim = AnimationUtils.loadAnimation(this, R.anim.home_left_to_right);
        topToBottomAnim = AnimationUtils.loadAnimation(this, R.anim.home_top_to_bottom);
        zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.home_right_to_left);
        zoomInRightToLeft = AnimationUtils.loadAnimation(this, R.anim.zoom_in_right_to_left);
        bottomToTop = AnimationUtils.loadAnimation(this, R.anim.bottom_to_top_anim);
        zoomInLeftToRight = AnimationUtils.loadAnimation(this, R.anim.zoom_in_left_to_right);
    }

    private void setUpButtons() {
        // Created here but not read elsewhere in the shown code.
        procesimi_pagesave = new Procesimi_Pagesave();

        // menu_open and createList are kept as locals because they are only needed to attach their
        // listeners.
        CardView menu_open = findViewById(R.id.menu_open);
        CardView createList = findViewById(R.id.createList);

        kategoriteButtonHome = findViewById(R.id.kategoriteButtonHome);
        alfabetiButtonHome = findViewById(R.id.alfabetiButtonHome);
        gramatikaButtonHome = findViewById(R.id.gramatikaButtonHome);
        bisedatButtonHome = findViewById(R.id.bisedatButtonHome);
        ilustrimeButtonHome = findViewById(R.id.ilustrimeButtonHome);

        testetButtonHome = findViewById(R.id.testetButtonHome);
        sfidoButtonHome = findViewById(R.id.sfidoButtonHome);
        teruajturatButtonHome = findViewById(R.id.teruajturatButtonHome);
        testoNjohuriteButton = findViewById(R.id.testoNjohuriteButton);
        praktitkoButton = findViewById(R.id.praktitkoButton);
        testsContainer = findViewById(R.id.testsContainer);
        teruajturatContainer = findViewById(R.id.teruajturatContainer);

        fjaliteTeruajturatButton = findViewById(R.id.fjaliteTeruajturatButton);
        bisedatTeruajturatButton = findViewById(R.id.bisedatTeruajturatButton);
        gramatikaTeruajturatButton = findViewById(R.id.gramatikaTeruajturatButton);
        numratTeruajturatButton = findViewById(R.id.numratTeruajturatButton);
        ilustrimeTeRuajturatButtonHome = findViewById(R.id.ilustrimeTeRuajturatButtonHome);
        gjej_ikonen_onclick = findViewById(R.id.gjej_ikonen_onclick);
        fjaliteButtonHome = findViewById(R.id.fjaliteButtonHome);
        kategoriteContainer = findViewById(R.id.kategoriteContainer);
        translateButton = findViewById(R.id.translateContainerMain);
        // headerTab must be assigned here before askNotificationPermission and
        // createTabClickListener use it. onResume still checks it for null.
        headerTab = findViewById(R.id.headerTab);

        menu_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsPopup.showSettingDialog();

            }
        });
        createList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userListPopup.show();

            }
        });
        // Runs after every findViewById above, since the listeners and animations touch almost all
        // of these fields.
        setOnclickListeners();
    }

    private void setOnclickListeners() {
        kategoriteButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked case: the first click sets the flag to true, highlights the card, shows
                // the panel and animates its five entries in. The second click sets it back to
                // false, clears the highlight, hides the panel and zooms the other three top-level
                // cards back in.
                openCategories = !openCategories;
                if (openCategories) {
                    kategoriteButtonHome.setCardBackgroundColor(getResources().getColor(R.color.clickedColor));
                    kategoriteContainer.setVisibility(View.VISIBLE);
                    fjaliteButtonHome.startAnimation(leftToRightAnim);
                    alfabetiButtonHome.startAnimation(leftToRightAnim);
                    gramatikaButtonHome.startAnimation(topToBottomAnim);
                    bisedatButtonHome.startAnimation(zoomIn);
                    ilustrimeButtonHome.startAnimation(topToBottomAnim);
                    // INVISIBLE, not GONE, so the hidden cards still take up their space and the
                    // panel does not shift the layout. The translate card uses GONE and is removed
                    // from the layout.
                    testetButtonHome.setVisibility(View.INVISIBLE);
                    sfidoButtonHome.setVisibility(View.INVISIBLE);
                    teruajturatButtonHome.setVisibility(View.INVISIBLE);
                    translateButton.setVisibility(View.GONE);
                } else {
                    kategoriteButtonHome.setCardBackgroundColor(getResources().getColor(R.color.whiteColor));
                    kategoriteContainer.setVisibility(View.GONE);
                    testetButtonHome.setVisibility(View.VISIBLE);
                    sfidoButtonHome.setVisibility(View.VISIBLE);
                    teruajturatButtonHome.setVisibility(View.VISIBLE);

                    testetButtonHome.startAnimation(zoomIn);
                    sfidoButtonHome.startAnimation(zoomIn);
                    teruajturatButtonHome.startAnimation(zoomIn);
                    // The translate card comes back 200 ms after the other cards start their
                    // zoom-in. The Handler is created on the main thread, so the runnable runs on
                    // the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translateButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
            }
        });
        testetButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern as the kategorite card, applied to the tests panel. It hides
                // the kategorite, sfido and teruajturat cards instead, and uses the right-to-left
                // zoom when closing.
                openTests = !openTests;
                if (openTests) {
                    testetButtonHome.setCardBackgroundColor(getResources().getColor(R.color.clickedColor));
                    testsContainer.setVisibility(View.VISIBLE);
                    testoNjohuriteButton.startAnimation(rightToLeftAnim);
                    praktitkoButton.startAnimation(topToBottomAnim);
                    gjej_ikonen_onclick.startAnimation(topToBottomAnim);
                    kategoriteButtonHome.setVisibility(View.INVISIBLE);
                    sfidoButtonHome.setVisibility(View.INVISIBLE);
                    teruajturatButtonHome.setVisibility(View.INVISIBLE);
                    translateButton.setVisibility(View.GONE);
                } else {
                    testetButtonHome.setCardBackgroundColor(getResources().getColor(R.color.whiteColor));
                    testsContainer.setVisibility(View.GONE);
                    kategoriteButtonHome.setVisibility(View.VISIBLE);
                    sfidoButtonHome.setVisibility(View.VISIBLE);
                    teruajturatButtonHome.setVisibility(View.VISIBLE);
                    kategoriteButtonHome.startAnimation(zoomInRightToLeft);
                    sfidoButtonHome.startAnimation(zoomInRightToLeft);
                    teruajturatButtonHome.startAnimation(zoomInRightToLeft);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translateButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
            }
        });
        teruajturatButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle pattern for the saved-items panel. Closing it brings back the
                // kategorite, sfido and testet cards with the left-to-right zoom.
                openBookmarks = !openBookmarks;
                if (openBookmarks) {
                    teruajturatButtonHome.setCardBackgroundColor(getResources().getColor(R.color.clickedColor));
                    teruajturatContainer.setVisibility(View.VISIBLE);
                    fjaliteTeruajturatButton.startAnimation(bottomToTop);
                    bisedatTeruajturatButton.startAnimation(bottomToTop);
                    gramatikaTeruajturatButton.startAnimation(zoomInLeftToRight);
                    numratTeruajturatButton.startAnimation(rightToLeftAnim);
                    ilustrimeTeRuajturatButtonHome.startAnimation(rightToLeftAnim);
                    kategoriteButtonHome.setVisibility(View.INVISIBLE);
                    sfidoButtonHome.setVisibility(View.INVISIBLE);
                    testetButtonHome.setVisibility(View.INVISIBLE);
                    translateButton.setVisibility(View.GONE);
                } else {
                    teruajturatButtonHome.setCardBackgroundColor(getResources().getColor(R.color.whiteColor));
                    teruajturatContainer.setVisibility(View.GONE);
                    kategoriteButtonHome.setVisibility(View.VISIBLE);
                    sfidoButtonHome.setVisibility(View.VISIBLE);
                    testetButtonHome.setVisibility(View.VISIBLE);

                    kategoriteButtonHome.startAnimation(zoomInLeftToRight);
                    sfidoButtonHome.startAnimation(zoomInLeftToRight);
                    testetButtonHome.startAnimation(zoomInLeftToRight);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translateButton.setVisibility(View.VISIBLE);
                        }
                    }, 200);

                }
            }
        });
        // The category and test leaf cards go through the local hapeFaqen, so each one is disabled
        // for one second after a tap.
        fjaliteButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(ActivityFjalit.class, v);
            }
        });
        alfabetiButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(ActivityNumratDitetMuajt.class, v);
            }
        });
        gramatikaButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(ActivityGramatika.class, v);
            }
        });
        bisedatButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(ActivityBisedat.class, v);
            }
        });
        ilustrimeButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(SliderPage_kategory.class, v);
            }
        });
        praktitkoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(PraktikoTeLexuarit_kategory.class, v);
            }
        });
        testoNjohuriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(TestsCategory.class, v);
            }
        });
        // The sfido card opens the AI chat screen through lessonScreenClick, which has no
        // double-tap guard.
        sfidoButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lessonScreenClick();
            }
        });
        // The saved-item cards delegate to MethodCalled.hapeFaqen, a different method from the
        // private one here. They pass a title string, a key as it stands ("fjali", "bisedat",
        // "gramatika", "alfabeti") and this activity.
        fjaliteTeruajturatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.hapeFaqen(getString(R.string.fjalitmain), "fjali", v, false, MainDesign.this, false, "");
            }
        });
        bisedatTeruajturatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.hapeFaqen(getString(R.string.bisedatmamin), "bisedat", v, false, MainDesign.this, false, "");
            }
        });
        gramatikaTeruajturatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.hapeFaqen(getString(R.string.gramatikamain), "gramatika", v, false, MainDesign.this, false, "");
            }
        });
        ilustrimeTeRuajturatButtonHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved illustrations card uses goToSliderPage with the key "All_Ilustration"
                // instead of hapeFaqen.
                method_called.goToSliderPage(true, "All_Ilustration", getString(R.string.sliderimain), v);
            }
        });
        numratTeruajturatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                method_called.hapeFaqen(getString(R.string.te_ruajturat_numrat), "alfabeti", v, false, MainDesign.this, false, "");
            }
        });
        gjej_ikonen_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hapeFaqen(Foto_detect_kategory.class, v);
            }
        });
        // Opens the translator directly, without the one-second tap guard.
        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainDesign.this, TranslatorLevel.class);
                startActivity(intent);
            }
        });
        createTabClickListener();

    }

    // Opens the screen and disables the clicked view for a second to avoid double taps
    private void hapeFaqen(Class screen, View itemClicked) {
        final Intent intent = new Intent(MainDesign.this, screen);
        // The view is disabled before startActivity, so a second tap arriving before the new
        // screen appears is ignored. The delayed runnable re-enables the view after 1000 ms,
        // whether or not the user has come back.
        itemClicked.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                itemClicked.setEnabled(true);
            }
        }, 1000);
        startActivity(intent);
    }

    private void askNotificationPermission() {
        // Reads "null" when the key has never been written. onResume writes "on" or "off" on every
        // resume, so in practice only the first onCreate after install sees "null" and asks for
        // the permission.
        String old = notificationsShared.getString("notifications_on_off", "null");
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            // This call and the one below need headerTab to have a tab at index 3. Unlike
            // onResume, this method does not check for null.
            headerTab.getTabAt(3).setIcon(R.drawable.notification_off);
            if (old.equalsIgnoreCase("null")) {
                // The permission request is posted 3000 ms after onCreate and uses request code
                // 123. When the system dialog closes, onResume runs again and updates the icon and
                // preference from the new state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityCompat.requestPermissions(MainDesign.this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 123);
                    }
                }, 3000);
            }

            // Returns early so that "on" is never written while notifications are off.
            return;
        }
        // Notifications are enabled here, so "on" is stored and the tab shows the enabled icon.
        notificationsShared.edit().putString("notifications_on_off", "on").apply();
        headerTab.getTabAt(3).setIcon(R.drawable.notification_on);
    }


    private void createTabClickListener() {
        // The selected tab stays selected, so tapping it again fires onTabReselected instead of
        // onTabSelected. Both handlers share the same switch so that repeated taps repeat the
        // action. Positions outside 0 to 3 do nothing.
        headerTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: {
                        subscriptionScreen();
                        break;
                    }
                    case 1: {
                        showStreakDialog();
                        break;
                    }
                    case 2: {
                        method_called.fixSound();
                        break;
                    }
                    case 3: {
                        reminderDialog();
                        break;
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0: {
                        subscriptionScreen();
                        break;
                    }
                    case 1: {
                        showStreakDialog();
                        break;
                    }
                    case 2: {
                        method_called.fixSound();
                        break;
                    }
                    case 3: {
                        reminderDialog();
                        break;
                    }
                }
            }
        });
    }

    public void reminderDialog() {
        // When notifications are already allowed, the user only gets a toast. Otherwise the system
        // notification settings page for this package opens, and the next onResume records the
        // user's choice.
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (enabled) {
            new MethodCalled(this).show_toast(getString(R.string.lejuat_njoftimet));
        } else {
            //open notifications
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());  // Get the app's package name
            startActivity(intent);  // Open the notification settings
        }
    }

    @Override
    public void onBackPressed() {
        // Back is replaced by a confirm dialog and super is not called. The activity only closes
        // through po_button's finish().
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View dialogView = getLayoutInflater().inflate(R.layout.popup_close_activity, null);
        builder.setView(dialogView);

        AlertDialog dialog = builder.create();

        dialog.show();

        // These views are looked up on the inflated dialogView itself, so finding them after
        // dialog.show() still works.
        TextView text = dialogView.findViewById(R.id.text);
        text.setText(getString(R.string.deshironi_te_largoheni));

        MaterialButton po_button = dialogView.findViewById(R.id.po_button);
        CardView rate_app = dialogView.findViewById(R.id.rate_app);
        // The rate card is shown in this dialog. Tapping it closes the dialog and opens the rating
        // dialog instead of leaving.
        rate_app.setVisibility(View.VISIBLE);

        rate_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                settingsPopup.showRatingDialog();
            }
        });
        po_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MainDesign.this.finish();
            }
        });

        MaterialButton jo_button = dialogView.findViewById(R.id.jo_button);
        jo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void lessonScreenClick() {
        startActivity(new Intent(this, AIChatActivity.class));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen. It rewrites the preference as "on" or "off" and
        // updates the tab icon, so changes made in system settings show up here. The null checks
        // guard against a missing header or a missing fourth tab.
        Boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        notificationsShared.edit().putString("notifications_on_off", (enabled ? "on" : "off")).apply();
        if (headerTab != null && headerTab.getTabAt(3) != null) {
            headerTab.getTabAt(3).setIcon((enabled ? R.drawable.notification_on : R.drawable.notification_off));
        }
        // A new BillingHelper is created on each resume to query active purchases again.
        new BillingHelper(this).queryActivePurchases();
    }

    private void showStreakDialog() {
        // The value is shown as " " followed by the number, so a streak of 5 displays as " 5"
        // beside the icon.
        int streak = streakManager.getCurrentStreak();

        // Build the AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("");

        // Create a custom layout for the dialog
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);  // Horizontal layout for image and text
        // These padding values and the 100 by 100 image size are raw pixels, so they look smaller
        // on denser screens. setTextSize(22) is in scaled pixels (sp).
        layout.setPadding(50, 40, 50, 40);
        layout.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.streakicon);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(100, 100);
        imageView.setLayoutParams(imageParams);

        // Create a TextView for the streak message
        TextView textView = new TextView(this);
        textView.setText(" " + streak);
        textView.setTextSize(22);
        textView.setPadding(20, 0, 0, 0);

        layout.addView(imageView);
        layout.addView(textView);

        builder.setView(layout);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void subscriptionScreen() {
        startActivity(new Intent(this, SubscriptionScreenSheetActivity.class));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before super, so this activity's resources come from the
        // context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.setAppLocale(newBase));
    }
}
