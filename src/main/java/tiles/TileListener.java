package tiles;

import app.controlcenter.model.ControlItem;

/** The panel's requests to its controller: close, or close and open a tile's target. */
public interface TileListener {
    void onClose();

    void onItemClick(ControlItem controlItem);
}
