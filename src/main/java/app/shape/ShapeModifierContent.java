/*
 * Content that takes shape data and returns a modified version of it.
 */
package app.shape;

import com.airbnb.lottie.animation.content.Content;
import com.airbnb.lottie.model.content.ShapeData;

public interface ShapeModifierContent extends Content {
    ShapeData modifyShape(ShapeData shapeData);
}
