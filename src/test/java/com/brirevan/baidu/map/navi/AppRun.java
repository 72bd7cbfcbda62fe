/*
 * Drives the whole app under Robolectric as a walkthrough. run starts three local servers and puts
 * the web server's URL into a system property. runApp then grants every permission the manifest
 * requests, optionally simulates a location fix, opens the launcher activity and replays the taps
 * from start.taps. The opened and states fields together model the back stack: open, lifecycle and
 * destroyFinished move each controller through resumed, paused, stopped and destroyed in device
 * order, and top picks the newest live activity. After each step, settle runs the main looper,
 * follow opens whatever the app started, and show prints the screen's text and writes a PNG of it.
 */
package com.brirevan.baidu.map.navi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.brirevan.server.TripReportServer;
import com.brirevan.server.TtsServer;
import com.brirevan.web.client.WebClientManager;
import com.brirevan.web.server.WebUrlServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as Android would: the Application, then the manifest's launcher activity, then
 * each activity the app starts, with the stand-in servers of stubs/ running on this machine. Prints each screen's visible text and saves a PNG of it under
 * target/screens/. Not a test: run it with
 * {@code mvn -B -ntp test -Dtest=AppRun [-Dstart.extras=k=v,...] [-Dstart.fix=lat,lon] [-Dstart.taps=...]}.
 * <p>
 * Taps are made in order, by view id name: {@code id} clicks the view, {@code id@n} clicks the
 * n-th shown view with that id (rows of a list), {@code id#method} clicks the view that the
 * widget's no-argument method returns (e.g. {@code agree_btn#getRightArea}), {@code touch:id}
 * touches the view's centre with a finger (down and up, e.g. the map), {@code id=text} types text
 * into an EditText and presses Enter, {@code back} presses Back, and {@code wait=ms} lets time
 * pass.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    /**
     * Per-controller lifecycle states. They only move forward, except that lifecycle brings a
     * stopped top activity back to RESUMED.
     */
    private static final int RESUMED = 0, PAUSED = 1, STOPPED = 2, DESTROYED = 3;

    /**
     * Every controller in the order opened, including finished and destroyed ones. The list is
     * never pruned, so top scans it from the end.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    /**
     * The last lifecycle step applied to each controller. stop and destroyFinished read it so each
     * step is called only once.
     */
    private final Map<ActivityController<? extends Activity>, Integer> states = new HashMap<>();
    /**
     * Numbers screens in the printed headers and in PNG names, so the files sort in the order they
     * were shown.
     */
    private int screenCount;
    /**
     * Compared by reference, so the same toast is not printed again after every step, while a new
     * toast with equal text still is.
     */
    private CharSequence lastToast;

    @Test
    public void run() throws Exception {
        WebUrlServer webUrlServer = WebUrlServer.start(0);
        // Set before runApp launches anything, so any read of the property during the run sees
        // this server's URL.
        System.setProperty(WebClientManager.SERVER_PROPERTY, webUrlServer.getBaseUrl());
        TripReportServer tripReportServer = TripReportServer.start();
        TtsServer ttsServer = TtsServer.start();
        try {
            runApp();
            // The trip server's reports are printed only after the whole run. The finally block
            // stops the servers in reverse start order even when runApp throws.
            for (TripReportServer.Report report : tripReportServer.reports()) {
                System.out.println("trip report: " + report);
            }
        } finally {
            ttsServer.stop();
            tripReportServer.stop();
            webUrlServer.stop();
        }
    }

    private void runApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is filled because GET_PERMISSIONS was asked for, and it is null
        // when the manifest requests no permissions.
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        String fix = System.getProperty("start.fix", "");
        if (!fix.isEmpty()) {
            // start.fix is "lat,lon". Parts after the second are ignored, and a value with no
            // comma throws on parts[1].
            String[] parts = fix.split(",");
            StartScreensTestBase.simulateFix(app, Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()),
                    System.currentTimeMillis());
        }

        // Resolves the launcher the way a home screen does: ACTION_MAIN with CATEGORY_LAUNCHER,
        // limited to this package. When several match, the first returned is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
        if (launchers.isEmpty()) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        launch.setClassName(app, launchers.get(0).activityInfo.name);
        for (String extra : split(System.getProperty("start.extras", ""))) {
            // Each extra is split at its first '=', so "q=a=b" gives key q and value "a=b". All
            // values are put as strings, and an item without '=' makes substring throw on -1.
            int eq = extra.indexOf('=');
            launch.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
        }
        open(launch);
        // Catches activities started while the launcher activity was coming up, such as a first
        // screen that moves straight on to another.
        follow(app);

        // For each tap: act on the top live activity, let time pass, report any new toast, open
        // what the tap started, then apply finishing and resuming. The current screen is shown
        // again only when nothing new opened, because open already shows each new screen.
        for (String tap : split(System.getProperty("start.taps", ""))) {
            Activity current = current();
            // Once every activity has finished, the remaining taps are skipped.
            if (current == null) {
                System.out.println("no screen left for tap " + tap);
                break;
            }
            System.out.println(">>> " + tap);
            act(current, tap);
            settle();
            printToast();
            boolean newScreen = follow(app);
            lifecycle();
            if (!newScreen && current() != null) {
                show(current());
            }
        }
    }

    /**
     * As Android does: a finished activity is paused, stopped and destroyed, and the one below it
     * comes back to the front.
     */
    private void lifecycle() throws InterruptedException {
        // Unlike the call in open, this destroys finished activities in any state. Afterwards the
        // newest live activity, if it was stopped beneath them, is restarted and resumed.
        destroyFinished(false);
        ActivityController<? extends Activity> top = top();
        if (top != null && states.get(top) == STOPPED) {
            top.restart().resume();
            states.put(top, RESUMED);
        }
        settle();
    }

    /** Destroys the finished activities; with {@code stoppedOnly} only those already stopped. */
    private void destroyFinished(boolean stoppedOnly) {
        // Scans every opened controller, so an activity that finished long ago is still caught.
        // DESTROYED entries are skipped so destroy runs only once.
        for (ActivityController<? extends Activity> controller : opened) {
            if (controller.get().isFinishing() && states.get(controller) != DESTROYED
                    && (!stoppedOnly || states.get(controller) == STOPPED)) {
                // stop applies whatever pause and stop steps are still due, so destroy always
                // follows a stopped state.
                stop(controller);
                controller.destroy();
                states.put(controller, DESTROYED);
            }
        }
    }

    private void stop(ActivityController<? extends Activity> controller) {
        // A controller already STOPPED or DESTROYED passes both checks untouched.
        if (states.get(controller) == RESUMED) {
            controller.pause();
            states.put(controller, PAUSED);
        }
        if (states.get(controller) == PAUSED) {
            controller.stop();
            states.put(controller, STOPPED);
        }
    }


    private void act(Activity activity, String tap) throws Exception {
        if (tap.equals("back")) {
            activity.onBackPressed();
            return;
        }
        // wait=ms advances the main looper's clock by that many ms and runs what falls due. No
        // real time passes.
        if (tap.startsWith("wait=")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(tap.substring(5))));
            return;
        }
        boolean touch = tap.startsWith("touch:");
        if (touch) {
            tap = tap.substring(6);
        }
        // The touch: prefix is removed first, then the first '=' splits off typed text, then '#'
        // and '@' are taken off the name, in that order. For example, "row@2#getRightArea" gives
        // method getRightArea, nth 2 and name row, so "@n" must come before "#method".
        int eq = tap.indexOf('=');
        String name = eq > 0 ? tap.substring(0, eq) : tap;
        String method = null;
        int hash = name.indexOf('#');
        if (hash > 0) {
            method = name.substring(hash + 1);
            name = name.substring(0, hash);
        }
        // nth is 1-based: "@1" and no suffix both pick the first shown match, in depth-first
        // order.
        int nth = 1;
        int at = name.indexOf('@');
        if (at > 0) {
            nth = Integer.parseInt(name.substring(at + 1));
            name = name.substring(0, at);
        }
        // getIdentifier returns 0 for an unknown name. The search is then skipped, so an unknown
        // id fails with the same exception as a hidden view.
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        if (id != 0) {
            findShown(activity.getWindow().getDecorView(), id, found);
        }
        if (found.size() < nth) {
            throw new IllegalArgumentException("no view " + tap + " on " + activity.getClass().getSimpleName());
        }
        View view = found.get(nth - 1);
        if (method != null) {
            // getMethod finds only a public method with no parameters. Its result is cast to View,
            // so it must return one.
            view = (View) view.getClass().getMethod(method).invoke(view);
        }
        if (touch) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            // Touches the centre in window coordinates: a 100×40 view at (20,300) is touched at
            // (70,320). The events go to the decor view so they are routed the way a finger's
            // would be.
            float x = place[0] + view.getWidth() / 2f;
            float y = place[1] + view.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            View root = activity.getWindow().getDecorView();
            root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            // The up event comes 50 ms after the down at the same point, making a quick tap.
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        } else if (eq > 0) {
            // The view for id=text must be an EditText, or the cast throws ClassCastException.
            EditText edit = (EditText) view;
            edit.setText(tap.substring(eq + 1));
            // Enter is sent as a down and up pair, as a keyboard sends it, so listeners on either
            // action react.
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            view.performClick();
        }
    }

    private static void findShown(View view, int id, List<View> found) {
        // isShown also checks ancestors, so a view that is hidden, or that sits under a hidden
        // parent, is pruned along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findShown(group.getChildAt(i), id, found);
            }
        }
    }

    /**
     * Collects WebViews whether shown or not, and does not descend into a WebView's own children.
     */
    private static void findWebViews(View view, List<WebView> found) {
        if (view instanceof WebView) {
            found.add((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWebViews(group.getChildAt(i), found);
            }
        }
    }

    /** Opens every activity the app has started since the last look; true when one was opened. */
    private boolean follow(Application app) throws Exception {
        boolean any = false;
        Intent next;
        // Loops because one step may start several activities. They open in start order, so the
        // last one started ends up on top.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            open(next);
            any = true;
        }
        return any;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // The intent must name an explicit component whose class is an Activity.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // A device destroys a finished activity that is already stopped at once, before the
        // activities the app opens later are created.
        destroyFinished(true);
        // The task Android would report with this activity on top.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Set before setup below, so the new activity already sees itself on top while it is being
        // created.
        task.topActivity = intent.getComponent();
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Taken before the pause loop. top skips finishing activities, so only a live caller is
        // stopped later; a caller that finished stays paused until lifecycle at the end destroys
        // it.
        ActivityController<? extends Activity> below = top();
        // The resumed activity pauses first, the one below or one that finished as it opened this.
        for (ActivityController<? extends Activity> resumed : opened) {
            if (states.get(resumed) == RESUMED) {
                resumed.pause();
                states.put(resumed, PAUSED);
            }
        }
        // setup takes the new activity through create, start and resume, so it is recorded as
        // RESUMED.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        states.put(controller, RESUMED);
        if (below != null) {
            // The previous top is stopped only after the new one has resumed, matching the device
            // order: pause, new resume, then stop.
            stop(below);
        }
        // A web view's page loads as on a device: its client hears the page start and finish.
        List<WebView> pages = new ArrayList<>();
        findWebViews(controller.get().getWindow().getDecorView(), pages);
        for (WebView page : pages) {
            // Only WebViews present right after creation get these callbacks; one added later does
            // not.
            shadowOf(page).performSuccessfulPageLoadClientCallbacks();
        }
        settle();
        for (WebView page : pages) {
            // Up to five seconds more for a shown page to load.
            for (int i = 0; i < 100 && page.isShown() && page.getUrl() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        printToast();
        show(controller.get());
        // Destroys the caller that finished as it opened this activity, now that the new screen
        // has been shown.
        lifecycle();
    }

    /**
     * Returns the newest controller whose activity is neither finishing nor destroyed, or null
     * when every opened activity has finished.
     */
    private ActivityController<? extends Activity> top() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            Activity activity = opened.get(i).get();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return opened.get(i);
            }
        }
        return null;
    }

    private Activity current() {
        ActivityController<? extends Activity> top = top();
        return top == null ? null : top.get();
    }

    /** Lets the main looper run what is due in the next two seconds, and background work finish. */
    private void settle() throws InterruptedException {
        // Four rounds of 500 ms on the looper clock, each followed by 50 ms of real sleep so
        // background threads can post their results before the next round.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(50);
        }
    }

    private void printToast() {
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
    }

    private void show(Activity activity) throws Exception {
        screenCount++;
        String name = activity.getClass().getSimpleName();
        System.out.println("=== screen " + screenCount + ": " + name + (activity.isFinishing() ? " (finishing)" : ""));
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectText(root, texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Measured and laid out at exactly the display size so the drawing fills the whole bitmap.
        // Screen 3 of HistoryActivity is saved as 03-HistoryActivity.png.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored: an existing directory is fine, and a real failure shows
        // up when FileOutputStream throws.
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", screenCount, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [saved " + file.getPath() + "]");
    }

    private static void collectText(View view, List<String> texts) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A WebView's page is not readable as text here, so its URL is listed once it has one.
        if (view instanceof WebView && ((WebView) view).getUrl() != null) {
            texts.add("[web page " + ((WebView) view).getUrl() + "]");
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Text is trimmed and blank text dropped, so "  Go \n" prints as "Go".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), texts);
            }
        }
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        // Items are trimmed and empty ones dropped, so "a, ,b," gives [a, b] and an empty property
        // gives no items. An item can therefore never contain a comma.
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
