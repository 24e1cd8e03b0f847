package listener;

/** Told after a text tile has run its action. */
public interface TileListener {
    void onResult();
}
