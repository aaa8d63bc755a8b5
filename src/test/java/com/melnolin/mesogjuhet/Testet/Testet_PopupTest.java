/*
 * Checks the result popup's score and its rows in an empty themed activity. The given answers are
 * compared with the right ones to produce a progress width and percentage. getView builds each row
 * with or without the right-answer block.
 */
package com.melnolin.mesogjuhet.Testet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class Testet_PopupTest {
    @Test
    public void scoresRightAnswersIgnoringCaseAndCountsUnansweredAsWrong() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        // The theme is set before setup so the popup's views inflate with the app theme.
        controller.get().setTheme(R.style.AppTheme);
        Activity activity = controller.setup().get();
        // "A" matches "a" without regard to case, "x" is wrong, and null is unanswered. That is 1
        // right of 3.
        Testet_Popup popup = new Testet_Popup(activity, new String[]{"A", "x", null},
                new ArrayList<>(Arrays.asList("a", "b", "c")), new ArrayList<>(Arrays.asList("q1", "q2", "q3")));
        float[] progress = popup.getProgress();
        // 1 of 3 is 33.3, truncated to 33.
        assertEquals(33, (int) progress[1]);
        // The bar width is one third of the popup width less 60 dp, since 1 of 3 is right.
        assertEquals((popup.getWidth() - popup.dpToPx(60)) / 3, (int) progress[0]);

        View right = popup.getView(0, null, null);
        assertEquals(View.GONE, right.findViewById(R.id.e_sakte_container).getVisibility());
        // A right row hides the right-answer block and shows the "right" message.
        assertEquals(activity.getString(R.string.testet_popup_esakt), ((TextView) right.findViewById(R.id.e_pasakte)).getText().toString());
        View wrong = popup.getView(1, null, null);
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.e_sakte_container).getVisibility());
        assertEquals("b", ((TextView) wrong.findViewById(R.id.pergjigja_e_duhur)).getText().toString());
        // The question is numbered from 1, so position 1 is labelled "2".
        assertEquals(activity.getString(R.string.pyetja) + " 2: q2", ((TextView) wrong.findViewById(R.id.pyetja)).getText().toString());
        // An unanswered row shows an empty given answer.
        assertEquals("", ((TextView) popup.getView(2, null, null).findViewById(R.id.pergjigja_e_dhene)).getText().toString());

        // More right answers than given ones: only the given rows are scored.
        float[] fewerGiven = new Testet_Popup(activity, new String[]{"a"}, new ArrayList<>(Arrays.asList("a", "b")), null).getProgress();
        // Only one answer was given and it is right, so the score is 100.
        assertEquals(100, (int) fewerGiven[1]);
    }
}
