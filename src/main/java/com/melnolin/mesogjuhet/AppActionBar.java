/*
 * Wires the shared top bar of a screen: it sets the title and attaches click handlers for back and
 * share, keeping the activity and the ad helper for them. Back runs the same ad gate that the
 * screens use in onBackPressed, and it finishes the activity unless an ad popup is shown instead.
 * Share sends a plain-text store link built from the package name. A test calls setUpAnswerPopup
 * separately to attach a confirm dialog to its answer icon.
 */
package com.melnolin.mesogjuhet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnolin.mesogjuhet.Testet.CorrectAnswer;

/**
 * The top bar of a screen: the title, back (through the ad gate), share the app, and the answer
 * icon of a test.
 */
public class AppActionBar {
    private final Activity activity;
    private final ReklamatPopupat reklamat;

    public AppActionBar(Activity activity, ImageButton backButton, TextView activityTitle, String title,
                        ReklamatPopupat reklamat, ImageButton shareButton, ImageButton soundButton) {
        this.activity = activity;
        this.reklamat = reklamat;
        activityTitle.setText(title);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * back_click runs before isReadyToShow and popupi_gatshem are asked. When show_popup runs, the
     * activity is not finished here.
     */
    private void back() {
        reklamat.back_click(activity);
        if (reklamat.isReadyToShow()) {
            if (reklamat.popupi_gatshem()) {
                reklamat.show_popup();
            } else {
                reklamat.resetCounter();
                activity.finish();
            }
        } else {
            activity.finish();
        }
    }

    private void share() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_app_name));
        // The link is built from the package name of the running app, so it follows the
        // application id with no change here.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // createChooser makes the system ask for a target app each time instead of using a default
        // one.
        activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share_content)));
    }

    /** A tap on the icon asks whether to show the answer, and shows it on yes. */
    public void setUpAnswerPopup(ImageView showAnswer, final String answer) {
        showAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap, and the answer is the one captured when
                // setUpAnswerPopup was called.
                final Dialog popup = new Dialog(activity);
                popup.setContentView(R.layout.popup_show_answer);
                final CorrectAnswer correctAnswer = new CorrectAnswer(activity, popup, answer);
                popup.findViewById(R.id.showAnswerYes).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        correctAnswer.showPopup();
                    }
                });
                popup.findViewById(R.id.showAnswerNo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No only closes the question dialog. Nothing else is shown.
                        popup.dismiss();
                    }
                });
                popup.show();
            }
        });
    }
}
