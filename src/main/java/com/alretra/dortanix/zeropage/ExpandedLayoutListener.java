/*
 * Single-method callback interface; implementers receive onExpanded with no arguments.
 */
package com.alretra.dortanix.zeropage;

public interface ExpandedLayoutListener {
  void onExpanded();
}
