/*
 * Abstract CalculatorMode whose constructor passes null, false and null to the superclass, with a
 * shared, mutable NA marker string.
 */
package formula;

import java.io.Serializable;

// Package-Class:  formula.Placeholder
abstract public class Placeholder extends CalculatorMode implements Serializable {
  private static final long serialUid = Constants.toSerialUid(4);


  public static String NA = "<NA>"; // package-wide communication string


  // Constructor
  protected Placeholder() {
    super(null, false, null);

    return;
  }
}
