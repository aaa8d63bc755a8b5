/*
 * Lazy-list item that centres the 24dp word-details icon in a full-width row and leaves a 20dp gap
 * below it. It reads no state, so one shared object serves every call, and the item scope is not
 * used.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.melnolin.mesogjuhet.R

object WordDetailIconLambda {

    @Composable
    operator fun invoke(
        p1: LazyItemScope
    ) {
        // fillMaxWidth gives the row the whole width so that Center arrangement can centre the
        // icon.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Image(
                painter = painterResource(R.drawable.word_details_icon),
                contentDescription = "Word Details Icon",
                modifier = Modifier.size(24.dp)
            )
        }
        // The Spacer sits outside the row, so the gap appears below the icon and not beside it.
        Spacer(modifier = Modifier.height(20.dp))
    }

}
