/*
 * Enum of three effect categories, each pairing a label string resource with a fixed, ordered list
 * of EffectOption values. The list comes from buildItems through a Kotlin Lazy made for each
 * constant. It is therefore built on the first getItems call for that constant, and later calls
 * return the same list.
 */
package app.effects;

import com.norravo.ralvetra.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EffectCategory {
    FOREGROUND(R.string.H0),
    BACKGROUND(R.string.B),
    FX(R.string.J0);

    private final int labelRes;
    private final Lazy itemsLazy;

    public static EnumEntries getEntries() {
        return entries;
    }

    /**
     * Returns four options for FOREGROUND, six for BACKGROUND and four for FX, in the order they
     * are listed. A constant added to the enum without a matching case reaches the default branch
     * and throws NoWhenBranchMatchedException.
     */
    private static final List buildItems(EffectCategory category) {
        switch (category) {
            case FOREGROUND:
                return CollectionsKt.q(new EffectOption[]{EffectOption.Design, EffectOption.Move, EffectOption.Fill, EffectOption.LongShadow});
            case BACKGROUND:
                return CollectionsKt.q(new EffectOption[]{EffectOption.Shape, EffectOption.Resize, EffectOption.BackgroundFill, EffectOption.Stroke, EffectOption.Shadow, EffectOption.BACKGROUND_INNER_SHADOW});
            case FX:
                return CollectionsKt.q(new EffectOption[]{EffectOption.GLOSSY_LIGHT, EffectOption.PERSPECTIVE, EffectOption.AMBIENT, EffectOption.OVERLAY});
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private EffectCategory(int labelRes) {
        this.labelRes = labelRes;
        // The constant is copied to a local so the lambda captures it. Nothing runs here beyond
        // creating the Lazy.
        EffectCategory effectCategory = this;
        this.itemsLazy = LazyKt.lazy(() -> buildItems(effectCategory));
    }

    public final List getItems() {
        return (List) this.itemsLazy.getValue();
    }

    public final int getLabelRes() {
        return this.labelRes;
    }

    /**
     * Created from values() during class initialization, after all three constants exist, and
     * returned as is by getEntries.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
