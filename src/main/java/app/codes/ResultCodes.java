/*
 * Holds two fixed integer codes, assigned once in a static block and read only through static
 * getters.
 */
package app.codes;

public abstract class ResultCodes {
   private static final int LARGE_CODE;
   private static final int SMALL_CODE;

   static {
      LARGE_CODE = 1992;
      SMALL_CODE = 2;
   }

   public static final int getSmallCode() {
      return SMALL_CODE;
   }

   public static final int getLargeCode() {
      return LARGE_CODE;
   }
}
