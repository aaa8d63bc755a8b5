package com.melnolin.mesogjuhet;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Result bar of a test: grows the bar to its width and counts the percentage up, and saves the
 * percentage to PERQINDJA_TESTET as "perqindja_kategorise_" + key, the key its category screen
 * reads, unless notSavedShare is set.
 */
public class ProgressBarAnimation {

    public boolean notSavedShare = false;
    private final Context context;
    private final String key;
    private final FrameLayout progressBar;
    private final TextView perqindja;
    private final int[] perqindjet;

    public ProgressBarAnimation(Context context, String key, FrameLayout progressBar, TextView perqindja, int[] perqindjet) {
        this.context = context;
        this.key = key;
        this.progressBar = progressBar;
        this.perqindja = perqindja;
        this.perqindjet = perqindjet;
    }

    public void setProgres(final int nga, final int deri) {
        if (!notSavedShare)
            context.getSharedPreferences("PERQINDJA_TESTET", Context.MODE_PRIVATE).edit()
                    .putInt("perqindja_kategorise_" + key, perqindjet[1]).apply();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> {
            float t = animation.getAnimatedFraction();
            ViewGroup.LayoutParams params = progressBar.getLayoutParams();
            params.width = (int) (nga + (deri - nga) * t);
            progressBar.setLayoutParams(params);
            perqindja.setText((int) (perqindjet[0] + (perqindjet[1] - perqindjet[0]) * t) + "%");
        });
        animator.start();
    }
}
