/*
 * Holds a category entry: an id, a changeable display name and whether it is a default category,
 * compared by all three fields.
 */
package app.elveria

/**
 * Java sees the id getter as getItemId().
 */
class FolderLibraryItem(@get:JvmName("getItemId") val id: String, var category: String, val isDefault: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is FolderLibraryItem) {
            return false
        }

        if (id != other.id) {
            return false
        }

        if (category != other.category) {
            return false
        }

        if (isDefault != other.isDefault) {
            return false
        }

        return true
    }

    /**
     * Mixes the same three fields as equals; because category is a var, changing it while the item
     * is in a hash set or used as a map key changes its hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + category.hashCode()
        result = 31 * result + isDefault.hashCode()

        return result
    }

    override fun toString(): String {
        return "FolderLibraryItem(id=$id, category=$category, isDefault=$isDefault)"
    }
}
