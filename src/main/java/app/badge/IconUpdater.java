/*
 * Applies a finished load result to an icon target: a success result hands its image to onSuccess,
 * an error result hands its image to onError, and any other result type is ignored. The nested
 * factory builds one updater per target and result.
 */
package app.badge;

import app.result.ErrorResult;
import app.result.LoadResult;
import app.result.SuccessResult;

public final class IconUpdater implements AppIconProvider {
    private final IconTarget iconTarget;
    private final LoadResult state;

    public IconUpdater(IconTarget iconTarget, LoadResult state) {
        this.iconTarget = iconTarget;
        this.state = state;
    }

    @Override
    public void apply() {
        LoadResult state = this.state;
        if (state instanceof SuccessResult) {
            iconTarget.onSuccess(((SuccessResult) state).getImage());
        } else if (state instanceof ErrorResult) {
            iconTarget.onError(state.getImage());
        }
    }

    public static final class Factory implements AppIconProvider.Factory {
        @Override
        public AppIconProvider create(IconTarget iconTarget, LoadResult state) {
            return new IconUpdater(iconTarget, state);
        }

        /**
         * All factory instances compare equal and share one class-based hash code, so any two are
         * interchangeable in equality checks and hashed collections.
         */
        @Override
        public boolean equals(Object object) {
            return object instanceof Factory;
        }

        @Override
        public int hashCode() {
            return Factory.class.hashCode();
        }
    }
}
