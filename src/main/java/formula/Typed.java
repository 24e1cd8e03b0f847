package formula;

import java.io.Serializable;

// Base of the formula parts; holds a fixed type code
public abstract class Typed implements Serializable {
  private static final long serialUid = Constants.toSerialUid(1);


  // Attributes
  private final int type;

  // Constructor
  public Typed(int intNatureTypeCode) {
    // The code is final and fixed for the object's lifetime; subclasses choose it in super.
    this.type = intNatureTypeCode;
  }


  // Workers
  public int getType() {
    return this.type;
  }
}
