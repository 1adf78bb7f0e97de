/*
 * Renders the VerticalLineView from a plan list row into a bitmap and checks, pixel by pixel,
 * where its dashes fall.
 */
package com.cysaNix.cplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes the Canvas really rasterize into the bitmap, so the pixel reads below
 * see what was drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VerticalLineViewTest extends AppTest {

    @Test
    public void thePlanRowDrawsItsLineDownTheLeftEdge() {
        ViewGroup row = (ViewGroup) LayoutInflater.from(app).inflate(R.layout.plan_list_row, null);
        // In plan_list_row the VerticalLineView is the child at index 1.
        VerticalLineView line = (VerticalLineView) row.getChildAt(1);
        line.layout(0, 0, 4, 40);
        Bitmap drawn = Bitmap.createBitmap(4, 40, Bitmap.Config.ARGB_8888);

        line.draw(new Canvas(drawn));

        // dashes of 10, 5, 5 and 5 pixels down column 0, in line_dotted's grey
        for (int y : new int[]{0, 16, 30}) {
            // With intervals 10 on, 5 off, 5 on, 5 off, rows 0-9, 15-19 and 25-34 are drawn. The
            // samples 0, 16 and 30 fall in those dashes, and 11, 21 and 36 in the gaps.
            assertTrue(Color.alpha(drawn.getPixel(0, y)) > 0);
            // A tolerance of 2 absorbs blending at the stroke's edges.
            assertEquals(0x9E, Color.red(drawn.getPixel(0, y)), 2);
            assertEquals(0x9E, Color.blue(drawn.getPixel(0, y)), 2);
            // Column 3 stays fully transparent, so the stroke keeps to the left edge.
            assertEquals(0, drawn.getPixel(3, y));
        }
        for (int y : new int[]{11, 21, 36}) {
            assertEquals(0, drawn.getPixel(0, y));
        }
    }
}
