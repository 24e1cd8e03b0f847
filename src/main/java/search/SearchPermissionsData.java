/*
 * Immutable value holding four permission flags for search sources, with value-based equality,
 * hashing and a readable string form.
 */
package search;

public final class SearchPermissionsData {
   private final boolean mediaOK;
   private final boolean contactOK;
   private final boolean calendarOK;
   private final boolean fileOK;

   public SearchPermissionsData(boolean mediaOK, boolean contactOK, boolean calendarOK, boolean fileOK) {
      this.mediaOK = mediaOK;
      this.contactOK = contactOK;
      this.calendarOK = calendarOK;
      this.fileOK = fileOK;
   }

   public final boolean getCalendarOK() {
      return this.calendarOK;
   }

   public final boolean getContactOK() {
      return this.contactOK;
   }

   public final boolean getMediaOK() {
      return this.mediaOK;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance returns true at once; otherwise every one of the four flags must match,
      // so equal objects also give equal hash codes below.
      if (this != other) {
         if (!(other instanceof SearchPermissionsData)) {
            return false;
         }

         SearchPermissionsData that = (SearchPermissionsData)other;
         if (this.mediaOK != that.mediaOK) {
            return false;
         }

         if (this.contactOK != that.contactOK) {
            return false;
         }

         if (this.calendarOK != that.calendarOK) {
            return false;
         }

         if (this.fileOK != that.fileOK) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Combines the flags in field order with multiplier 31, where Boolean.hashCode gives 1231
      // for true and 1237 for false. With all four false: 1237*31+1237=39584, *31+1237=1228341,
      // *31+1237=38079808. Because each position has a different weight, swapping two differing
      // flags changes the hash.
      return (((Boolean.hashCode(this.mediaOK) * 31 + Boolean.hashCode(this.contactOK)) * 31 + Boolean.hashCode(this.calendarOK)) * 31)
         + Boolean.hashCode(this.fileOK);
   }

   @Override
   public String toString() {
      // Produces text like SearchPermissionsData(mediaOK=true, contactOK=false, calendarOK=false,
      // fileOK=true).
      StringBuilder sb = new StringBuilder();
      sb.append("SearchPermissionsData(mediaOK=");
      sb.append(this.mediaOK);
      sb.append(", contactOK=");
      sb.append(this.contactOK);
      sb.append(", calendarOK=");
      sb.append(this.calendarOK);
      sb.append(", fileOK=");
      sb.append(this.fileOK);
      sb.append(")");
      return sb.toString();
   }
}
