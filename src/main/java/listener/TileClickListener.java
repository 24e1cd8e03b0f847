package listener;

import ui.drawable.ControlTile;

/** Told when a control tile in the editor grid is clicked. */
public interface TileClickListener {
    void onLayoutClick(ControlTile tile);
}
