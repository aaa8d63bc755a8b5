/*
 * Loads the two animations from XML resources; each call returns a new Animation instance, so
 * views animated at the same time do not share one.
 */
package com.melnolin.mesogjuhet.Util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melnolin.mesogjuhet.R;

/**
 * Short animations for a tapped button and a changed text.
 */
public class AnimationHelper {

    public static Animation scaleAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.scale_click);
    }

    public static Animation textViewAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.text_fade_in);
    }
}
