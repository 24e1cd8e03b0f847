/*
 * Orders lexer tokens by their text through String.compareTo, for use as a raw Comparator.
 */
package formula;

import lexer.Token;

import java.io.Serializable;
import java.util.Comparator;

// Sorts lexicographically by text
class NameComparator implements Comparator, Serializable {
  private static final long serialUid = Constants.toSerialUid(85);


  public int compareByName(Token lhs, Token rhs) {
    String leftName = lhs.text;
    String rightName = rhs.text;
    // The order is case-sensitive by character code, so "Z" sorts before "a".
    int comparison = leftName.compareTo(rightName);

    return comparison;
  }


  @Override
  public int compare(Object lhs, Object rhs) {
    int comparison = compareByName((Token) lhs, (Token) rhs);

    return comparison;
  }
}
