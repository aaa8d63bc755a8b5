/*
 * Switches an existing answer dialog into its reveal state. The constructor finds the dialog's
 * views and sets its heading text, and showPopup hides the yes/no buttons and the video area and
 * shows the stored correct answer. The dialog must already hold a layout with these view ids for
 * the lookups to succeed.
 */
package com.melnolin.mesogjuhet.Testet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnolin.mesogjuhet.R;
import com.melnolin.mesogjuhet.ReklamatPopupat;

public class CorrectAnswer {

    private Context context;
    private Dialog popup;
    private RelativeLayout videoContainer;
    private TextView rightAnswerText;
    private String answer;
    private LinearLayout showAnswerLinear, yesNoButtonsLinear;
    private TextView answerText;
    ReklamatPopupat reklamat;

    public CorrectAnswer(Context context, Dialog popup, String correctAnswer) {
        this.context = context;
        this.popup = popup;
        this.answer = correctAnswer;
        // The cast requires the context passed in to be an Activity; any other Context throws
        // ClassCastException here.
        reklamat = new ReklamatPopupat((Activity) context);
        // The views must be looked up before showPopup runs, since it uses the fields set here.
        getViewsById();
        setUpPopup();
    }

    private void getViewsById() {
        videoContainer = popup.findViewById(R.id.videoContainer);
        rightAnswerText = popup.findViewById(R.id.rightAnswerText);
        showAnswerLinear = popup.findViewById(R.id.showCorrectAnserLinear);
        yesNoButtonsLinear = popup.findViewById(R.id.yesNoButtonsLinear);
        answerText = popup.findViewById(R.id.correctAnswer);
    }

    private void setUpPopup() {
        ((TextView) popup.findViewById(R.id.testCorrectAnsewrText))
                .setText(context.getString(R.string.shiko_pergjigje_infinite_money));
    }

    /**
     * Swaps the two linear sections so only the answer block shows, and does the same for the
     * video container and the right-answer label. It changes visibility only and does not show the
     * dialog itself.
     */
    public void showPopup() {
        yesNoButtonsLinear.setVisibility(View.GONE);
        showAnswerLinear.setVisibility(View.VISIBLE);
        answerText.setText(answer);
        videoContainer.setVisibility(View.GONE);
        rightAnswerText.setVisibility(View.VISIBLE);
    }
}
