/*
 * Models the rows of a home list as two kinds: Game rows, filled by Gson from server JSON, and
 * Heading rows. Each item carries an itemId fixed at construction; a game passes its own id, and a
 * heading uses -1. Game equality compares id, name, both thumbnails and category, while its hash
 * uses only id, so equal games always hash alike. Games built by the no-argument constructor get
 * itemId 0, and later setId calls leave itemId unchanged.
 */
package com.norravo.bottompagelib.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class HomeItem {
    /**
     * Set once in the private constructor; the subclasses reach it through the public constructors
     * that take a DefaultConstructorMarker.
     */
    private final int itemId;

    public static final class Game extends HomeItem {
        @SerializedName("big_title")
        private String bigTitle;
        @SerializedName("categories")
        private String category;
        @SerializedName("url_game")
        private String gameUrl;
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("played")
        private String played;
        @SerializedName("thumbnail_square")
        private String thumbnailSquareUrl;
        @SerializedName("thumbnail")
        private String thumbnailUrl;

        public Game() {
            // 255 sets all eight mask bits, so every field takes its default: id 0 and null
            // strings, which also makes itemId 0.
            this(0, null, null, null, null, null, null, null, 255, null);
        }

        public Game(int id, String name, String thumbnailUrl, String thumbnailSquareUrl, String played, String gameUrl, String bigTitle, String category) {
            // itemId copies the id only as it is passed here; setId later changes id alone.
            super(id, null);
            this.id = id;
            this.name = name;
            this.thumbnailUrl = thumbnailUrl;
            this.thumbnailSquareUrl = thumbnailSquareUrl;
            this.played = played;
            this.gameUrl = gameUrl;
            this.bigTitle = bigTitle;
            this.category = category;
        }

        // Default-arguments constructor: each set bit in mask selects the default for that parameter.
        public Game(int id, String name, String thumbnailUrl, String thumbnailSquareUrl, String played, String gameUrl, String bigTitle, String category, int mask, DefaultConstructorMarker marker) {
            // For example, mask 130 (bits 2 and 128) nulls name and category and keeps the rest.
            this((mask & 1) != 0 ? 0 : id, (mask & 2) != 0 ? null : name, (mask & 4) != 0 ? null : thumbnailUrl, (mask & 8) != 0 ? null : thumbnailSquareUrl, (mask & 16) != 0 ? null : played, (mask & 32) != 0 ? null : gameUrl, (mask & 64) != 0 ? null : bigTitle, (mask & 128) != 0 ? null : category);
        }

        @Override
        public boolean equals(Object obj) {
            boolean isGame = obj instanceof Game;
            if (isGame) {
                int id = this.id;
                Game game = (Game) obj;
                // played, gameUrl and bigTitle are left out of the comparison, so two games that
                // differ only there count as equal; a null argument fails instanceof and gives
                // false.
                if (id == game.id && Intrinsics.areEqual(this.name, game.name) && Intrinsics.areEqual(this.thumbnailUrl, game.thumbnailUrl) && Intrinsics.areEqual(this.thumbnailSquareUrl, game.thumbnailSquareUrl) && Intrinsics.areEqual(this.category, game.category)) {
                    return true;
                }
            }
            return false;
        }

        public final String getBigTitle() {
            return this.bigTitle;
        }

        public final String getCategory() {
            return this.category;
        }

        public final String getGameUrl() {
            return this.gameUrl;
        }

        public final int getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getPlayed() {
            return this.played;
        }

        public final String getThumbnailSquareUrl() {
            return this.thumbnailSquareUrl;
        }

        public final String getThumbnailUrl() {
            return this.thumbnailUrl;
        }

        @Override
        public int hashCode() {
            // Hashing on id alone agrees with equals because equal games share an id; changing id
            // while the game sits in a hash-based collection leaves it filed under its old hash.
            return this.id;
        }

        public final void setBigTitle(String bigTitle) {
            this.bigTitle = bigTitle;
        }

        public final void setCategory(String category) {
            this.category = category;
        }

        public final void setGameUrl(String gameUrl) {
            this.gameUrl = gameUrl;
        }

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setPlayed(String played) {
            this.played = played;
        }

        public final void setThumbnailSquareUrl(String thumbnailSquareUrl) {
            this.thumbnailSquareUrl = thumbnailSquareUrl;
        }

        public final void setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }
    }

    public static final class Heading extends HomeItem {
        public Heading() {
            // Headings have no id of their own and all share itemId -1.
            super(-1, null);
        }
    }

    private HomeItem(int itemId) {
        this.itemId = itemId;
    }

    // Default-arguments constructor: bit 1 of mask selects the default item id of -1.
    public HomeItem(int itemId, int mask, DefaultConstructorMarker marker) {
        // Bit 1 picks -1, the same value Heading passes directly; the trailing null only selects
        // the two-argument constructor below.
        this((mask & 1) != 0 ? -1 : itemId, null);
    }

    /**
     * Entry point both subclasses use; the marker only makes the signature distinct and is never
     * read.
     */
    public HomeItem(int itemId, DefaultConstructorMarker marker) {
        this(itemId);
    }

    public final int getItemId() {
        return this.itemId;
    }
}
