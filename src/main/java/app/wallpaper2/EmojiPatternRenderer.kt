/*
 * Draws emoji wallpapers. Each render method creates a bitmap of the requested size, fills it with
 * backgroundColor, then lays out the emojis list as rings, a 45-degree lattice, a grid, rows or
 * spiral arms. Every layout cycles through the list with nextIndex. All but renderRadial size the
 * glyphs with fitTextSize. Call the setters before rendering; an empty list yields a plain
 * background. Loops are capped at 1000 steps, and any exception while drawing is printed and the
 * partly drawn bitmap is returned.
 */
package app.wallpaper2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.annotation.ColorInt
import kotlin.math.cos
import kotlin.math.sin

class EmojiPatternRenderer {

    private var emojis: List<String> = listOf("\uD83D\uDE03", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83E\uDD70",
        "\uD83E\uDD29", "\uD83D\uDE0E")

    private var backgroundColor: Int = Color.parseColor("#079ecb")

    fun renderRings(width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis.isEmpty()) return bmp

            // One ring step is an eighth of the width; on 1080 px that is 135, with glyphs fitted
            // to 87% of it.
            val emojiMaxSize = canvas.width/8
            val emojiSize = emojiMaxSize

            fitTextSize(paint, emojis[0], emojiSize * 87/100f)

            val textBounds = Rect()

            var circle = 0

            var orderEmoji = 0

            while (circle < 1000) {

                val emoji = emojis[orderEmoji]

                // Advanced once per ring, so each ring repeats a single emoji and the next ring
                // takes the next one.
                orderEmoji = nextIndex(orderEmoji, emojis)

                if (circle == 0) {
                    paint.getTextBounds(emoji, 0, emoji.length, textBounds)
                    canvas.drawText(emoji, canvas.width/2f, canvas.height/2f + textBounds.height()/2f, paint)
                } else {
                    // Ring n sits n cells out and steps 60/n degrees; for example, ring 2 uses 30°
                    // steps, giving 12 slots.
                    val radiusRound = circle * emojiSize
                    val rotateFace = circle * 6
                    val rotateStep = 360f/rotateFace
                    var rotateAngle = 0f

                    while (rotateAngle < rotateFace * 6) {
                        canvas.save()
                        canvas.rotate(rotateStep * rotateAngle, canvas.width/2f, canvas.height/2f)
                        val x = canvas.width/2f
                        val y = canvas.height/2f - radiusRound - emojiSize/2f

                        paint.getTextBounds(emoji, 0, emoji.length, textBounds)

                        // Counter-rotates about the glyph's own point, so the emoji stays upright
                        // while its position travels around the center.
                        canvas.rotate(-rotateStep * rotateAngle, x, y)
                        canvas.drawText(emoji, x, y + textBounds.height()/2f, paint)
                        canvas.restore()

                        rotateAngle++
                    }

                    // Stops after the first ring that reaches half the larger side plus one cell.
                    // On 1080×1920 with 135 px cells, ring 8 (1080) continues and ring 9 (1215)
                    // ends the loop.
                    if (radiusRound >= Math.max(canvas.width, canvas.height)/2f + emojiSize) {
                       break
                    }
                }


                circle++
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun renderDiagonal(width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis.isNotEmpty()) {

                var orderEmoji = 0
                val displayCols = 4
                // Four cells span the unrotated width; 1080 px gives 270 px cells and 54 px of
                // padding.
                val cellSize: Int = canvas.width/displayCols
                val emojiPadding = cellSize/5f

                fitTextSize(paint, emojis[0], cellSize * 87/100f)

                canvas.save()
                // Tilts the whole lattice by -45° about the origin, then shifts it left by the
                // width plus two cells plus the padding (1674 px at a width of 1080), which moves
                // where the tilted rows begin.
                canvas.rotate(-45f)
                canvas.translate(-canvas.width - cellSize * 2f - emojiPadding, 0f)

                for (h in 1..1000) {
                    val ypos = h * cellSize
                    canvas.save()
                    for (w in 0 until 1000) {

                        val xpos = w*cellSize + cellSize/2
                        // Each glyph is turned back +45° about its cell center so it draws
                        // upright, and the rotation is undone right after drawing.
                        canvas.rotate(45f, xpos.toFloat(), ypos.toFloat() - cellSize/2f);

                        val textBoundRect = Rect()
                        val emoji = emojis[orderEmoji]
                        paint.getTextBounds(emoji, 0, emoji.length, textBoundRect)

                        canvas.drawText(emoji, xpos.toFloat(), ypos.toFloat() - (cellSize - textBoundRect.height())/2f, paint);
                        canvas.rotate(-45f, xpos.toFloat(), ypos.toFloat() - cellSize/2f);
                        orderEmoji = nextIndex(orderEmoji, emojis)

                        // The bounds are twice the canvas size because positions here are in
                        // rotated lattice coordinates.
                        if (xpos >= canvas.width * 2) break
                    }
                    canvas.restore()
                    if (ypos >= canvas.height * 2) break
                }
                canvas.restore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun renderGrid(width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis.isNotEmpty()) {
                var orderEmoji = 0
                // Ten columns across the width; unlike the other layouts, every emoji is fitted
                // separately to the full cell.
                val cellSize = width/10f
                val textBoundRect = Rect()

                var h = 0
                while (h < 1000) {
                    for (w in 0 until 1000) {
                        val emoji = emojis[orderEmoji]
                        orderEmoji = nextIndex(orderEmoji, emojis)

                        fitTextSize(paint, emoji, cellSize)

                        paint.getTextBounds(emoji, 0, emoji.length, textBoundRect)

                        val textWidth = textBoundRect.width()
                        val textHeight = textBoundRect.height()
                        val horizontalPad = cellSize / 2
                        // The baseline sits half a cell plus half the glyph height below the row
                        // top, which centers the glyph vertically.
                        val verticalPadding = (cellSize + textHeight) / 2

                        val xpos = w * cellSize + horizontalPad
                        val ypos = h * cellSize + verticalPadding
                        canvas.drawText(emoji, xpos, ypos, paint);

                        // Checked after drawing, so one emoji past the right edge is still drawn.
                        // At 1080 px, column 9 is centered at 1026, and column 10 at 1134 is drawn
                        // before the row stops.
                        if (xpos > width) {
                            break
                        }
                    }
                    // The row loop ends once the next row's baseline, estimated from the last
                    // glyph's height, would fall below the bitmap.
                    h++
                    if (h * cellSize + (cellSize + textBoundRect.height()) / 2 > height) {
                        break
                    }
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun renderStaggered(width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis.isEmpty()) return bmp

            val displayCols = 7
            // Seven columns; 1080 px gives 154 px cells, with glyphs fitted to 87% of a cell.
            val cellSize: Int = width/displayCols
            fitTextSize(paint, emojis[0], cellSize * 87/100f)

            val textBoundRect = Rect()

            var orderEmoji = 0
            var h = 0
            while (h < 1000) {
                // Incremented first, so the first row's ypos is the bottom edge of the first row
                // of cells.
                h++

                val ypos = h*cellSize

                for (w in 0 until 1000) {
                    val xpos = w*cellSize + cellSize/2

                    val emoji = emojis[orderEmoji]

                    paint.getTextBounds(emoji, 0, emoji.length, textBoundRect)

                    // The baseline is lifted by half the leftover cell height to center the glyph;
                    // x is its center because fitTextSize set center alignment.
                    canvas.drawText(emoji, xpos.toFloat(), ypos - (cellSize - textBoundRect.height())/2f, paint)

                    orderEmoji = nextIndex(orderEmoji, emojis)

                    // Tested after drawing. With 154 px cells on 1080 px, column 6 ends at 1078
                    // and the row continues; column 7 (centered at 1155) is drawn and ends the
                    // row.
                    if (xpos + cellSize/2 >= width) {
                        break
                    }
                }

                if (ypos >= canvas.height) {
                    break
                }

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }

    fun renderRadial(width: Int, height: Int): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bmp)

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            val centerX = width/2
            val centerY = height/2

            if (emojis.isEmpty()) return bmp

            val totalLayers = 7
            val emojiCountPerLayer = 5
            val emojiMaxSize = 48f

            for (layer in 0 until totalLayers) {
                var angle = (layer + 2.0f)%totalLayers
                var radius  = 0f
                var emojiSize = emojiMaxSize
                // Skips the first five steps, so every arm starts at radius 50 with its angle
                // advanced by 1.5 radians.
                for (t in 0 until emojiCountPerLayer) {
                    angle +=  0.3f
                    radius += 10f
                }

                var orderEmoji = 0

                // Spiral outwards until the point is past both the right and the bottom edge
                do {
                    val xPos = centerX + radius * cos(angle)
                    val yPos = centerY + radius * sin(angle)

                    val emoji = emojis[orderEmoji]
                    orderEmoji = nextIndex(orderEmoji, emojis)
                    // Simplifies to radius / 10, so text grows along the arm: 5 px at radius 50
                    // and 48 px at radius 480. The alignment is the Paint default, so x is the
                    // glyph's left edge.
                    emojiSize = emojiMaxSize - (emojiMaxSize - radius/10f)
                    paint.textSize = emojiSize
                    canvas.drawText(emoji, xPos, yPos, paint)
                    angle +=  0.3f
                    radius += 10f
                } while (!(xPos > width && yPos > height))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bmp
    }




//----------------------area helpter----------------------//

    fun nextIndex(index: Int, arrayList: List<String>) : Int {
        // A one-item list always maps to 0; otherwise the index steps forward and wraps, so 5 goes
        // to 0 for six emojis.
        if (arrayList.size == 1) {
            return 0
        }
        val next = index + 1
        return if (next < arrayList.size) next else 0
    }

    fun setBackgroundColor(@ColorInt color: Int) {
        this.backgroundColor = color
    }

    /**
     * Stores the list as given; render methods return a plain background when it is empty.
     */
    fun setEmojis(emojis: List<String>) {
        this.emojis = emojis
    }

    // Scales the text size so that text fits into 95% of targetWidth in both directions
    fun fitTextSize(paint: Paint, text: String, targetWidth: Float) {
        paint.apply {
            // Measures at a 100 px reference size, then scales linearly. Bounds of 120×110 with a
            // target of 100 give min(95/120, 95/110)×100, about 79.2 px. Center alignment stays
            // set for the callers' drawText.
            textSize = 100f
            textAlign = Paint.Align.CENTER
        }

        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)

        val padding = targetWidth * 0.95f

        paint.textSize = minOf(
            padding / bounds.width() * 100f,
            padding / bounds.height() * 100f
        )
    }
}
