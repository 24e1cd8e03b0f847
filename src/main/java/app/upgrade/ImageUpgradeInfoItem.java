/*
 * Holds an upgrade entry made of a schema version and three integer resource ids for an image, a
 * title and a description. The values go to the UpgradeInfoItem constructor with a null last
 * argument and are also kept here, where the getters, value equality, hashing and toString read
 * them.
 */
package app.upgrade;

public final class ImageUpgradeInfoItem extends UpgradeInfoItem {
    private final int schemaVersion;
    private final int imageRes;
    private final int titleRes;
    private final int descriptionRes;

    public ImageUpgradeInfoItem(int schemaVersion, int imageRes, int titleRes, int descriptionRes) {
        // The superclass receives the same four values plus null as its fifth argument; this
        // class's accessors and equality use the local copies.
        super(schemaVersion, imageRes, titleRes, descriptionRes, null);
        this.schemaVersion = schemaVersion;
        this.imageRes = imageRes;
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    @Override
    public int getKind() {
        // Every instance reports kind 0.
        return 0;
    }

    @Override
    public int getSchemaVersion() {
        return this.schemaVersion;
    }

    public int getDescriptionRes() {
        return this.descriptionRes;
    }

    public int getImageRes() {
        return this.imageRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageUpgradeInfoItem)) {
            return false;
        }
        ImageUpgradeInfoItem imageUpgradeInfoItem = (ImageUpgradeInfoItem) obj;
        // The class is final, so the instanceof test accepts only this exact class; equality
        // requires all four integers to match.
        if (this.schemaVersion != imageUpgradeInfoItem.schemaVersion || this.imageRes != imageUpgradeInfoItem.imageRes || this.titleRes != imageUpgradeInfoItem.titleRes || this.descriptionRes != imageUpgradeInfoItem.descriptionRes) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with multiplier 31. For 1, 2, 3 and 4 this gives
        // ((1*31+2)*31+3)*31+4 = 31810. Equal objects share all four fields, so they always hash
        // alike.
        return (((((Integer.hashCode(this.schemaVersion) * 31) + Integer.hashCode(this.imageRes)) * 31) + Integer.hashCode(this.titleRes)) * 31) + Integer.hashCode(this.descriptionRes);
    }

    @Override
    public String toString() {
        return "ImageUpgradeInfoItem(schemaVersion=" + this.schemaVersion + ", imageRes=" + this.imageRes + ", titleRes=" + this.titleRes + ", descriptionRes=" + this.descriptionRes + ")";
    }
}
