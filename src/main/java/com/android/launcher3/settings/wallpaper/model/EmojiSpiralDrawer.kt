/*
 * Renders wallpaper bitmaps that tile the emojis list over a solid backgroundColor in five
 * layouts: concentric rings, a lattice rotated 45 degrees, a plain grid, a spaced grid and a
 * spiral. Each draw method allocates a new ARGB_8888 bitmap of the requested size, fills it,
 * returns it unchanged if the list is empty, and otherwise steps through the list with
 * getPosEmoji, which wraps to the start. setEmojis and setBackgroundColor change only later draws.
 * Glyph sizing mostly goes through setTextSizePaint. Drawing errors are printed, and the partly
 * drawn bitmap is returned.
 */
package com.android.launcher3.settings.wallpaper.model

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

class EmojiSpiralDrawer {
    /**
     * This default set is used until setEmojis replaces it, and every draw method starts at index
     * 0.
     */
    private var emojis: List<String> = listOf(
        "😃",
        "😊",
        "😍",
        "🥰",
        "🤩",
        "😎"
    )

    private var backgroundColor: Int = Color.parseColor("#079ecb")

    /**
     * Draws one emoji at the center, then rings of radius j*textSize around it. Each ring uses a
     * single emoji, and the next ring takes the next emoji from the list.
     */
    fun drawEmojiCircle(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis == null || emojis.isEmpty()) {
                return bitmap
            }

            // Ring spacing is an eighth of the width, for example 135 px for width 1080, and
            // glyphs are fitted to 87% of it.
            val textSize = canvas.width / 8

            paint.setTextSizePaint(emojis[0], textSize * 87f / 100f)
            val rect = Rect()
            val numColumns = 1000
            var position = 0
            for (j in 0 until numColumns) {
                val emoji = emojis[position]
                position = getPosEmoji(position, emojis)
                if (j == 0) {
                    paint.getTextBounds(emoji, 0, emoji.length, rect)

                    canvas.drawText(
                        emoji,
                        canvas.width / 2f,
                        canvas.height / 2f + rect.height() / 2f,
                        paint
                    )
                } else {
                    val radius = (j * textSize).toFloat()
                    // Ring j holds 6*j slots, so the angle between slots shrinks as the radius
                    // grows and neighbors stay about the same arc distance apart.
                    val numEmojis = 6 * (j)
                    val angleIncrement = 360f / numEmojis
                    // Goes around the ring six times
                    for (i in 0 until 6 * numEmojis) {
                        // Rotating about the center puts the slot at the top of the ring. The
                        // second rotation about the slot point cancels that angle so the glyph
                        // stays upright, and restore drops both rotations before the next slot.
                        canvas.save()
                        canvas.rotate(
                            angleIncrement * i,
                            canvas.width / 2f,
                            canvas.height / 2f
                        )
                        val x = canvas.width / 2f
                        val y = canvas.height / 2f - radius - textSize / 2f
                        paint.getTextBounds(emoji, 0, emoji.length, rect)
                        canvas.rotate(
                            -angleIncrement * i,
                            x,
                            y
                        )
                        canvas.drawText(
                            emoji,
                            x,
                            y + rect.height() / 2f,
                            paint
                        )
                        canvas.restore()
                    }
                    // Stops once a ring lies past the farthest edge plus one cell. For example,
                    // 1080x2340 with textSize 135 stops at j=10, because radius 1350 is at least
                    // 1170+135.
                    if (radius >= max(
                            canvas.width,
                            canvas.height
                        ) / 2f + textSize
                    ) {
                        return bitmap
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Lays emojis on a lattice whose rows run at minus 45 degrees, while each glyph is turned back
     * so it stands upright.
     */
    fun drawEmojiDiagonal(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis == null || emojis.isEmpty()) {
                return bitmap
            }

            val textSize = (canvas.width) / 4
            val angleDeg = 45
            paint.setTextSizePaint(emojis[0], textSize * 87f / 100f)
            val rect = Rect()
            canvas.save()
            // The canvas rotates about the origin and then shifts along its rotated x axis by the
            // width plus 2.2 cells, which is 1674 px for width 1080, so the tilted lattice reaches
            // the bitmap's corners. Rows and columns run to twice the height and width for the
            // same reason.
            canvas.rotate(-angleDeg.toFloat())
            canvas.translate(-canvas.width.toFloat() - 2 * textSize - textSize / 5f, 0f)
            var position = 0
            var numRows = 0
            while (numRows < 1000) {
                ++numRows
                val y = numRows * textSize
                canvas.save()
                var numEmoji = 0
                while (numEmoji < 1000) {
                    val x = numEmoji * textSize + textSize / 2
                    val emoji = emojis[position]

                    paint.getTextBounds(emoji, 0, emoji.length, rect)

                    val pivotX = x.toFloat()
                    val pivotY = y - textSize / 2f

                    // The +45 rotation about the cell center cancels the canvas's -45 for this
                    // glyph. The matching -45 after drawing restores the lattice orientation for
                    // the next cell.
                    canvas.rotate(
                        angleDeg.toFloat(),
                        pivotX,
                        pivotY
                    )
                    canvas.drawText(
                        emoji,
                        pivotX,
                        y - (textSize - rect.height()) / 2f,
                        paint
                    )
                    canvas.rotate(
                        -angleDeg.toFloat(),
                        pivotX,
                        pivotY
                    )
                    // The position carries across rows instead of resetting, so each row continues
                    // the sequence where the previous row ended.
                    position = getPosEmoji(position, emojis)
                    ++numEmoji
                    if (x >= 2 * canvas.width) {
                        break
                    }
                }
                canvas.restore()
                if (y >= 2 * canvas.height) {
                    break
                }
            }
            canvas.restore()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Fills the canvas with square cells a tenth of the width wide and fits each emoji to its cell
     * separately.
     */
    fun drawEmojiGrid(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis == null || emojis.isEmpty()) {
                return bitmap
            }

            val textSize = (canvas.width) / 10f

            val rect = Rect()

            var position = 0
            var numRows = 0
            while (numRows < 1000) {
                val y = numRows * textSize
                var numEmoji = 0
                while (numEmoji < 1000) {
                    val x = numEmoji * textSize
                    val emoji = emojis[position]
                    position = getPosEmoji(position, emojis)
                    // The text size is refitted for each emoji because glyph bounds differ between
                    // emojis.
                    paint.setTextSizePaint(emoji, textSize)
                    paint.getTextBounds(emoji, 0, emoji.length, rect)
                    val w = rect.width()
                    val h = rect.height()
                    canvas.drawText(
                        emoji,
                        x + (textSize - w) / 2f,
                        y + (textSize + h) / 2f,
                        paint
                    )
                    ++numEmoji
                    // A row ends after drawing the first emoji whose left offset passes the right
                    // edge, so one partial column extends beyond that edge.
                    if (x + (textSize - w) / 2f > canvas.width) {
                        break
                    }
                }
                ++numRows
                // The last glyph's height decides whether the next row's baseline would fall below
                // the bottom edge.
                if (numRows * textSize + (textSize + rect.height()) / 2f > canvas.height) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Draws a grid of cells one seventh of the width wide. The text size is fitted once, from the
     * first emoji, to 87% of a cell.
     */
    fun drawEmojiGridSpace(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            if (emojis == null || emojis.isEmpty()) {
                return bitmap
            }

            val textSize = width / 7
            paint.setTextSizePaint(emojis[0], textSize * 87f / 100f)

            val rect = Rect()
            var position = 0
            var numRows = 0
            while (numRows < 1000) {
                // Rows are counted from 1, so y is the row's bottom edge and the first row spans 0
                // to textSize.
                ++numRows
                val y = numRows * textSize
                var numEmoji = 0
                while (numEmoji < 1000) {
                    val x = numEmoji * textSize + textSize / 2
                    val emoji = emojis[position]
                    paint.getTextBounds(emoji, 0, emoji.length, rect)
                    // The baseline y - (textSize - h)/2 centers the glyph's height within the row,
                    // and the center alignment set by setTextSizePaint centers it on x.
                    canvas.drawText(
                        emoji,
                        x.toFloat(),
                        y - (textSize - rect.height()) / 2f,
                        paint
                    )
                    position = getPosEmoji(position, emojis)
                    ++numEmoji
                    // A row stops once a cell's right edge reaches the width. The outer loop stops
                    // once a row's bottom reaches the height, so the last row may be clipped.
                    if (x + textSize / 2 >= width) {
                        break
                    }
                }
                if (y >= canvas.height) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Draws seven spiral arms outward from the center. Each arm starts at a different angle, and
     * emoji size grows with distance from the center.
     */
    fun drawEmojiSpiral(width: Int, height: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        try {
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            canvas.drawColor(backgroundColor)

            val centerX = width / 2
            val centerY = height / 2

            if (emojis.isEmpty()) {
                return bitmap
            }
            var n = 0
            while (n < 7) {
                // The starting angle in radians is (n+2) mod 7, which gives 2, 3, 4, 5, 6, 0 and
                // 1. The loop below then advances five steps, adding 1.5 to the angle and 50 to
                // the radius before the first emoji is drawn.
                var theta = (n + 2) % 7.toFloat()
                var radius = 0f
                for (i in 0 until 5) {
                    theta += 0.3f
                    radius += 10f
                }
                var positionEmoji = 0
                var x: Float
                var y: Float
                do {
                    x = centerX + radius * cos(theta)
                    y = centerY + radius * sin(theta)
                    val emoji = emojis[positionEmoji]
                    positionEmoji = getPosEmoji(positionEmoji, emojis)
                    // This simplifies to radius/10, for example 5 at radius 50 and 60 at radius
                    // 600.
                    paint.textSize = 48f - (48f - radius / 10f)
                    canvas.drawText(emoji, x, y, paint)
                    theta += 0.3f
                    radius += 10f
                } while (!(x > width && y > height))
                n++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bitmap
    }

    /**
     * Returns the index after i and wraps to 0 at the end, so three emojis give 0, 1, 2, 0. A
     * one-item list always gives 0.
     */
    fun getPosEmoji(i: Int, listEmoji: List<String>): Int {
        if (listEmoji.size == 1) {
            return 0
        }
        return if (i + 1 < listEmoji.size) {
            i + 1
        } else {
            0
        }
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setEmojis(emojis: List<String>) {
        this.emojis = emojis
    }

    /**
     * Measures the text at size 100, then scales linearly so the larger of its width and height
     * fits 95% of expTextSize. For example, bounds of 120x110 with expTextSize 87 give
     * min(82.65/120, 82.65/110)*100, about 68.9. It also sets center alignment, so the x passed to
     * drawText becomes the glyph's horizontal center.
     */
    fun Paint.setTextSizePaint(text: String, expTextSize: Float) {
        textSize = 100f
        textAlign = Paint.Align.CENTER
        val rect = Rect()
        getTextBounds(text, 0, text.length, rect)
        val desiredTextWidth = expTextSize * 0.95f
        setTextSize(min(desiredTextWidth / rect.width() * 100f, desiredTextWidth / rect.height() * 100f))
    }
}
