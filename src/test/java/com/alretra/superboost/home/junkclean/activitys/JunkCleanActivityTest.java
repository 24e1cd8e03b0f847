/*
 * Starts the junk-clean screen with extras that mark it as already cleaned, then checks the size
 * it shows, the number of suggestion cards and the screen the first card opens.
 */
package com.alretra.superboost.home.junkclean.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alretra.dortanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testenv.TouchKt;

/** The junk-clean result (already cleaned) with its suggestion cards opening the other features. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theResultShowsTheSizeAndACardOpensPhoneBoost() {
        // These three string extras are the screen's inputs; the "Value" text is what the test
        // expects back in boost_status.
        Intent intent = new Intent(app, JunkCleanActivity.class)
                .putExtra("From Notification", "No").putExtra("Done", "Already Cleaned").putExtra("Value", "12 MB");
        JunkCleanActivity screen = Robolectric.buildActivity(JunkCleanActivity.class, intent).setup().get();
        // Idling the main looper runs the posted work, so the status text and the card adapter are
        // filled before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12 MB", ((TextView) screen.findViewById(R.id.boost_status)).getText().toString());

        RecyclerView cards = screen.findViewById(R.id.rvResult);
        assertEquals(3, cards.getAdapter().getItemCount());
        // Index 3 picks the fourth child of the first card's row, the view the test expects to
        // react to a tap.
        TouchKt.tapThroughWindow(((ViewGroup) cards.getChildAt(0)).getChildAt(3));
        // getNextStartedActivity takes the oldest recorded start off the queue, which here is the
        // one the tap caused.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.alretra.superboost.home.phoneboost.activity.BoostActivity", next.getComponent().getClassName());
    }
}
