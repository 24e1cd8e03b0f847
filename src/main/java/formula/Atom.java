/*
 * Abstract formula part whose constructor fixes the Typed type code at 0, with a shared, mutable
 * NA marker string.
 */
package formula;

import java.io.Serializable;

// Package-Class:  formula.Atom
abstract public class Atom extends Typed implements Serializable {
  private static final long serialVersionUID3 = Constants.toSerialUid(3);


  public static String NA = "<NA>"; // package-wide communication string


  // Constructor
  protected Atom() {
    super(0);

    return;
  }
}
