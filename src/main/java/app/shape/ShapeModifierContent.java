package app.shape;

import model.ShapeData;

/**
 * A content that takes a shape's data and returns the altered shape data.
 */
public interface ShapeModifierContent extends Content {
    ShapeData modifyShape(ShapeData shapeData);
}
