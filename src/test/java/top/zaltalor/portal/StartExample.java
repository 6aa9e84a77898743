/*
 * Visits every bottom tab of the running app once, printing the texts visible on each tab and
 * saving a PNG of the window under target/screens. After startApp, each tab is clicked, the UI
 * gets a fixed stretch of real time, the texts are gathered by a recursive walk of the view tree
 * and the decor view is drawn into a bitmap. Native graphics mode makes Robolectric draw real
 * pixels, so the images are not blank.
 */
package top.zaltalor.portal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.zaltalor.makedecision.R;

/**
 * The README's start: runs the app from its launcher against the stand-in server, agrees to the
 * first-launch dialog, visits each tab, prints its visible texts and writes target/screens/<tab>.png.
 * Not run by the default test run (its name doesn't end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTestBase {
    @Test
    public void start() throws IOException {
        MainActivity main = startApp();
        File dir = new File("target/screens");
        dir.mkdirs();
        // tabs and names are parallel arrays: names[i] labels tabs[i] in the output and in the
        // file name.
        int[] tabs = {R.id.tab_home, R.id.tab_found, R.id.tab_makedecision, R.id.tab_log, R.id.tab_my};
        String[] names = {"home", "found", "makedecision", "log", "my"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitAWhile();
            View decor = main.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collect(decor, texts);
            System.out.println("== " + names[i] + ":" + texts);
            // The bitmap matches the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            try (FileOutputStream out = new FileOutputStream(new File(dir, names[i] + ".png"))) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("screens written to " + dir.getAbsolutePath());
    }

    /**
     * Keeps calling idle() for about 1.5 seconds of wall-clock time, so delayed UI work and server
     * replies can land before the capture.
     */
    private static void waitAWhile() {
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
    }

    private static void collect(View v, StringBuilder out) {
        // isShown also checks ancestors, so a hidden view skips its whole subtree and only what is
        // on screen is printed.
        if (!v.isShown()) {
            return;
        }
        // TextViews with empty text add nothing, which keeps the output free of empty brackets.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.append(" [").append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
