/*
 * Runs the whole app under Robolectric from one JUnit test and offers the same steps as static
 * helpers to other tests. launch starts the stub content server, start builds SplashActivity and
 * hands it to follow, which advances the main looper in 50 ms steps and swaps in each activity the
 * app starts, and tapThroughIntake repeats follow while the intake is on top. The final activity's
 * views are then read by texts and webPages and drawn to a PNG by screenshot. The server has to
 * run before start, since splash and sync fetch from it during follow.
 */
package com.briterio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.briterio.intake.view.IntakeActivity;
import com.briterio.splash.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubs.content.ContentServer;
import stubs.maps.MapsRenderer;

/**
 * The start command (README): serves the festival of stubs/ and runs the app under Robolectric as a user starts it.
 * Launches SplashActivity (intent data from -Dlaunch.uri), runs the main looper through splash and sync, opens each
 * activity the app starts; with -Dlaunch.intake=done it taps through the intake (accepts the terms, skips the other
 * steps). Prints the activity, its fragments, the visible texts and what web views were handed, and saves a screenshot
 * (-Dlaunch.out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Started first so splash and sync find content; the finally block stops it even when a
        // later step throws, which frees the port.
        ContentServer server = new ContentServer(ContentServer.DATA, ContentServer.PORT).start();
        MapsRenderer.install();
        try {
            String uri = System.getProperty("launch.uri");
            ActivityController<? extends Activity> shown = start(uri == null ? null : Uri.parse(uri));
            if ("done".equals(System.getProperty("launch.intake"))) {
                // Only the exact value "done" taps through the intake; otherwise the app stays
                // where it settled.
                shown = tapThroughIntake(shown);
            }
            Activity activity = shown.get();
            System.out.println("activity: " + activity.getClass().getName());
            System.out.println("fragments: " + fragments(activity));
            System.out.println("texts: " + String.join(" | ", texts(activity.getWindow().getDecorView())));
            System.out.println("web: " + String.join(" | ", webPages(activity.getWindow().getDecorView())));
            File out = new File(System.getProperty("launch.out", "target/launch.png"));
            screenshot(activity, out);
            System.out.println("screenshot: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Starts SplashActivity as the launcher or a deep link does and follows the app until it settles. */
    public static ActivityController<? extends Activity> start(Uri data) {
        battery();
        // No data means a launcher start with ACTION_MAIN; a URI makes it an ACTION_VIEW deep link
        // carrying that URI.
        Intent intent = new Intent(data == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, data)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        return follow(Robolectric.buildActivity(SplashActivity.class, intent).setup(), 4000);
    }

    /** A device reports its battery with a sticky broadcast, which the app reads when its first screen opens. */
    public static void battery() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * Runs the main looper in step with the clock (timers, results of the background sync) for the given time, opening
     * each activity the app starts meanwhile; returns the activity on screen.
     */
    static ActivityController<? extends Activity> follow(ActivityController<? extends Activity> controller, long millis) {
        Application app = RuntimeEnvironment.getApplication();
        // The budget is quiet time, not total time, because waited resets whenever a new activity
        // opens. With millis 4000 and an activity started at 3900 ms, follow runs up to another
        // 4000 ms.
        for (long waited = 0; waited < millis; waited += 50) {
            // Advances the shadow clock by 50 ms and runs the main-looper tasks that fall due,
            // such as timers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep gives background threads wall-clock time to post their results
                // before the next step.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // The intent is taken off the shadow's queue, and one without a component, such as an
            // implicit intent, is dropped rather than opened.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> old = controller;
                controller = Robolectric.buildActivity(activityClass(next), next).setup();
                old.pause().stop();
                // A finishing activity is destroyed; any other stays stopped, as if below in the
                // back stack.
                if (old.get().isFinishing()) {
                    old.destroy();
                }
                waited = 0;
            }
        }
        return controller;
    }

    /** Taps through the intake steps as a user would: ticks and accepts the terms, skips the other steps. */
    public static ActivityController<? extends Activity> tapThroughIntake(ActivityController<? extends Activity> shown) {
        // The cap of ten steps ends the loop even if the intake never closes, and the loop also
        // ends once another activity is on top.
        for (int step = 0; shown.get() instanceof IntakeActivity && step < 10; step++) {
            View page = resumedFragment((FragmentActivity) shown.get()).requireView();
            click(page, "btnPrivacyCheckbox");
            // A step without an accept button, or whose button has no click listener, is skipped
            // instead; the checkbox tap above likewise does nothing where no such view exists.
            if (!click(page, "btnAccept")) {
                click(page, "btnSkip");
            }
            shown = follow(shown, 1500);
        }
        return follow(shown, 4000);
    }

    /**
     * Taps a view found by resource name in the page's package. It returns false when the name has
     * no id (getIdentifier gives 0), when the view is not in this page, or when performClick found
     * no listener.
     */
    static boolean click(View page, String idName) {
        int id = page.getResources().getIdentifier(idName, "id", page.getContext().getPackageName());
        View view = id == 0 ? null : page.findViewById(id);
        return view != null && view.performClick();
    }

    /**
     * Returns the first resumed fragment in the manager's list order, and throws when none is
     * resumed, for example mid-transition.
     */
    public static Fragment resumedFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment;
            }
        }
        throw new IllegalStateException("no fragment on screen in " + activity);
    }

    /**
     * An activity that is not a FragmentActivity yields an empty list.
     */
    static List<String> fragments(Activity activity) {
        List<String> names = new ArrayList<>();
        if (activity instanceof FragmentActivity) {
            for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (fragment.isResumed()) {
                    names.add(fragment.getClass().getName());
                }
            }
        }
        return names;
    }

    /** The texts shown on screen, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view, or one lying wholly off screen, is skipped together with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** What the visible web views were handed (they draw nothing here): a page's address, or the images of its markup. */
    static List<String> webPages(View view) {
        List<String> pages = new ArrayList<>();
        // WebView is tested before ViewGroup because it is itself a ViewGroup, so its children are
        // never searched; a hidden web view or group adds nothing.
        if (view instanceof WebView && view.isShown()) {
            org.robolectric.shadows.ShadowWebView web = shadowOf((WebView) view);
            // Markup given through loadDataWithBaseURL is used when present; otherwise the last
            // loaded URL is reported, as "null" when none was loaded.
            if (web.getLastLoadDataWithBaseURL() == null) {
                pages.add(String.valueOf(web.getLastLoadedUrl()));
            } else {
                // Matches only img tags with src first and double quotes: <img src="a.png"> gives
                // a.png, while <img alt="x" src="a.png"> gives nothing.
                Matcher image = Pattern.compile("<img src=\"([^\"]*)\"").matcher(web.getLastLoadDataWithBaseURL().data);
                while (image.find()) {
                    pages.add(image.group(1));
                }
            }
        } else if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pages.addAll(webPages(((ViewGroup) view).getChildAt(i)));
            }
        }
        return pages;
    }

    static void screenshot(Activity activity, File out) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Takes the decor view's laid-out size, so the activity must have been set up; a zero
        // width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // A class name that can't be loaded fails with IllegalStateException. The cast is
            // unchecked, so a class that is not an activity fails only later.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
