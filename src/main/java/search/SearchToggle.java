/*
 * Immutable value of four on/off switches for search sources (gallery, contact, calendar and
 * file), compared, hashed and printed by value.
 */
package search;

public final class SearchToggle {
   private final boolean gallery;
   private final boolean contact;
   private final boolean calendar;
   private final boolean file;

   public SearchToggle(boolean gallery, boolean contact, boolean calendar, boolean file) {
      this.gallery = gallery;
      this.contact = contact;
      this.calendar = calendar;
      this.file = file;
   }

   public final boolean getCalendar() {
      return this.calendar;
   }

   public final boolean getContact() {
      return this.contact;
   }

   public final boolean getGallery() {
      return this.gallery;
   }

   @Override
   public boolean equals(Object other) {
      // The same instance returns true at once; otherwise all four switches must match, which
      // keeps equality consistent with hashCode.
      if (this != other) {
         if (!(other instanceof SearchToggle)) {
            return false;
         }

         SearchToggle that = (SearchToggle)other;
         if (this.gallery != that.gallery) {
            return false;
         }

         if (this.contact != that.contact) {
            return false;
         }

         if (this.calendar != that.calendar) {
            return false;
         }

         if (this.file != that.file) {
            return false;
         }
      }

      return true;
   }

   @Override
   public int hashCode() {
      // Folds the switches in field order with multiplier 31 (true gives 1231, false gives 1237).
      // With only gallery on: 1231*31+1237=39398, *31+1237=1222575, *31+1237=37901062.
      return (((Boolean.hashCode(this.gallery) * 31 + Boolean.hashCode(this.contact)) * 31 + Boolean.hashCode(this.calendar)) * 31)
         + Boolean.hashCode(this.file);
   }

   @Override
   public String toString() {
      // Produces text like SearchToggle(gallery=true, contact=false, calendar=true, file=false).
      StringBuilder sb = new StringBuilder();
      sb.append("SearchToggle(gallery=");
      sb.append(this.gallery);
      sb.append(", contact=");
      sb.append(this.contact);
      sb.append(", calendar=");
      sb.append(this.calendar);
      sb.append(", file=");
      sb.append(this.file);
      sb.append(")");
      return sb.toString();
   }
}
