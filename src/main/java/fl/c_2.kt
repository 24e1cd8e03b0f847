/*
 * Subclasses tk.f_2 and stores proto, nameResolver, typeTable, versionRequirementTable and
 * containerSource, returning them through its accessors. When no source is given, the superclass
 * receives a0_2.a. H0 copies the descriptor for a new owner and reuses all five stored values, so
 * the copy shares them with the original.
 */
package fl

import qk.a0_2
import qk.y_2

class c_2(
    containingDeclaration: qk.e_2,
    original: qk.l_2?,
    annotations: rk.g_2,
    isExpect: Boolean,
    kind: qk.b_2.a_2,
    private val proto: Kk.d_2,
    private val nameResolver: Mk.c_2,
    private val typeTable: Mk.g_2,
    private val versionRequirementTable: Mk.h_2,
    private val containerSource: f_2?,
    source: a0_2? = null
) : tk.f_2(
    containingDeclaration,
    original,
    annotations,
    isExpect,
    kind,
    source ?: a0_2.a
), b_2 {
    override fun A(): Mk.g_2 {
        return typeTable
    }

    override fun D(): Mk.c_2 {
        return nameResolver
    }

    override fun E(): f_2? {
        return containerSource
    }

    override fun isExternal(): Boolean {
        return false
    }

    override fun isInline(): Boolean {
        return false
    }

    override fun isSuspend(): Boolean {
        return false
    }

    override fun H0(
        newOwner: qk.m_2,
        getOriginal: y_2?,
        kind: qk.b_2.a_2,
        getInitialSignatureDescriptor: Pk.f_2?,
        annotations: rk.g_2,
        source: a0_2
    ): c_2 {
        // newOwner must be a qk.e_2 and getOriginal a qk.l_2 or null, or the casts throw
        // ClassCastException. getInitialSignatureDescriptor is ignored here, and the inherited F
        // is passed through as isExpect.
        val copy = c_2(
            newOwner as qk.e_2,
            getOriginal as qk.l_2?,
            annotations,
            F,
            kind,
            a0(),
            D(),
            A(),
            q1(),
            E(),
            source
        )
        copy.U0(M0())
        return copy
    }

    override fun a0(): Kk.d_2 {
        return proto
    }

    fun q1(): Mk.h_2 {
        return versionRequirementTable
    }

    override fun y(): Boolean {
        return false
    }
}
