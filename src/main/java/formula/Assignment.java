package formula;

import java.io.Serializable;
import java.util.List;

// Splits an assignment of the form "key = formula" into its key, value and the key's terms
class Assignment implements Serializable {
  private static final long serialUid = Constants.toSerialUid(88);


  // Attributes
  private final boolean wellFormed = true;
  int position = 0;
  boolean failed = false;
  String key;
  String value;
  List terms;


  // Constructor
  Assignment(String handle) {
    // Find the first '=' in the handle
    int charPredicateNotChar = 61; // '='
    boolean charFound = false;
    // Stays -1 when the handle has no '='; position then ends at the handle's length.
    int first = -1; // becomes 0 once the '=' is found
    // Promotes format of "keyWithSpaces = formulaWithSpaces"
    while (position < handle.length() && ! charFound) {
      // The length test runs before the body, so an empty handle is not read.
      if (handle.charAt(position) == charPredicateNotChar) {
        charFound = true;
        first = 0;
      } else {
        position++; // Advance the parser
      }
    }

    // The '=' must neither start the handle nor be one of its last two characters
    if (first == 0 && position > 0 && position <= handle.length() - 2) {
      // Identify the assignment key and value.

      key = handle.substring(0, position).trim();
      // Only the first '=' splits, so "a=b=c" gives key "a" and value "b=c"; "a=b" passes the
      // bounds (1 <= 3 - 2), "a=" does not.
      value = handle.substring(position + 1).trim();

      // Collect the terms of the key

      ExpressionEvaluator valueAffixedAssignment = new ExpressionEvaluator(key, true);
      // The terms come from the key, not from the value.
      valueAffixedAssignment.parse();
      terms = valueAffixedAssignment.getTerms();
    } else {
      // '=' missing or at an invalid location

      // Replace members that should have defaults
      failed = true;
      key = "";
      value = "";
      terms = null;
      // Together with failed, -1 marks the failure; otherwise position is the index of the '='.
      position = -1; // signals invalid
    }

    return;
  }
}
