/*
 * Server icon-pack record that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. It is converted in three ways: toIconModel builds an editable
 * IconModel from the JSON config and optional colours, toOldResponse maps it to IconPackDto, and
 * toItem wraps it for list display. Every server field is nullable, and each conversion supplies
 * its own defaults. Only isOwned is a var, so ownership can change after parsing.
 */
package com.norravo.ralvetra.phase2.response

import com.google.gson.annotations.SerializedName
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.core.graphics.ColorUtils
import com.norravo.ralvetra.util.toIconModel
import com.norravo.ralvetra.icon_studio.model.IconModel
import com.norravo.ralvetra.icon_studio.data.dto.IconPackDto
import com.norravo.ralvetra.icon_studio.model.style.IconStyle
import com.norravo.ralvetra.icon_studio.model.style.IconStyleFactory
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import theme.item.ListItem

/**
 * Response model for icon pack data from server.
 */
@Parcelize
data class IconResponse(
    @field:SerializedName("id")              val id: Int?,
    @field:SerializedName("name")            val originalName: String?,
    @field:SerializedName("localize_name")   val localizeName: String?,
    @field:SerializedName("weight")          val weight: Int?,
    @field:SerializedName("is_new")          val isNew: Boolean?,
    @field:SerializedName("is_hidden")       val isHidden: Boolean?,
    @field:SerializedName("is_liked")        val isLiked: Boolean?,
    @field:SerializedName("is_favorited")    val isFavorited: Boolean?,
    @field:SerializedName("is_owned")        var isOwned: Boolean?,
    @field:SerializedName("like_number")     val likeNumber: Int?,
    @field:SerializedName("credit")          val credit: Int?,
    @field:SerializedName("discount")        val discount: Int?,
    @field:SerializedName("description")     val description: String?,
    @field:SerializedName("config")          val config: String?,
    @field:SerializedName("thumb")           val thumb: String?,
    @field:SerializedName("background_color") val backgroundColor: String?,
    @field:SerializedName("foreground_color") val foregroundColor: String?,
    @field:SerializedName("category")        val category: List<CategoryResponse?>?
) : ResponseToItem<ListItem.IconPackItem>, Parcelable {
    // Localized name when present and not empty, else the original name
    override val name: String
        get() = localizeName?.ifEmpty { originalName } ?: originalName.orEmpty()

    /**
     * A missing credit reads as 0, so a null credit and a zero credit look the same here.
     */
    val notNullCredit: Int
        get() = credit ?: 0

    val notNullDiscount: Int
        get() = discount ?: 0

    /**
     * Always returns a model. A malformed config makes the JSONObject constructor throw
     * JSONException, which is not caught here. A missing config falls through to a bare IconModel
     * with only the basic fields. A missing id becomes -1 for both id and serverId.
     */
    fun toIconModel(): IconModel {
        // Parse JSON config to IconModel
        val configModel = config?.let { JSONObject(it) }
                ?.toIconModel()

        // Parse colors to Int (for background and foreground)
        val backgroundColorInt = try { backgroundColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        // Color.parseColor throws for strings it does not recognise; the catch turns that into
        // null, which turns recolouring off. A six-digit "#RRGGBB" value parses with alpha 255,
        // while "#80FF0000" gives alpha 128.
        val backgroundAlpha = backgroundColorInt?.let { Color.alpha(it) }
        // Foreground parsing follows the same rules, so a bad foreground colour also keeps the
        // background from being recoloured.
        val foregroundColorInt = try { foregroundColor?.let { Color.parseColor(it) } } catch (e: Exception) { null }
        // An alpha of 0, as in "#00FFFFFF", passes parsing but fails the alpha > 0 check below.
        val foregroundAlpha = foregroundColorInt?.let { Color.alpha(it) }

        // Should apply background and foreground color
        val shouldApplyColors = backgroundColorInt != null && foregroundColorInt != null
                                && backgroundAlpha != null && foregroundAlpha != null
                                && backgroundAlpha > 0 && foregroundAlpha > 0
        // Recolouring happens only when the config parses, its label is non-empty, and both
        // colours parse with non-zero alpha. The zero check skips fully transparent colours.
        val iconModel = if (configModel != null && configModel.name.isNotEmpty() && shouldApplyColors) {
            // The fill colour is stored fully opaque, and its alpha is kept separately as the
            // parsed alpha divided by 255. For example, an alpha of 0x80 (128) gives about 0.5,
            // and an alpha of 255 gives 1.0.
            configModel.copy(
                style = IconStyleFactory.create(IconStyle.Style.SIMPLE),
                background = configModel.background.copy(
                    fill = configModel.background.fill.copy(
                        color1 = ColorUtils.setAlphaComponent(backgroundColorInt, 0xFF),
                        colorType = IconModel.ColorType.FIXED_COLOR,
                        opacity = backgroundAlpha / 255f
                    )
                ),
                foreground = configModel.foreground.copy(
                    fill = configModel.foreground.fill.copy(
                        color1 = ColorUtils.setAlphaComponent(foregroundColorInt, 0xFF),
                        colorType = IconModel.ColorType.FIXED_COLOR,
                        opacity = foregroundAlpha / 255f
                    )
                )
            )
        } else {
            // The parsed config is kept with its own style and colours, or stays null when there
            // is no config. A null here picks the bare-model branch below.
            configModel
        }

        // Create IconModel with basic fields (uses default layer structure)
        return iconModel?.copy(
            id = id ?: -1,
            name = name,
            thumbUrl = thumb,
            serverId = id ?: -1,
            type = IconModel.Type.SERVER
        )
            ?: IconModel(
                id = id ?: -1,
                name = name,
                thumbUrl = thumb,
                serverId = id ?: -1,
                type = IconModel.Type.SERVER
            )
    }

    /**
     * Maps to IconPackDto for callers that still expect that type. A missing id becomes 0 here,
     * not -1 as in toIconModel, and only the first category is kept.
     */
    fun toOldResponse(): IconPackDto {
        // The leading arguments are positional, so their order must match the IconPackDto
        // constructor. Null booleans become false, while credit, weight, likeNumber and discount
        // pass through as null.
        return IconPackDto(
            name,
            id ?: 0,
            config,
            credit,
            isHidden ?: false,
            isLiked ?: false,
            isFavorited ?: false,
            isNew ?: false,
            category?.firstOrNull()?.toOldIconResponse(),
            localizeName,
            weight,
            likeNumber,
            isOwned ?: false,
            thumb,
            discount,
            backgroundColor = backgroundColor,
            foregroundColor = foregroundColor
        )
    }

    /**
     * The list item holds this whole response and a fixed false flag.
     */
    override fun toItem(): ListItem.IconPackItem {
        return ListItem.IconPackItem(this, false)
    }
}
