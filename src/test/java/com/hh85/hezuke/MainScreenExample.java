/*
 * Renders MainActivity against the seeded backend once its carousel has a loaded image. It walks
 * the view tree to print every visible text, or the hint in parentheses when the text is empty,
 * and saves the decor view as a PNG under target.
 */
package com.hh85.hezuke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hh85.hezuke.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start (README): MainActivity against the backend stand-in; prints its texts, saves target/main-screen.png. */
public class MainScreenExample extends AppTestCase {

    private static void printTexts(View view) {
        // A view counts only if it is shown and part of it is on screen. Children are walked
        // whether or not the parent printed.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            System.out.println(text.length() > 0 ? text.getText() : "(" + text.getHint() + ")");
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void showMainScreen() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ViewGroup pager = (ViewGroup) activity.findViewById(R.id.side_view);
        // Waits for the first page's drawable, so the picture holds a loaded photo rather than an
        // empty slot.
        waitFor(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap matches the decor view's laid-out size, so drawing onto it captures the whole
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/main-screen.png"));
    }
}
