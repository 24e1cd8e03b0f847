/*
 * Orders lexer tokens by text length, longest first; compare casts both raw arguments to Token.
 */
package formula;

import lexer.Token;

import java.io.Serializable;
import java.util.Comparator;

// Sorts by text length, longest first
class LengthComparator implements Comparator, Serializable {
  private static final long serialUid = Constants.toSerialUid(86);


  public int compareByLength(Token lhs, Token rhs) {
    int leftLength = lhs.text.length();
    int rightLength = rhs.text.length();
    // Right minus left puts longer text first: lengths 5 and 3 give -2.
    int comparison = rightLength - leftLength;

    return comparison;
  }


  @Override // compare()
  public int compare(Object lhs, Object rhs) {
    int comparison = compareByLength((Token) lhs, (Token) rhs);

    return comparison;
  }
}
