/*
 * Shows one of two drawable resources, picked by checked. The composable keeps no state of its
 * own, so the image changes only when the caller stores the value passed to onCheckedChange and
 * recomposes with it.
 */
package components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

/** A checkbox drawn with two images, checked and unchecked; a tap reports the flipped state. */
@Composable
fun ImageCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedIcon: Int,
    uncheckedIcon: Int,
    modifier: Modifier = Modifier,
    size: Dp,
) {
    // With a null contentDescription, accessibility services get no label. Because clickable comes
    // after size, the tap area matches the drawn size.
    Image(
        painter = painterResource(if (checked) checkedIcon else uncheckedIcon),
        contentDescription = null,
        modifier = modifier
            .size(size)
            .clickable { onCheckedChange(!checked) }
    )
}
