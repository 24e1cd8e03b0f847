/*
 * Gson target for one page of games: the game entries, a status flag, the total count and the next
 * page number, each mapped from the JSON key in its annotation. The setters let callers build or
 * adjust a page by hand.
 */
package com.norravo.bottompagelib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class GameResponse {
    /**
     * Gson leaves this null when the reply has no data key, so readers must allow for a null list.
     */
    @SerializedName("data")
    private List<HomeItem.Game> data;
    @SerializedName("next_page")
    private int nextPage;
    @SerializedName("status")
    private boolean status;
    @SerializedName("total")
    private int total;

    public final List<HomeItem.Game> getData() {
        return this.data;
    }

    public final int getNextPage() {
        return this.nextPage;
    }

    public final boolean getStatus() {
        return this.status;
    }

    public final int getTotal() {
        return this.total;
    }

    public final void setData(List<HomeItem.Game> data) {
        this.data = data;
    }

    public final void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public final void setStatus(boolean status) {
        this.status = status;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
