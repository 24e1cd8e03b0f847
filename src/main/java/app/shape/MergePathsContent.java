/*
 * Holds the count, amount and offset animations of a trim-path model and passes their changes on.
 * The constructor registers each animation with the owning layer and subscribes to it. Any frame
 * change therefore reaches onValueChanged, which forwards the event to every listener added
 * through addListener. Path contents such as PathShapeContent read the mode and subscribe from
 * their own setContents, so those calls come after construction.
 */
package app.shape;

import model.ShapeTrimPath;
import layer.BaseLayer;
import keyframe.KeyframeAnimation;

import java.util.ArrayList;
import java.util.List;

public class MergePathsContent implements Content, KeyframeAnimation.AnimationListener {
    private final KeyframeAnimation amountAnimation;
    private final KeyframeAnimation countAnimation;
    private final boolean hidden;
    private final ShapeTrimPath.Type mode;
    private final String name;
    private final KeyframeAnimation offsetAnimation;
    /**
     * Raw list filled only by addListener, with no duplicate check, so a listener added twice is
     * notified twice per change.
     */
    private final List listeners = new ArrayList();

    public MergePathsContent(BaseLayer baseLayer, ShapeTrimPath shapeTrimPath) {
        this.name = shapeTrimPath.getName();
        this.hidden = shapeTrimPath.isHidden();
        this.mode = shapeTrimPath.getType();
        KeyframeAnimation count = shapeTrimPath.getCount().createAnimation();
        this.countAnimation = count;
        KeyframeAnimation amount = shapeTrimPath.getAmount().createAnimation();
        this.amountAnimation = amount;
        KeyframeAnimation offset = shapeTrimPath.getOffset().createAnimation();
        this.offsetAnimation = offset;
        // Registering with the layer lets the layer drive these animations' progress. The update
        // listeners below then turn each progress step into onValueChanged.
        baseLayer.addAnimation(count);
        baseLayer.addAnimation(amount);
        baseLayer.addAnimation(offset);
        count.addUpdateListener(this);
        amount.addUpdateListener(this);
        offset.addUpdateListener(this);
    }

    @Override
    public void onValueChanged() {
        // The index loop rereads size on every pass, so a listener appended during notification is
        // also called in the same round.
        for (int i = 0; i < this.listeners.size(); i++) {
            ((KeyframeAnimation.AnimationListener) this.listeners.get(i)).onValueChanged();
        }
    }

    void addListener(KeyframeAnimation.AnimationListener animationListener) {
        this.listeners.add(animationListener);
    }

    public KeyframeAnimation getAmountAnimation() {
        return this.amountAnimation;
    }

    public KeyframeAnimation getOffsetAnimation() {
        return this.offsetAnimation;
    }

    public KeyframeAnimation getCountAnimation() {
        return this.countAnimation;
    }

    ShapeTrimPath.Type getMode() {
        return this.mode;
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * Does nothing: this content takes no input from its neighbours, and the link runs the other
     * way, from PathShapeContent.setContents.
     */
    @Override
    public void setContents(List contentsBefore, List contentsAfter) {
    }
}
