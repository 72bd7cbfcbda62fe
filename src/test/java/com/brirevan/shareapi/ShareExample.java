/*
 * Renders two widgets on a 240 by 240 dp mdpi screen with native graphics, writes a PNG of each
 * and prints what the widgets report. The picker test shows ChooseSceneView in a bottom popup,
 * prints each chosen index with its name from SCENES, routes dismissal to the window and then
 * clicks the moment button. The scroll test fills AppNestedScrollView with six 70 px rows, prints
 * each row's scale, then drags down from the top and prints the content's offset during the
 * stretch and after two seconds of settling.
 */
package com.brirevan.shareapi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brirevan.shareapi.share.view.ChooseSceneView;
import com.brirevan.ui.widget.scalablecontainer.AppNestedScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Shows the share picker in a popup window and the elastic scroll container with a few children;
 * saves a PNG of each under target/examples/ and prints the choice a click makes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w240dp-h240dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareExample {

    /**
     * Indexed by the type the picker reports, so the order must match its values: 0 cancel, 1 chat
     * and 2 moment, as ShareTest checks.
     */
    private static final String[] SCENES = {"cancel", "chat", "moment"};

    @Test
    public void pickerInAWindow() throws IOException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ChooseSceneView picker = new ChooseSceneView(activity);
        PopupWindow window = new PopupWindow(picker, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A type outside 0 to 2 would throw ArrayIndexOutOfBoundsException inside this callback.
        picker.setCallback(type -> System.out.println("choice: " + type + " (" + SCENES[type] + ")"));
        // setPopWindow takes an action the picker runs after a choice, so window::dismiss closes
        // the popup.
        picker.setPopWindow(window::dismiss);
        window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // Idling lets the popup lay out before it is drawn; save needs a non-zero width and
        // height, because createBitmap throws on zero.
        shadowOf(Looper.getMainLooper()).idle();
        // getRootView draws the popup's whole view tree rather than the picker alone.
        save(picker.getRootView(), "share-picker.png");

        System.out.println("click: Moment");
        picker.findViewById(R.id.iv_moment_scene).performClick();
        System.out.println("window showing after the click: " + window.isShowing());
    }

    @Test
    public void scrollContainer() throws IOException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AppNestedScrollView scrollView = new AppNestedScrollView(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        int[] colors = {0xFFC62828, 0xFFEF6C00, 0xFF2E7D32, 0xFF1565C0, 0xFF6A1B9A, 0xFF37474F};
        for (int i = 0; i < colors.length; i++) {
            TextView item = new TextView(activity);
            item.setText("Item " + (i + 1));
            item.setTextColor(Color.WHITE);
            item.setGravity(Gravity.CENTER);
            item.setBackgroundColor(colors[i]);
            // Six 70 px rows make 420 px of content, more than the 240 px screen at mdpi, so the
            // lower rows are partly or wholly hidden.
            column.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 70));
        }
        scrollView.addView(column);
        activity.setContentView(scrollView);
        // Layout must run before the scales are read, because each scale follows the row's visible
        // part.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < column.getChildCount(); i++) {
            System.out.printf("item %d scale %.3f%n", i + 1, column.getChildAt(i).getScaleX());
        }
        save(scrollView, "scroll-container.png");

        long t = SystemClock.uptimeMillis();
        // DOWN at y 40 and then a MOVE whose last sample is at y 100 makes a 60 px downward drag
        // while the content is at its top.
        scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 40, 0));
        MotionEvent move = MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 40, 0);
        // addBatch makes y 100 the current position and keeps y 40 as history, so a single event
        // carries the whole motion.
        move.addBatch(t + 30, 50, 100, 1, 1, 0);
        scrollView.dispatchTouchEvent(move);
        // The offset is read before UP, while the gesture still holds the stretch.
        System.out.println("drag down 60 px at the top: content moves " + column.getTranslationY() + " px");
        save(scrollView, "scroll-container-stretched.png");
        scrollView.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 50, 100, 0));
        // Two seconds of main-looper time lets the spring-back animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        System.out.println("2 s after release: content at " + column.getTranslationY() + " px");
    }

    private static void save(View view, String name) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File("target/examples", name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file + " (" + view.getWidth() + "x" + view.getHeight() + ")");
    }
}
