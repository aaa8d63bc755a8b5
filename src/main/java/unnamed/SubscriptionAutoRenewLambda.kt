/*
 * Renders the subscription auto-renew notice as a full-width caption, with its text centered,
 * tinted with the fade color and set 16 dp below whatever precedes it.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

/**
 * Declared as a LazyItemScope extension, so it can only be called from within lazy list item
 * content.
 */
@Composable
internal fun LazyItemScope.SubscriptionAutoRenewLambda(){
    Text(
        text = stringResource(R.string.subscription_auto_renew),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 16.dp
            ),
        color = colorResource(R.color.fade),
        style = MaterialTheme.typography.caption,
        textAlign = TextAlign.Center
    )
}
