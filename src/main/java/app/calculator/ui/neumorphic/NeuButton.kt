package app.calculator.ui.neumorphic

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A round keypad key raised by a soft shadow. A tap calls onClick, a long press onLongClick; the
 * content (label or icon) sits at contentAlignment.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NeuButton(
    modifier: Modifier = Modifier,
    color: Color,
    contentAlignment: Alignment = Alignment.Center,
    onClick: () -> Unit,
    onLongClick: () -> Unit = {},
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier
            .shadow(4.dp, CircleShape)
            .clip(CircleShape)
            .background(color)
            .combinedClickable(onClick = onClick, onLongClick = onLongClick),
        contentAlignment = contentAlignment,
        content = content
    )
}
