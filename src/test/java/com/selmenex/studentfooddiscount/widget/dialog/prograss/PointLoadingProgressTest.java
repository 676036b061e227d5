/*
 * Lays out a PointLoadingProgress twice at different sizes and checks that two animations run
 * afterwards. The count is a difference from AnimationHandler's count taken before construction,
 * so animations started elsewhere in the process don't count.
 */
package com.selmenex.studentfooddiscount.widget.dialog.prograss;

import android.animation.AnimationHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PointLoadingProgressTest {

    @Test
    public void aSecondSizeChangeKeepsOnePulseAndOneTurnRunning() {
        int before = AnimationHandler.getAnimationCount();
        PointLoadingProgress progress = new PointLoadingProgress(RuntimeEnvironment.getApplication());
        progress.layout(0, 0, 100, 100);
        progress.layout(0, 0, 200, 200);
        int running = AnimationHandler.getAnimationCount() - before;
        // Stops the animations before asserting, so they are stopped whether the assertion passes
        // or fails.
        progress.stopAnimation();
        assertEquals(2, running);
    }
}
