/*
 * Holds every setting for one styled launcher icon in a single Room row and hands drawing off to
 * its style. The nested value classes are stored as prefixed columns in the same table, and the
 * enums pick shapes and overlay textures. A caller builds or loads an IconModel and calls draw.
 * The style then gets the model itself, so it reads the colours, shadows, lights and overlay from
 * these fields. toFreeIconModel makes a copy with the listed effects switched off and the two
 * listed shapes replaced.
 */
package com.norravo.ralvetra.icon_studio.model

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.norravo.ralvetra.R
import com.norravo.ralvetra.icon_studio.graphics.shape.IconShape
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory

@Entity(tableName = "icon_studio")
data class IconModel(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val name: String = "",
    val style: IconStyle = IconStyleFactory.create(),
    val rotateHorizontally: Int = 0,
    val rotateVertically: Int = 0,
    @Embedded(prefix = "background_")
    val background: Background = Background(),
    @Embedded(prefix = "foreground_")
    val foreground: Foreground = Foreground(),
    @Embedded(prefix = "ambient_")
    val ambient: AmbientLight = AmbientLight(),
    @Embedded(prefix = "glossy_light_")
    val glossyLight: GlossyLight = GlossyLight(),
    @ColumnInfo(name = "updated_time")
    val updatedTime: Long = 0,
    @Embedded(prefix = "overlay_")
    val overlay: Overlay = Overlay(),
    val wallpaper: String? = null,
    @ColumnInfo(name = "thumb_url")
    val thumbUrl: String? = null,
    @ColumnInfo(name = "server_id")
    val serverId: Int = -1,
    @ColumnInfo(name = "type")
    val type: Type = Type.LOCAL,
    @ColumnInfo(name = "icon_zip_url")
    val iconZipUrl: String? = null,
    @ColumnInfo(name = "icon_zip_name")
    val iconZipName: String? = null,
) {
    /**
     * Holds no drawing logic of its own. The arguments go to style.draw in a different order, with
     * the label before the canvas, and this model is added as the second argument.
     */
    fun draw(
        context: Context,
        canvas: Canvas,
        icon: Drawable?,
        iconLabel: String?,
        startX: Float,
        startY: Float,
        size: Int,
        appColor: Int,
        appComponentName: String
    ) {
        style.draw(
            context, this, icon, iconLabel, canvas, startX, startY, size, appColor,
            appComponentName
        )
    }

    /**
     * Returns a copy that keeps id, name, colours, scales and offsets but sets both rotations, the
     * background shadow and inner-shadow radii, the background stroke width, the long-shadow
     * radius, the ambient radius and the overlay opacity to zero. The original model is left
     * unchanged.
     */
    fun toFreeIconModel() = this.copy(
        rotateHorizontally = 0,
        rotateVertically = 0,
        background = background.copy(
            shadow = background.shadow.copy(radius = 0f),
            innerShadow = background.innerShadow.copy(radius = 0f),
            strokeWidth = 0f,
            shape = if (background.shape == Shape.SAMSUNG || background.shape == Shape.ROUND_SQUARE) {
                // For example, a background with shape SAMSUNG and radius 1f becomes IOS with
                // radius 1f, so its iconShape is rebuilt as Cupertino(1f) when copy runs the
                // constructor.
                Shape.IOS
            } else {
                // IOS, OVAL and SQUARE pass through unchanged.
                background.shape
            }
        ),
        foreground = foreground.copy(
            longShadow = foreground.longShadow.copy(
                radius = 0f
            )
        ),
        ambient = ambient.copy(radius = 0f),
        overlay = overlay.copy(opacity = 0f)
    )

    /**
     * Texture chooses the drawable through getDrawableRes. A new Overlay has opacity 0f until a
     * caller raises it.
     */
    data class Overlay(
        val texture: Texture = Texture.T1,
        val scale: Float = 1f,
        val rotation: Int = 0,
        val opacity: Float = 0f,
        val color: Int = Color.BLACK
    )

    data class Background(
        @Embedded(prefix = "fill_")
        val fill: IconColor = IconColor(),
        @Embedded(prefix = "stroke_")
        val stroke: IconColor = IconColor(Color.BLACK),
        @Embedded(prefix = "shadow_")
        val shadow: Shadow = Shadow(),
        @Embedded(prefix = "inner_shadow_")
        val innerShadow: Shadow = Shadow(),
        val scale: Float = 1f,
        val strokeWidth: Float = 0f,
        val radius: Float = 1f,
        val shape: Shape = Shape.IOS,
        val rotate: Int = 0,
    ) {
        // Marked @Ignore so Room does not store it. It is declared in the class body, not the
        // constructor, so equals, hashCode and copy skip it. It is recomputed from shape and
        // radius each time a Background is built, copies included.
        @Ignore
        val iconShape: IconShape = shape.toIconShape(radius)
    }

    /**
     * One type serves the background's outer and inner shadows and the foreground shadow. The
     * background and foreground prefixes keep their columns apart.
     */
    data class Shadow(
        val radius: Float = 0f,
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val color: Int = Color.BLACK,
        val opacity: Float = 1f,
    )

    /**
     * color2 is nullable and has no column value until set. colorType is APP_COLOR by default,
     * while Foreground overrides it to FIXED_COLOR for its fill.
     */
    data class IconColor(
        val color1: Int = Color.WHITE,
        val color2: Int? = null,
        val opacity: Float = 1f,
        val colorType: ColorType = ColorType.APP_COLOR,
    )

    /**
     * Unlike Background, the fill defaults to FIXED_COLOR, so a new foreground does not follow
     * appColor through colorType.
     */
    data class Foreground(
        @Embedded(prefix = "fill_")
        val fill: IconColor = IconColor(colorType = ColorType.FIXED_COLOR),
        @Embedded(prefix = "stroke_")
        val stroke: IconColor = IconColor(Color.BLACK),
        @Embedded(prefix = "shadow_")
        val shadow: Shadow = Shadow(),
        val strokeWidth: Float = 0f,
        val offsetX: Float = 0f,
        val offsetY: Float = 0f,
        val scale: Float = 1f,
        val rotate: Int = 0,
        val maxLetters: Int = 3,
        @Embedded(prefix = "long_shadow_")
        val longShadow: LongShadow = LongShadow(),
    )

    data class LongShadow(
        val radius: Float = 0f,
        val angle: Int = 0,
        val color: Int = Color.BLACK,
        val opacity: Float = 1f,
    )

    /**
     * Defaults are angle -45, radius 0f, intensity 0f and type RADIO.
     */
    data class AmbientLight(
        val angle: Int = -45,
        val radius: Float = 0f,
        val intensity: Float = 0f,
        val type: AmbientType = AmbientType.RADIO,
    )

    /**
     * The default radius is negative, -0.5f, unlike the other radius defaults, which are 0f.
     */
    data class GlossyLight(
        val angle: Int = -45,
        val radius: Float = -0.5f,
        val intensity: Float = 0f
    )

    enum class AmbientType {
        RADIO, LINEAR
    }

    enum class ColorType {
        APP_COLOR, FIXED_COLOR
    }

    /**
     * Stored as a column of Background. toIconShape turns it into the drawing shape.
     */
    enum class Shape {
        IOS, SAMSUNG, OVAL, ROUND_SQUARE, SQUARE;

        /**
         * OVAL ignores radius and always returns the single Circle. The when has no else, so
         * adding a constant will not compile until it is mapped here.
         */
        fun toIconShape(radius: Float): IconShape {
            return when (this) {
                IOS -> IconShape.Cupertino(radius)
                OVAL -> IconShape.Circle
                SQUARE -> IconShape.Square(radius)
                ROUND_SQUARE -> IconShape.RoundedSquare(radius)
                SAMSUNG -> IconShape.Sammy(radius)
            }
        }
    }

    enum class Texture {
        T1, T2, T3, T4, T5,
        T6, T7, T8, T9, T10,
        T11, T12, T13, T14, T15,
        T16, T17, T18, T19, T20,
        T21, T22, T23, T24, T25,
        T26, T27, T28, T29, T30,
        T31, T32, T33, T34, T35,
        T36, T37, T38, T39, T40,
        T41, T42, T43, T44, T45,
        T46, T47, T48, T49, T50;

        /**
         * Each of the fifty constants maps to exactly one overlay drawable. As with toIconShape, a
         * new constant must be added to this when before the code compiles.
         */
        fun getDrawableRes() = when (this) {
            T1 -> R.drawable.noel_overlay
            T2 -> R.drawable.spider_net_overlay
            T3 -> R.drawable.vein_stone_overlay
            T4 -> R.drawable.lether_overlay
            T5 -> R.drawable.paper_overlay
            T6 -> R.drawable.stage_overlay
            T7 -> R.drawable.metal_overlay
            T8 -> R.drawable.noise_overlay
            T9 -> R.drawable.comic_overlay
            T10 -> R.drawable.jappan_overlay
            T11 -> R.drawable.jappan_overlay_two
            T12 -> R.drawable.jappan_overlay_three
            T13 -> R.drawable.jappan_overlay_four
            T14 -> R.drawable.jappan_overlay_five
            T15 -> R.drawable.jappan_overlay_six
            T16 -> R.drawable.lv_overlay
            T17 -> R.drawable.a_overlay
            T18 -> R.drawable.aa_overlay
            T19 -> R.drawable.b_overlay
            T20 -> R.drawable.bb_overlay
            T21 -> R.drawable.bo_overlay
            T22 -> R.drawable.bu_overlay
            T23 -> R.drawable.c_overlay
            T24 -> R.drawable.cc_overlay
            T25 -> R.drawable.ccc_overlay
            T26 -> R.drawable.d_overlay
            T27 -> R.drawable.dd_overlay
            T28 -> R.drawable.e_overlay
            T29 -> R.drawable.ee_overlay
            T30 -> R.drawable.f_overlay
            T31 -> R.drawable.ff_overlay
            T32 -> R.drawable.g_overlay
            T33 -> R.drawable.gg_overlay
            T34 -> R.drawable.h_overlay
            T35 -> R.drawable.hh_overlay
            T36 -> R.drawable.ii_overlay
            T37 -> R.drawable.j_overlay
            T38 -> R.drawable.k_overlay
            T39 -> R.drawable.kk_overlay
            T40 -> R.drawable.l_overlay
            T41 -> R.drawable.nh_overlay
            T42 -> R.drawable.nn_overlay
            T43 -> R.drawable.o_overlay
            T44 -> R.drawable.p_overlay
            T45 -> R.drawable.sn_overlay
            T46 -> R.drawable.t_overlay
            T47 -> R.drawable.u_overlay
            T48 -> R.drawable.uu_overlay
            T49 -> R.drawable.y_overlay
            T50 -> R.drawable.yy_overlay
        }
    }

    /**
     * New models default to LOCAL, with serverId -1 and no thumb or zip URLs.
     */
    enum class Type {
        SERVER,
        LOCAL
    }
}
