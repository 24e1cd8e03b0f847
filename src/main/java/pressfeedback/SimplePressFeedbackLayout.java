package pressfeedback;

import android.content.Context;

/**
 * Press feedback layout with the default size.
 */

public final class SimplePressFeedbackLayout extends PressFeedbackLayout {
   
   public SimplePressFeedbackLayout(Context context) {
      // Size comes from ControlCenterUtils column width, with the default press color.
      super(context);
   }
}
