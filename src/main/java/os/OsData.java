/*
 * Immutable value holding an operating system's release string, code name and rooted flag, exposed
 * through the SessionMetadata.OsInfo getters. Both strings are required at construction, so every
 * later getter, equals and hashCode can use them without null checks. Equality is by value against
 * any OsInfo, not only against other OsData objects.
 */
package os;

final class OsData extends SessionMetadata.OsInfo {
    private final String osRelease;
    private final String osCodeName;
    private final boolean rooted;

    /**
     * Checks osRelease first, then osCodeName; a null in either throws NullPointerException naming
     * that field.
     */
    OsData(String osRelease, String osCodeName, boolean isRooted) {
        if (osRelease == null) {
            throw new NullPointerException("Null osRelease");
        } else {
            this.osRelease = osRelease;
            if (osCodeName == null) {
                throw new NullPointerException("Null osCodeName");
            } else {
                this.osCodeName = osCodeName;
                this.rooted = isRooted;
            }
        }
    }

    @Override
    public boolean isRooted() {
        return this.rooted;
    }

    @Override
    public String getOsCodeName() {
        return this.osCodeName;
    }

    @Override
    public String getOsRelease() {
        return this.osRelease;
    }

    @Override
    public String toString() {
        return "OsData{osRelease=" + this.osRelease + ", osCodeName=" + this.osCodeName + ", isRooted=" + this.rooted + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof SessionMetadata.OsInfo) {
            SessionMetadata.OsInfo other = (SessionMetadata.OsInfo) o;
            // Reads the other side through its getters, so an OsInfo of another class with the
            // same three values counts as equal.
            return this.osRelease.equals(other.getOsRelease()) && this.osCodeName.equals(other.getOsCodeName()) && this.rooted == other.isRooted();
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Mixes each field's hash with the constant in turn; the flag adds 1231 or 1237, as
        // Boolean.hashCode does, which keeps it consistent with equals.
        return ((this.osRelease.hashCode() ^ 1000003) * 1000003 ^ this.osCodeName.hashCode()) * 1000003 ^ (this.rooted ? 1231 : 1237);
    }
}
