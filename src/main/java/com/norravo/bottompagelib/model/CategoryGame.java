/*
 * Holds one game category as a mutable record whose fields Gson fills from the JSON keys named in
 * the annotations. The five-argument constructor sets every field, and the other two constructors
 * reach it: the mask constructor substitutes defaults first, and the no-argument one goes through
 * the mask constructor. Defaults are zero for id and count and null for the strings.
 */
package com.norravo.bottompagelib.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CategoryGame {
    @SerializedName("count")
    private int count;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private int id;
    @SerializedName("image")
    private String image;
    @SerializedName("name")
    private String name;

    public CategoryGame() {
        // 31 is binary 11111, which picks the default for all five parameters, so the values
        // passed alongside it are ignored.
        this(0, null, null, null, 0, 31, null);
    }

    public CategoryGame(int id, String name, String description, String image, int count) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.image = image;
        this.count = count;
    }

    // Default-arguments constructor: each set bit in mask selects the default for that parameter.
    public CategoryGame(int id, String name, String description, String image, int count, int mask, DefaultConstructorMarker marker) {
        // For example, mask 6 (bits 2 and 4) keeps id, image and count but sets name and
        // description to null; the marker argument is never read.
        this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : description, (mask & 8) != 0 ? null : image, (mask & 16) != 0 ? 0 : count);
    }

    public final int getCount() {
        return this.count;
    }

    public final String getDescription() {
        return this.description;
    }

    public final int getId() {
        return this.id;
    }

    public final String getImage() {
        return this.image;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
