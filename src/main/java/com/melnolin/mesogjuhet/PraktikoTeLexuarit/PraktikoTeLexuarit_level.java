/*
 * Builds the story screen from its intent extras, then sets up an ads object, the action bar and
 * two speech managers behind the read button. The story text is read once in onCreate and captured
 * by the click listener, so every tap reads the same paragrafi. Back presses pass through the ad
 * counter before the screen closes, and onDestroy shuts both speech managers down.
 */
package com.melnolin.mesogjuhet.PraktikoTeLexuarit;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnolin.mesogjuhet.AppActionBar;
import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Util.MethodCalled;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerAndroid;
import com.melnolin.mesogjuhet.Util.TextToSpeechManagerGoogle;

/**
 * The story screen of reading practice. It shows the story handed on by PraktikoTeLexuarit_kategory
 * (extras "titulli", "tregimiTitle", "paragrafi") and reads it aloud: with the Google voice for
 * subscribers, with the Android one otherwise.
 */
public class PraktikoTeLexuarit_level extends AppCompatActivity {
    private ReklamatPopupat reklamat;
    private TextToSpeechManagerAndroid ttsManager;
    private TextToSpeechManagerGoogle ttsManagerGoogle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.praktiko_te_lexuarit_level);
        final String paragrafi = getIntent().getStringExtra("paragrafi");
        ((TextView) findViewById(R.id.tregimiTitle)).setText(getIntent().getStringExtra("tregimiTitle"));
        ((TextView) findViewById(R.id.paragrafi)).setText(paragrafi);

        // The ads object starts loading an interstitial as soon as it is built. startBanner must
        // follow setContentView because it looks up adView in this layout, and it does nothing if
        // adView is absent.
        reklamat = new ReklamatPopupat(this);
        reklamat.startBanner();
        new AppActionBar(this, (ImageButton) findViewById(R.id.backButton), (TextView) findViewById(R.id.activityTitle),
                getIntent().getStringExtra("titulli"), reklamat, (ImageButton) findViewById(R.id.shareButton),
                (ImageButton) findViewById(R.id.soundButton));

        final MethodCalled method_called = new MethodCalled(this);
        ttsManager = new TextToSpeechManagerAndroid(this);
        ttsManagerGoogle = new TextToSpeechManagerGoogle(this);
        findViewById(R.id.lexoTregimin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                method_called.checkVolumeLevel();
                // Subscription is checked on each tap, so a change while the screen is open takes
                // effect on the next reading.
                if (SubscriptionManager.isActiveSubscription(PraktikoTeLexuarit_level.this)) {
                    ttsManagerGoogle.convertTextToSpeech(paragrafi);
                } else {
                    ttsManager.convertTextToSpeech(paragrafi);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        reklamat.back_click(this);
        // back_click counts this press in the counter that all ReklamatPopupat instances share, so
        // a counter at 3 before the press reaches SHOW_EVERY (4). With a loaded ad, show_popup
        // resets the counter, and this activity finishes only when the ad is dismissed. Without
        // one, the counter is reset and the screen closes at once.
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        ttsManager.release();
        ttsManagerGoogle.stopAudio();
        super.onDestroy();
    }
}
