/*
 * Drives each test level from the cards a user taps, with rows seeded through TestData. play opens
 * TestsCategory and then the category screen from the started intents. It plays the level's rounds
 * through an Answer strategy and reads the score from the result dialog and, where one is shown,
 * the card. Answer strategies tap an option, type text, tap pieces in order, or hand a drop to a
 * photo's target. The subscription flag controls the ad check in play, so a test that sets it must
 * do so before the cards that need it.
 */
package com.melnolin.mesogjuhet.Testet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;
import com.melnolin.mesogjuhet.Subscription.SubscriptionManager;
import com.melnolin.mesogjuhet.Testet.Bashko_Fjalite.BashkoFjalite_level;
import com.melnolin.mesogjuhet.Testet.Duke_Ndegjuar.Duke_ndegjuar_level;
import com.melnolin.mesogjuhet.Testet.Duke_Shkruar.Duke_shkruar_level;
import com.melnolin.mesogjuhet.Testet.Formulo_Fjalin.FormuloFjalin_level;
import com.melnolin.mesogjuhet.Testet.Gjej_Foton_E_Duhur.Gjej_Foton_E_Duhur_Level;
import com.melnolin.mesogjuhet.Testet.Permes_Checkbox.Permes_checkbox_level;
import com.melnolin.mesogjuhet.Testet.Permes_Fjalive.Permes_fjalive_level;
import com.melnolin.mesogjuhet.Testet.Permes_Fotove.Permes_fotove_level;
import com.melnolin.mesogjuhet.Testet.TerhiqFotonMbiFjale.TerhiqFotonMbiFjaleLevel;
import com.melnolin.mesogjuhet.Testet.Vendos_FjalitNeVend.Vendos_FjalitNeVend_level;
import com.melnolin.mesogjuhet.Testet.Vendos_ShkronjatNeVend.GjejVendineShkronjes_level;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Each test type from its category card: the level opens with the card's extras, runs the rows of
 * its table, and the score of three rounds (right, wrong, right) shows in the result popup and,
 * where the category screen shows scores, on the card.
 */
@RunWith(RobolectricTestRunner.class)
public class TestetLevelsTest {
    /**
     * Parallel lists: entry i of NATIVE pairs with entry i of FOREIGN in every seeded table.
     */
    private static final List<String> NATIVE = Arrays.asList("shtepia", "macja", "uji");
    private static final List<String> FOREIGN = Arrays.asList("das Haus", "die Katze", "das Wasser");

    /** Gives the answer of one round: the right one, or a wrong one. */
    interface Answer {
        /**
         * correct is false when the answer must be a wrong one.
         */
        void give(Activity level, String right, boolean correct);
    }

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Opens the test type's card on TestsCategory, then the category screen's card, plays the level
     * (right, wrong, right) and returns what the card shows afterwards (null where it shows none).
     */
    private String play(int testType, int card, Class<?> level, List<String> answers, Answer answer, int percent) {
        // Both the category screen and the level are built from the intents the previous screen
        // started, so they get the same extras a real tap would pass.
        Activity tests = Robolectric.buildActivity(TestsCategory.class).setup().get();
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                opened(tests, testType).asSubclass(Activity.class), shadowOf(tests).peekNextStartedActivity()).setup();
        if (!SubscriptionManager.isActiveSubscription(context))
            assertEquals(1, ((ViewGroup) screen.get().findViewById(R.id.adView)).getChildCount());
        assertEquals(level, opened(screen.get(), card));
        Intent intent = shadowOf(screen.get()).peekNextStartedActivity();
        Activity test = Robolectric.buildActivity(level.asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < answers.size(); i++) {
            // Round 1 (the second) is answered wrong and the others right. With three rounds that
            // is 2 of 3, and 66.67 shown truncated gives "66%".
            answer.give(test, answers.get(i), i != 1);
            // Two seconds of main-looper time let the level's delayed move to the next round run
            // before the next answer.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        // A longer idle after the last round lets the result dialog appear.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("66%", ((TextView) result.findViewById(R.id.perqindja)).getText().toString());
        // Pausing and resuming the category screen, as when coming back from the level, comes
        // before reading the card's text.
        screen.pause().resume();
        // A percent id of 0 means the card shows no score.
        return percent == 0 ? null : ((TextView) screen.get().findViewById(percent)).getText().toString();
    }

    /** Taps a card (with the ad counter at rest) and returns the class of the screen it starts. */
    private static Class<?> opened(Activity activity, int card) {
        new ReklamatPopupat(activity).resetCounter();
        activity.findViewById(card).performClick();
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        try {
            // Turns the started intent's component into a class, so it can be compared with the
            // expected level. A class that cannot be loaded fails the test.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static View withText(Activity level, int[] ids, String text, boolean same) {
        for (int id : ids) {
            View v = level.findViewById(id);
            // With same true this returns the first option showing text; with same false it
            // returns the first that does not, which is used as the wrong choice.
            if (((TextView) v).getText().toString().equals(text) == same) return v;
        }
        throw new AssertionError("no option " + text);
    }

    private static final int[] OPTIONS = {R.id.pergjigja1, R.id.pergjigja2, R.id.pergjigja3};
    private static final Answer CHOOSE = (level, right, correct) -> withText(level, OPTIONS, right, correct).performClick();
    private static final Answer WRITE = (level, right, correct) -> {
        ((EditText) level.findViewById(R.id.shkruajPergjigjen)).setText(correct ? right.toUpperCase() : "gabim");
        level.findViewById(R.id.kontrollo).performClick();
    };

    /** Taps the pieces in the order that writes the answer, or the opposite order. */
    private static Answer build(String separator) {
        return (level, right, correct) -> {
            // With an empty separator, spaces are removed and the text is split into letters
            // ("grün" becomes g, r, ü, n). With " " it splits into words ("Ich bin hier" becomes
            // Ich, bin, hier).
            List<String> pjeset = Arrays.asList(right.replace(" ", separator.isEmpty() ? "" : " ").split(separator));
            // Reversing gives a wrong answer, for example "hier bin Ich".
            if (!correct) java.util.Collections.reverse(pjeset);
            ViewGroup buttons = level.findViewById(R.id.pjeset);
            for (String pjesa : pjeset)
                for (int i = 0; i < buttons.getChildCount(); i++) {
                    TextView b = (TextView) buttons.getChildAt(i);
                    // Only enabled buttons are tapped, and the break stops at the first match, so
                    // each piece is tapped once.
                    if (b.isEnabled() && b.getText().toString().equals(pjesa)) {
                        b.performClick();
                        break;
                    }
                }
        };
    }

    private static View withTag(Activity level, int[] ids, String tag, boolean same) {
        for (int id : ids) {
            View v = level.findViewById(id);
            // A frame matches when its tag equals the word; tag.equals also handles a null tag.
            if (tag.equals(v.getTag()) == same) return v;
        }
        throw new AssertionError("no photo " + tag);
    }

    @Test
    public void wordLevelsFromTheirCards() {
        TestData.words("njerezit", NATIVE, FOREIGN);
        TestData.words("ngjyrat", NATIVE, Arrays.asList("rot", "blau", "grün"));
        // A percent of 0 skips reading this card, since its screen shows no score.
        play(R.id.bashkoFjalite, R.id.njerezitBashkoFjalite, BashkoFjalite_level.class, FOREIGN, CHOOSE, 0);
        // The colours card opens the colours table.
        play(R.id.vendosShkronjenNeVend, R.id.shkronjaNgjyrat, GjejVendineShkronjes_level.class,
                Arrays.asList("rot", "blau", "grün"), build(""), 0);
    }

    @Test
    public void sentenceLevelsFromTheirCards() {
        List<String> fjalite = Arrays.asList("Ich bin hier", "Wo ist das Haus", "Das ist gut");
        TestData.words("fjalet_te_perditshme", NATIVE, fjalite);
        play(R.id.vendosFjalenNeVend, R.id.vendosFjalenTePerditshme, Vendos_FjalitNeVend_level.class,
                fjalite, build(" "), 0);
        play(R.id.formulo_fjalin, R.id.dailyWordsButton, FormuloFjalin_level.class, fjalite, WRITE, 0);
    }

    @Test
    public void clearingAfterTheLastSentenceIsAnsweredDoesNothing() {
        List<String> fjalite = Arrays.asList("Ich bin hier", "Das ist gut");
        // Two rows only, so the second answer is the last one.
        TestData.words("fjalet_te_perditshme", NATIVE.subList(0, 2), fjalite);
        // The level is opened directly with its table in the "LEVEL" extra, not through the cards.
        Intent intent = new Intent(context, Vendos_FjalitNeVend_level.class).putExtra("LEVEL", "fjalet_te_perditshme");
        Activity level = Robolectric.buildActivity(Vendos_FjalitNeVend_level.class, intent).setup().get();
        build(" ").give(level, fjalite.get(0), true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        build(" ").give(level, fjalite.get(1), true);
        // No idle follows the last answer, so the clear button is tapped before any delayed step
        // runs; the built sentence must still read "Das ist gut".
        level.findViewById(R.id.fshi).performClick();
        assertEquals("Das ist gut", ((TextView) level.findViewById(R.id.fjalaNdertuar)).getText().toString());
    }

    @Test
    public void photoLevelsFromTheirCards() {
        TestData.slides("ilustrime_pijet", NATIVE, FOREIGN);
        // The three photo frames. Their tags are compared with the words by withTag.
        int[] fotot = {R.id.foto_1_frame, R.id.foto_2_frame, R.id.foto_3_frame};
        assertEquals("66%", play(R.id.gjejFotoneSakte, R.id.gjejFotonPijet, Gjej_Foton_E_Duhur_Level.class, FOREIGN,
                (level, right, correct) -> withTag(level, fotot, right, correct).performClick(), R.id.gjejFotonPijetPerqindja));
        assertEquals("66%", play(R.id.vendosFotonMbiFjale, R.id.pijetIlustrime, TerhiqFotonMbiFjaleLevel.class, FOREIGN,
                (level, right, correct) -> drop(level.findViewById(R.id.fjalaEsakteTerhiq), withTag(level, fotot, right, correct)),
                R.id.pijetIlustrimePerqindja));
    }

    @Test
    public void theReplayShowsTheFirstWordsAnswer() {
        TestData.slides("ilustrime_pijet", NATIVE, FOREIGN);
        int[] fotot = {R.id.foto_1_frame, R.id.foto_2_frame, R.id.foto_3_frame};
        // The table goes in the "FILE" extra, together with the title.
        Intent intent = new Intent(context, TerhiqFotonMbiFjaleLevel.class).putExtra("FILE", "ilustrime_pijet").putExtra("titleName", "Pijet");
        Activity level = Robolectric.buildActivity(TerhiqFotonMbiFjaleLevel.class, intent).setup().get();
        // All three rounds are answered right, so the result dialog follows the last one.
        for (String word : FOREIGN) {
            drop(level.findViewById(R.id.fjalaEsakteTerhiq), withTag(level, fotot, word, true));
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        }
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Resets the ad counter before the replay tap, as opened does before a card tap.
        new ReklamatPopupat(level).resetCounter();
        ShadowDialog.getLatestDialog().findViewById(R.id.perseri).performClick();
        level.findViewById(R.id.showAnswer).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        answer.findViewById(R.id.showAnswerYes).performClick();
        // After the replay, the answer dialog shows the first row's native word.
        assertEquals(NATIVE.get(0), ((TextView) answer.findViewById(R.id.correctAnswer)).getText().toString());
    }

    @Test
    public void dataSetLevelsFromTheirCards() {
        TestData.dukeShkruar("dukeShkruar_lvl10", NATIVE, FOREIGN);
        TestData.dukeNdegjuar("dukeDegjuar_level1", NATIVE, FOREIGN);
        TestData.permesFjalive("permesFjalive_level2", Arrays.asList("Ich ___ hier", "Wo ___ das Haus", "Das ist ___"),
                Arrays.asList("bin", "ist", "gut"));
        // Checkbox rows use the words themselves as both questions and answers.
        TestData.permesCheckbox("answers_level13", NATIVE, FOREIGN);
        TestData.permesFotove("permesFotove_level6", FOREIGN);
        assertEquals("66%", play(R.id.perktheFjaline, R.id.dukeShkruarNeshtepi_1, Duke_shkruar_level.class, FOREIGN, WRITE,
                R.id.dukeShkruarNeshtepi_1Perqindja));
        assertEquals("66%", play(R.id.shkruajFjaline, R.id.dukeDegjuarNeshtepi_1, Duke_ndegjuar_level.class, FOREIGN, WRITE,
                R.id.neShtepi_1_Perqindja));
        assertEquals("66%", play(R.id.gjejFjalenqeMungon, R.id.neshtepiPermesFjalive, Permes_fjalive_level.class,
                Arrays.asList("bin", "ist", "gut"), CHOOSE, R.id.neshtepiPermesFjalivePerqindja));
        // The paid insects card opens its own level, whose score it shows.
        SubscriptionManager.setSubscriptionStatus(context, true);
        assertEquals("66%", play(R.id.gjejFjaleneSakte, R.id.insektet_buton, Permes_checkbox_level.class, FOREIGN, CHOOSE,
                R.id.insektet_butonPerqindja));
        assertEquals("66%", play(R.id.gjejPergjigjeneSakte, R.id.permesFotoveNeShtepi_1, Permes_fotove_level.class, FOREIGN, CHOOSE,
                R.id.permesFotoveNeShtepi_1Perqindja));
    }

    /** Hands the word's drag listener the drop of the card, as the system does at the end of a drag. */
    private static void drop(View target, View card) {
        try {
            // Looks for a DragEvent.obtain overload with five or more parameters through
            // reflection and uses the first one found.
            for (Method m : DragEvent.class.getDeclaredMethods()) {
                if (!m.getName().equals("obtain") || m.getParameterCount() < 5) continue;
                Class<?>[] types = m.getParameterTypes();
                Object[] args = new Object[types.length];
                boolean action = true;
                for (int i = 0; i < types.length; i++) {
                    // The first int parameter is the action, set to ACTION_DROP; the ints after it
                    // get 0.
                    if (types[i] == int.class) { args[i] = action ? DragEvent.ACTION_DROP : 0; action = false; }
                    else if (types[i] == float.class) args[i] = 0f;
                    else if (types[i] == boolean.class) args[i] = false;
                    else if (types[i] == Object.class) args[i] = card;
                }
                m.setAccessible(true);
                // Reads the drag listener set on the target from View's private listener fields
                // and calls it directly, without dispatching a drag.
                View.OnDragListener listener = ReflectionHelpers.getField(ReflectionHelpers.getField(target, "mListenerInfo"), "mOnDragListener");
                listener.onDrag(target, (DragEvent) m.invoke(null, args));
                // Only the first matching overload is used.
                return;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Reached only when no overload matched.
        throw new AssertionError("no DragEvent.obtain");
    }
}
