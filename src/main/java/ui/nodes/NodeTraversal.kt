/*
 * Searches outward from a source node for the first a_2 node, then calls M on it with the source
 * node's coordinates and a rectangle supplier. The outer loop starts at k_2.o(sourceNode) and
 * steps through z0() results; for each one whose H1() bits overlap the mask from f0_2.a it scans
 * the chain of O1() links, testing M1() against the same mask. Nodes of type m_2 are expanded
 * through m2() and I1(), with extra matches held in a c_2 list that k_2.b takes from. Nothing is
 * called when the first R1() check fails or no a_2 node turns up.
 */
package ui.nodes

import J0.l_2
import P0.g_2
import app.util.sort.I_2
import app.util.sort.f0_2
import app.util.sort.j_2
import app.util.sort.k_2
import app.util.sort.m_2
import ui.nodes.a_2
import y0.c_2

object NodeTraversal {

    @JvmStatic
    suspend fun visitAncestors(
        sourceNode: j_2,
        rectProvider: (() -> g_2?)? = null,
    ) {
        // Returns before any work when sourceNode.q().R1() is false.
        if (!sourceNode.q().R1()) return

        // The mask is computed once, and every bit test below ANDs against it.
        val event = f0_2.a(524288)

        if (!sourceNode.q().R1()) {
            f1.a_2.b("visitAncestors called on an unattached node")
        }

        val child = sourceNode.q()
        var masterNode: l_2.c_2? = null

        // Walk up the node tree to the nearest a_2 node.
        var parent: l_2.c_2? = child.O1()
        var starting: I_2? = k_2.o(sourceNode)
        loop@ while (starting != null) {
            // A level whose H1() bits share none of the mask bits is skipped entirely; only the
            // next level's parent is set.
            if ((starting.s0().k().H1() and event) != 0) {
                while (parent != null) {
                    if ((parent.M1() and event) != 0) {
                        var node: l_2.c_2? = parent
                        var list: c_2<l_2.c_2>? = null
                        while (node != null) {
                            // The first a_2 reached leaves every loop through the labelled break,
                            // so nearer matches win over later ones.
                            if (node is a_2) {
                                masterNode = node
                                break@loop
                            }
                            if ((node.M1() and event) != 0) {
                                if (node is m_2) {
                                    // Collect the matching delegates of a delegating node.
                                    var count = 0
                                    var currentNode: l_2.c_2? = node.m2()
                                    while (currentNode != null) {
                                        if ((currentNode.M1() and event) != 0) {
                                            count++
                                            if (count == 1) {
                                                // A single matching child is followed directly
                                                // without creating the list; from the second match
                                                // on, the held node and each later match are added
                                                // to the list.
                                                node = currentNode
                                            } else {
                                                if (list == null) {
                                                    list = c_2(arrayOfNulls(16), 0)
                                                }
                                                var n = node
                                                if (n != null) {
                                                    list.b(n)
                                                    node = null
                                                }
                                                list.b(currentNode)
                                            }
                                        }
                                        currentNode = currentNode.I1()
                                    }
                                    if (count == 1) {
                                        // With exactly one match, node now points at that child
                                        // and the inner loop examines it next, before the list is
                                        // consulted.
                                        continue
                                    }
                                }
                            }
                            // Otherwise the next node comes from k_2.b(list); when that yields
                            // null the scan of this parent ends.
                            node = k_2.b(list)
                        }
                    }
                    parent = parent.O1()
                }
            }
            starting = starting.z0()
            // The parent scan restarts from the new level's s0().o(), or the loop ends when z0()
            // returned null.
            parent = starting?.s0()?.o()
        }

        if (masterNode == null) return
        val masterNode2 = masterNode as? a_2 ?: return
        val coordinates = k_2.m(sourceNode)
        // The lambda prefers the caller's rectProvider; only when that is absent or returns null
        // does it build a rectangle from the coordinates, and only if their f() is true.
        masterNode2.M(
            coordinates,
            {
                // Fall back to the bounds of the node's own coordinates.
                rectProvider?.invoke()
                    ?: coordinates.takeIf { it.f() }?.let { P0.l_2.c(E1.s_2.d(it.a())) }
            }
        )
    }
}
