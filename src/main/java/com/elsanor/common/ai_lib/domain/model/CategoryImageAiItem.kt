/*
 * Category record written out as a data class would be: components, copy, equals, hashCode and
 * toString cover all seven constructor values, with the pro flag fixed to true throughout.
 */
package com.elsanor.common.ai_lib.domain.model

class CategoryImageAiItem(
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    val hidden: Boolean,
    isPro: Boolean,
    val order: Int
) {
    // Always reported as pro, whatever value was passed in.
    val isPro: Boolean
        get() = true

    operator fun component1(): Int = id

    operator fun component2(): String = name

    operator fun component3(): String = icon

    operator fun component4(): String = type

    operator fun component5(): Boolean = hidden

    /**
     * Destructuring position six yields true.
     */
    operator fun component6(): Boolean = true

    operator fun component7(): Int = order

    /**
     * Replaces any subset of fields; whatever isPro is passed, the new instance still reports
     * true.
     */
    fun copy(
        id: Int = this.id,
        name: String = this.name,
        icon: String = this.icon,
        type: String = this.type,
        hidden: Boolean = this.hidden,
        isPro: Boolean = true,
        order: Int = this.order
    ): CategoryImageAiItem = CategoryImageAiItem(id, name, icon, type, hidden, isPro, order)

    /**
     * Compares the six stored fields and skips the pro flag, which is the same for every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryImageAiItem) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (type != other.type) return false
        if (hidden != other.hidden) return false
        return order == other.order
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + name.hashCode()
        result = result * 31 + icon.hashCode()
        result = result * 31 + type.hashCode()
        result = result * 31 + hidden.hashCode()
        // The constant term keeps the seven-field layout while depending only on fields equals
        // checks, so equal objects hash equally.
        result = result * 31 + true.hashCode()
        result = result * 31 + order.hashCode()
        return result
    }

    override fun toString(): String =
        "CategoryImageAiItem(id=$id, name=$name, icon=$icon, type=$type, hidden=$hidden, isPro=true, order=$order)"
}
