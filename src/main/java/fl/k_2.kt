/*
 * Subclasses tk.G_2 and stores proto, nameResolver, typeTable, versionRequirementTable and
 * containerSource, returning them through its accessors. A missing source defaults to a0_2.a. H0
 * makes a copy for a new owner that shares all five stored values with the original.
 */
package fl

import qk.Z_2
import qk.a0_2
import qk.y_2
import tk.G_2
import tk.p_2

class k_2(
    containingDeclaration: qk.m_2,
    original: Z_2?,
    annotations: rk.g_2,
    name: Pk.f_2,
    kind: qk.b_2.a_2,
    private val proto: Kk.i_2,
    private val nameResolver: Mk.c_2,
    private val typeTable: Mk.g_2,
    private val versionRequirementTable: Mk.h_2,
    private val containerSource: f_2?,
    source: a0_2? = null
) : G_2(
    containingDeclaration,
    original,
    annotations,
    name,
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

    override fun H0(
        newOwner: qk.m_2,
        getOriginal: y_2?,
        kind: qk.b_2.a_2,
        getInitialSignatureDescriptor: Pk.f_2?,
        annotations: rk.g_2,
        source: a0_2
    ): p_2 {
        // getOriginal must be a Z_2 or null, or the cast throws. A non-null
        // getInitialSignatureDescriptor replaces the name; otherwise the current name is kept.
        val copy: p_2 = k_2(
            newOwner,
            getOriginal as Z_2?,
            annotations,
            if (getInitialSignatureDescriptor == null) name else getInitialSignatureDescriptor,
            kind,
            a0(),
            D(),
            A(),
            m1(),
            E(),
            source
        )
        copy.U0(M0())
        return copy
    }

    override fun a0(): Kk.i_2 {
        return proto
    }

    fun m1(): Mk.h_2 {
        return versionRequirementTable
    }
}
