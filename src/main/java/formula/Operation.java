/*
 * Unpacks a list of four or five operands into fields, with links to four evaluators and three
 * scores that start as NaN.
 */
package formula;

import java.io.Serializable;
import java.util.List;

// An operation built from four or five operands
class Operation implements Serializable {
  private static final long serialUid = Constants.toSerialUid(81);


  // Attributes
  ExpressionEvaluator prev;
  ExpressionEvaluator next;
  ExpressionEvaluator head;
  ExpressionEvaluator tail;


  // Operands
  Operand first;
  Operand second;
  Operand third;
  Operand fourth;
  Operand fifth;
  boolean hasFifth;


  // Scores
  double scoreA;
  double scoreB;
  double scoreC;


  // Constructor
  Operation(List operands) {

    // Properties
    first = (Operand) operands.get(0);
    second = (Operand) operands.get(1);
    third = (Operand) operands.get(2);
    fourth = (Operand) operands.get(3);
    fifth = null; // base condition
    hasFifth = false; // base condition
    // Only a list of exactly five fills the fifth operand; a longer list keeps four, and fewer
    // than four throws from get.
    if (operands.size() == 5) {
      fifth = (Operand) operands.get(4);
      hasFifth = true;
    }

    // Shared
    scoreA = Double.NaN;
    scoreB = Double.NaN;
    scoreC = Double.NaN;

    return;
  }
}
