/*
 * Turns a level key string such as level_beginner into its label from string resources in the
 * current locale. One version runs inside composition and the other takes a Context. Both match
 * the key exactly against the UserLevelPath raw values, in the same order, and return the
 * level_none label for any other key.
 */
package com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melnolin.mesogjuhet.Model.UserLevelPath;
import com.melnolin.mesogjuhet.R;

public final class GetLocalizedLevelKt {

    /**
     * Reads the label through stringResource, so it can only be called from composable code. The
     * whole body sits in one replaceable group, and each branch sits in its own group with its own
     * key, which lets Compose tell the branches apart when the key changes between recompositions.
     * Every start call must be matched by an end call before returning. Matching is
     * case-sensitive, and a null levelKey throws NullPointerException at equals. For example,
     * level_elementary fails the first test and returns the level_elementary label.
     */
    @Composable
    public static final String getLocalizedLevel(String levelKey, Composer $composer, int $changed) {
        String localized;
        $composer.startReplaceableGroup(-261224929);
        // Trace events are recorded only while a trace is running, and the matching end call below
        // is guarded by the same check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-261224929, $changed, -1, "com.melnolin.mesogjuhet.OpenAI_Features.GenerateDataScreen.ui.component.getLocalizedLevel (getLocalizedLevel.kt:10)");
        }
        if (levelKey.equals(UserLevelPath.BEGINNER.getRawValue())) {
            $composer.startReplaceableGroup(83990160);
            localized = StringResources_androidKt.stringResource(R.string.level_beginner, $composer, 6);
            $composer.endReplaceableGroup();
        } else if (levelKey.equals(UserLevelPath.ELEMENTARY.getRawValue())) {
            $composer.startReplaceableGroup(83990250);
            localized = StringResources_androidKt.stringResource(R.string.level_elementary, $composer, 6);
            $composer.endReplaceableGroup();
        } else if (levelKey.equals(UserLevelPath.INTERMEDIATE.getRawValue())) {
            $composer.startReplaceableGroup(83990344);
            localized = StringResources_androidKt.stringResource(R.string.level_intermediate, $composer, 6);
            $composer.endReplaceableGroup();
        } else if (levelKey.equals(UserLevelPath.ADVANCED.getRawValue())) {
            $composer.startReplaceableGroup(83990436);
            localized = StringResources_androidKt.stringResource(R.string.level_advanced, $composer, 6);
            $composer.endReplaceableGroup();
        } else {
            $composer.startReplaceableGroup(83990497);
            localized = StringResources_androidKt.stringResource(R.string.level_none, $composer, 6);
            $composer.endReplaceableGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return localized;
    }

    /**
     * Gives the same mapping to code outside composition by using Context.getString. A key with
     * the wrong case, such as Level_Beginner, returns the level_none label.
     */
    public static final String getLocalizedLevel(Context context, String levelKey) {
        String string;
        if (levelKey.equals(UserLevelPath.BEGINNER.getRawValue())) {
            string = context.getString(R.string.level_beginner);
        } else if (levelKey.equals(UserLevelPath.ELEMENTARY.getRawValue())) {
            string = context.getString(R.string.level_elementary);
        } else if (levelKey.equals(UserLevelPath.INTERMEDIATE.getRawValue())) {
            string = context.getString(R.string.level_intermediate);
        } else if (levelKey.equals(UserLevelPath.ADVANCED.getRawValue())) {
            string = context.getString(R.string.level_advanced);
        } else {
            string = context.getString(R.string.level_none);
        }
        return string;
    }
}
