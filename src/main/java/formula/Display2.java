package formula;

// Package-visible, package-internal, restricted class
abstract class Display2 {


  // Constants
  static final String NEWLINE = System.lineSeparator();
  /**
   * Starts with a line break and uses the platform line separator.
   */
  static final String ELLIPSES = NEWLINE + "    ..." + NEWLINE + "    ...";

}
