package app.model

import com.google.gson.annotations.SerializedName

/**
 * Represents a user feedback entry with a rating and comment.
 *
 * @param id Identifier for the feedback
 * @param name Name of the user providing feedback
 * @param rating Rating value
 * @param comment Text content of the feedback
 * @param color Color associated with the feedback
 */
data class UserFeedback(
    @SerializedName("id") private val id: Int,
    @SerializedName("name") private val name: String,
    @SerializedName("rating") private val rating: Int,
    @SerializedName("comment") private val comment: String,
    @SerializedName("color") private val color: String,
) {
    /**
     * Gets the color associated with this feedback
     * @return Color string
     */
    fun getFeedbackColor(): String = color

    /**
     * Gets the feedback comment text
     * @return The comment text
     */
    fun getFeedbackComment(): String = comment

    /**
     * Gets the feedback identifier
     * @return The feedback ID
     */
    fun getFeedbackId(): Int = id

    /**
     * Gets the name of the user who provided feedback
     * @return The user's name
     */
    fun getFeedbackName(): String = name

    /**
     * Gets the rating value for this feedback
     * @return The rating
     */
    fun getFeedbackRating(): Int = rating
}
