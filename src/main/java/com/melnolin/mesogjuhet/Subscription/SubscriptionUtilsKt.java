/*
 * Maps a subscription product id to a localized title and description pair for a Compose UI. The
 * id is matched against "com_1month", "com_6month" and "com_1year", and each match has its own
 * pair of string resources; any other id gets the unknown_premium and unknown_description strings.
 * Each branch reads its strings inside its own replaceable group, and an outer group plus optional
 * trace events wrap the whole lookup. The method must be called during composition with the
 * current Composer.
 */
package com.melnolin.mesogjuhet.Subscription;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.melnolin.mesogjuhet.R;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionUtilsKt {

    public static final Pair<String, String> getCustomTitleAndDescription(String productId, Composer $composer, int $changed) {
        Pair<String, String> it;
        Intrinsics.checkNotNullParameter(productId, "productId");
        // The outer group opened here is closed just before the return. Every branch opens and
        // closes its own inner group in between, so the groups stay balanced on all paths.
        $composer.startReplaceableGroup(1142009467);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1142009467, $changed, -1, "com.melnolin.mesogjuhet.Subscription.getCustomTitleAndDescription (SubscriptionUtils.kt:11)");
        }
        // The hashCode switch only narrows the candidates, and equals then confirms the exact id,
        // so a different id whose hash collides with a case still gets the unknown pair.
        switch (productId.hashCode()) {
            case -1943533648:
                if (productId.equals("com_1year")) {
                    $composer.startReplaceableGroup(-2097224182);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.one_year_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.one_year_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                } else {
                    // Uses the same group key as the default branch, so every unknown-id path
                    // shares one group.
                    $composer.startReplaceableGroup(-2097224031);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.unknown_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.unknown_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                }
            case -130772627:
                if (productId.equals("com_1month")) {
                    $composer.startReplaceableGroup(-2097224517);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.one_month_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.one_month_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                } else {
                    $composer.startReplaceableGroup(-2097224031);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.unknown_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.unknown_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                }
            case 12373128:
                if (productId.equals("com_6month")) {
                    $composer.startReplaceableGroup(-2097224349);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.six_month_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.six_month_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                } else {
                    $composer.startReplaceableGroup(-2097224031);
                    it = new Pair<>(StringResources_androidKt.stringResource(R.string.unknown_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.unknown_description, $composer, 6));
                    $composer.endReplaceableGroup();
                    break;
                }
            // Reached for any id whose hash matches none of the cases; the result is the same
            // unknown pair as in the else branches above.
            default:
                $composer.startReplaceableGroup(-2097224031);
                it = new Pair<>(StringResources_androidKt.stringResource(R.string.unknown_premium, $composer, 6), StringResources_androidKt.stringResource(R.string.unknown_description, $composer, 6));
                $composer.endReplaceableGroup();
                break;
        }
        // The trace end is emitted only when tracing is in progress, which pairs it with the
        // conditional start at the top.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceableGroup();
        return it;
    }
}
