/*
 * Draws a full-width date label row that sits above grouped entries. It uses the calculator
 * theme's header colours and the responsive spacing and text size.
 */
package app.history4

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.calculator.ui2.getCalculatorColors
import app.calculator.ui2.responsiveDimensions

@Composable
fun DateHeader(
    dateText: String,
    modifier: Modifier = Modifier
) {
    val responsiveDimensions = responsiveDimensions()
    // The caller's modifier is applied first. Padding comes before background, so the header
    // colour fills only the area inside the side and bottom spacing.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = responsiveDimensions.spacingMedium,
                end = responsiveDimensions.spacingMedium,
                bottom = responsiveDimensions.spacing4
            )
            .background(MaterialTheme.getCalculatorColors().headerBackground),
        contentAlignment = Alignment.CenterStart
    ) {
        // Copies labelLarge and overrides its colour, size and weight, keeping the rest of the
        // typography style.
        Text(
            text = dateText,
            style = MaterialTheme.typography.labelLarge.copy(
                color = MaterialTheme.getCalculatorColors().headerText,
                fontSize = responsiveDimensions.labelTextSize,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
