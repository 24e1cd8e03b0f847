package fl

import gl.n_2

/**
 * Annotations whose list is computed lazily through the storage manager.
 */
open class a_2(storageManager: n_2, compute: () -> List<rk.c_2>) : rk.g_2 {
    /**
     * Every read goes through the delegate returned by storageManager.c, and both isEmpty and
     * iterator rely on it.
     */
    private val annotations: List<rk.c_2> by storageManager.c(compute)

    override fun isEmpty(): Boolean {
        return annotations.isEmpty()
    }

    override fun iterator(): Iterator<rk.c_2> {
        return annotations.iterator()
    }
}
