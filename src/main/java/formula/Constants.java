package formula;

abstract public class Constants {


  // Serial id derived from a per-class header number
  public static long toSerialUid(int headerNumber) {
    // Header number 5 gives 6010005; header numbers must differ for ids to differ.
    return 6010000L + headerNumber;
  }


}
