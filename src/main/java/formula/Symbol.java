package formula;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Package-Class:  formula.Symbol
public class Symbol extends Typed implements Serializable {
  private static final long serialVersionUID2 = Constants.toSerialUid(5);


  public static String NA = "<NA>"; // package-wide communication string


  // Attributes
  // Shared
  private String name = "";
  /**
   * Stays NaN when the name is rejected, because aValue is stored only after the name passes;
   * setValue overwrites it either way.
   */
  private double value = Double.NaN; // current or default start value
  private String description = "";

  // Registered evaluators
  private List observers = null;

  // Flag of formation
  private boolean valid = false; // default is false
  /**
   * Holds the ok message after success, else the reason the name was rejected.
   */
  private String error = "";


  /**
   * Sole Constructor
   * 
   * @param name   [in] String name of the symbol
   * @param aValue [in] double initial value
   */
  public Symbol(String name, double aValue) {
    // Every Symbol reports type code 104 from getType, even when construction fails.
    super(104);

    // Initialize locals
    observers = new ArrayList();

    // Validate input value
    if (name == null) {
      // Won't compare or trim a null string
      markInvalid(WorkQuery.messages.nullSymbol);
      // Observers are already created, so addObserver still works on an invalid Symbol; name stays
      // "" and value NaN.
      return; // <----------------- early return code
    }

    // Normalize symbol string
    String symbol = name.trim(); // (name cannot stay null)

    // Validate symbol syntax
    if (! TextMatcher.matches(symbol,
        "((([a-zA-Z_])+([a-zA-Z0-9_])*|(\u03b1|\u03b2|\u03b3|\u03b4|\u03b5|\u03b6|\u03b7|\u03b8|\u03b9|\u03ba|\u03bb|\u03bc|\u03bd|\u03be|\u03bf|\u03c0|\u03c1|\u03c2|\u03c3|\u03c4|\u03c5|\u03c6|\u03c7|\u03c8|\u03c9|\u0391|\u0392|\u0393|\u0394|\u0395|\u0396|\u0397|\u0398|\u0399|\u039a|\u039b|\u039c|\u039d|\u039e|\u039f|\u03a0|\u03a1|\u03a3|\u03a4|\u03a5|\u03a6|\u03a7|\u03a8|\u03a9|\u2211|\u220f|\u213f|\u2206|\u2207|\u222b|\u213c|\u2107|\u2147|\u212f|\u2202))|\\[(([a-zA-Z_])+([a-zA-Z0-9_])*|(\u03b1|\u03b2|\u03b3|\u03b4|\u03b5|\u03b6|\u03b7|\u03b8|\u03b9|\u03ba|\u03bb|\u03bc|\u03bd|\u03be|\u03bf|\u03c0|\u03c1|\u03c2|\u03c3|\u03c4|\u03c5|\u03c6|\u03c7|\u03c8|\u03c9|\u0391|\u0392|\u0393|\u0394|\u0395|\u0396|\u0397|\u0398|\u0399|\u039a|\u039b|\u039c|\u039d|\u039e|\u039f|\u03a0|\u03a1|\u03a3|\u03a4|\u03a5|\u03a6|\u03a7|\u03a8|\u03a9|\u2211|\u220f|\u213f|\u2206|\u2207|\u222b|\u213c|\u2107|\u2147|\u212f|\u2202))\\])")) {
      // Initialization failed, prevent access to class data
      markInvalid(describeInvalid(symbol));
      // Rejected names leave the defaults in place; only the error message carries the trimmed
      // text.
      return; // <----------------- early return code
    }

    // The stored name is the trimmed one, so " x " is kept as "x".
    this.name = symbol;
    this.value = aValue;
    markValid();
  }


  // Create the error messaging for invalid formulations
  private static String describeInvalid(String symbol) {
    String details = WorkQuery.formatMessage(symbol, WorkQuery.messages.invalidSymbol, "'x', 'x_y', 'x1', 'x_1', 'abc', [abc], ...");
    return details;
  }


  // Mark formation has succeeded
  private void markValid() {
    valid = true;
    error = WorkQuery.messages.ok;
    return;
  }


  // Mark formation has failed
  private void markInvalid(String message) {
    valid = false;
    error = message;
    return;
  }


  // Register a new observer
  void addObserver(ExpressionEvaluator anySubscriber) {
    if (anySubscriber == null) return; // won't register null observers

    // Duplicates are found with equals, so one subscriber is held once however often it registers.
    if (! observers.contains(anySubscriber)) {
      // Subscriber is not already registered
      observers.add(anySubscriber);
    }

    return;
  }


  public String getName() {
    return name;
  }


  public double getValue() {
    return value;
  }


  public String getDescription() {
    return description;
  }


  public void setValue(double rhs) {
    value = rhs;
    return;
  }
}
