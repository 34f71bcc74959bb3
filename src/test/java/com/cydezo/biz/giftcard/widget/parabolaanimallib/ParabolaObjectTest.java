/*
 * Runs one bouncing coin through a ParabolaContainer frame by frame, drawing onto an in-memory
 * canvas. It checks that the end callback fires on the fifth draw, and that the callback can
 * remove the coin from the container while it is being drawn.
 */
package com.cydezo.biz.giftcard.widget.parabolaanimallib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParabolaObjectTest {

    @Test
    public void coinFallsUnderGravityBouncesAtTheBottomAndReportsTheEnd() {
        ParabolaContainer container = new ParabolaContainer();
        ParabolaObject coin = new ParabolaObject();
        AtomicInteger ends = new AtomicInteger();
        // The coin starts at (0, 10) with no vertical speed and a bottom bound of 20; its callback
        // counts ends and removes the coin.
        coin.with(new BitmapDrawer(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
                .parabolic()
                .position(0, 10)
                .bounce(true)
                .bottomY(20)
                .initialVelocityY(0)
                .endCallback(() -> {
                    ends.incrementAndGet();
                    container.removeObject(coin);
                })
                .end();
        container.addObject(coin);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

        // Gravity 2 per frame along x gives 2, 6, 12, 20 (on the bound), then 30 passes it.
        for (int frame = 0; frame < 4; frame++) {
            container.draw(canvas);
        }
        assertEquals(0, ends.get());
        // The fifth draw takes it past the bound: the callback runs once and leaves the container
        // empty.
        container.draw(canvas);
        assertEquals(1, ends.get());
        assertTrue(container.isEmpty());
    }
}
