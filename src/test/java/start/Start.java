package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavo.network.constance.ServiceUrlConstants;
import com.lantavo.smartlocker.android.R;
import com.lantavo.smartlocker.android.presenter.adapter.CacheFragmentPagerAdapter;
import com.lantavo.smartlocker.android.utils.ImageLoader;
import com.lantavo.smartlocker.android.utils.LauncherHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app as Android starts it when the user taps its icon, under Robolectric (its host
 * here). Robolectric creates the manifest's Application (BaseApplication); the server stand-in is
 * started in-process and the app pointed at it (testing environment and proxy, TestEnvironment);
 * then the manifest's MAIN/LAUNCHER activity is started, and each screen that follows is started
 * from the intent the one before it sent. Prints what the screen shows at each step: the activity
 * on top and its visible texts. Run: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /**
     * The application Robolectric built from the manifest for this test; each test method gets a
     * fresh one.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        say("application: " + app.getClass().getName());
        int port = TestEnvironment.start(app);
        // A new process holds no images yet (tests run before in this JVM may have loaded some).
        ImageLoader.clearMemory(app);
        say("server stand-in on 127.0.0.1:" + port + " (proxy); testing environment " + ServiceUrlConstants.TESTING_ENV
                + ", API host " + ServiceUrlConstants.getApiHost());
        // The manifest's MAIN/LAUNCHER intent names its component explicitly, as open needs; both
        // runs start from this same intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

        say("\n# first run: the user taps the icon");
        // Only the activity is kept and its controller is dropped, so the test never pauses or
        // destroys this launcher.
        Activity launcher = open(launch).get();
        show(launcher);
        // The first ViewPager in a depth-first walk of the window is taken as the guide; if there
        // is none, find gives null and the next line throws.
        ViewPager guide = find(launcher.getWindow().getDecorView(), ViewPager.class);
        int pages = guide.getAdapter().getCount();
        for (int i = 0; i < pages; i++) {
            // Jumping without smooth scrolling and then idling lets the pager settle on each page
            // before the next; with three pages this prints 1/3, 2/3 and 3/3.
            guide.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            say("  swipe: guide page " + (i + 1) + "/" + pages);
        }
        // Every page view the pager currently holds that has a click listener is tapped; after the
        // loop above, these are the pages kept around the last one.
        for (int i = 0; i < guide.getChildCount(); i++) {
            if (guide.getChildAt(i).hasOnClickListeners()) {
                guide.getChildAt(i).performClick();
            }
        }
        // getNextStartedService and getNextStartedActivity each take the oldest entry from the
        // shadow's queue, so each intent is read once; if no service was started, the chain throws
        // NullPointerException.
        say("  tap on the last page: launch recorded " + LauncherHelper.isSuccessFulLaunch(app) + ", service started "
                + shadowOf(app).getNextStartedService().getComponent().getShortClassName() + ", launcher finishing "
                + launcher.isFinishing());
        Intent first = shadowOf(app).getNextStartedActivity();
        say("  then " + first.getComponent().getShortClassName() + ":");
        // This time the controller is kept, so the screen can be torn down below.
        ActivityController<? extends Activity> main = open(first);
        settle(main.get());
        showTab(main.get());
        // Torn down before the second run, so two main screens are never alive at once.
        main.pause().stop().destroy();

        // Written before the launch below, so the launcher finds the session when it starts.
        TestEnvironment.logIn("42", "token-1");
        say("\n# the user has logged in (user 42); a later run: the user taps the icon again");
        // Final so that the lambdas below can read it.
        final Activity splash = open(launch).get();
        // Waits until the splash shows any text; the result is ignored, so after the 10 s limit
        // the run goes on and prints whatever is there.
        TestEnvironment.idleUntil(() -> !texts(splash.getWindow().getDecorView()).isEmpty());
        show(splash);
        say("  launch ad (URL.getLaunchImgUrlV2) asked of the stand-in: "
                + (ServerStandIn.received("/api/user/userMgr/user/getStartImgV2") != null) + "; its count down:");
        Intent next = null;
        // Each round is one simulated second, at most five, stopping at the first started
        // activity. A splash that moves on after 3 s prints three lines, and the loop ends with
        // next set.
        for (int s = 1; s <= 5 && next == null; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
            say("  after " + s + " s: " + texts(splash.getWindow().getDecorView()));
        }
        // If five seconds pass with no activity started, the test fails here.
        assertNotNull("the splash goes on to the main screen", next);
        say("  then " + next.getComponent().getShortClassName() + ", launcher finishing " + splash.isFinishing());
        Activity home = open(next).get();
        // The four tab buttons, tapped in this order; each tap is followed by settle, so the tab's
        // answers show before it is printed.
        int[] tabs = {R.id.tab_home, R.id.tab_youzhuan, R.id.tab_mall, R.id.tab_me};
        for (int tab : tabs) {
            home.findViewById(tab).performClick();
            settle(home);
            // The tab button is read as a TextView to print its label.
            say("  tap " + ((TextView) home.findViewById(tab)).getText() + ":");
            showTab(home);
        }
    }

    /** Shows MainActivity's tab on screen. */
    private void showTab(Activity main) {
        // Assumes the main screen's pager uses CacheFragmentPagerAdapter; the fragment for the
        // current item supplies the view to print.
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        show(main, ((CacheFragmentPagerAdapter) pager.getAdapter()).getFragment(pager.getCurrentItem()).getView());
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        // The intent must name its component. The class is loaded by that name, and asSubclass
        // throws ClassCastException if it is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start, postCreate, resume and visible, so it
        // is on screen when returned.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the screen's answers have come (its texts stay the same a while). */
    private void settle(final Activity top) throws Exception {
        // 500 ms of looper time first, so delayed work posted while opening runs before the texts
        // are sampled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // One-element arrays hold the state the lambda changes, since a lambda may only capture
        // effectively final locals.
        final String[] last = {""};
        final int[] same = {0};
        // idleUntil's 10 s limit still applies; settle ignores its result and returns either way.
        TestEnvironment.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            String now = texts(top.getWindow().getDecorView()).toString();
            // The count resets on any change, and 10 unchanged rounds in a row are needed. last
            // starts as "", which a list's toString never equals, so the first round counts 0.
            // Texts that stop changing at round 3 make the check pass at round 13.
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 10;
        });
    }

    private void show(Activity activity) {
        // Prints the whole window, decor included.
        show(activity, activity.getWindow().getDecorView());
    }

    private void show(Activity activity, View view) {
        StringBuilder fragments = new StringBuilder();
        if (activity instanceof FragmentActivity) {
            // Called before the screen line is printed, so any dialog lines come out above it.
            fragments(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), view, fragments);
        }
        // Fragment names appear in parentheses only when at least one fragment shown in the view
        // was found.
        say("  screen: " + activity.getClass().getSimpleName() + (fragments.length() > 0 ? " (" + fragments + ")" : "")
                + " " + texts(view));
    }

    /** Names the fragments shown in view, with the fragments they hold, and prints the dialogs shown. */
    private void fragments(List<Fragment> list, View view, StringBuilder out) {
        for (Fragment f : list) {
            // A fragment counts only if it is visible and its view lies inside view. Its child
            // fragments are searched against the same view and listed after " > ", as in "Outer >
            // Inner".
            if (f.isVisible() && f.getView() != null && isIn(f.getView(), view)) {
                StringBuilder inner = new StringBuilder();
                fragments(f.getChildFragmentManager().getFragments(), view, inner);
                out.append(out.length() > 0 ? ", " : "").append(f.getClass().getSimpleName())
                        .append(inner.length() > 0 ? " > " + inner : "");
            }
            // Dialogs are checked for every fragment, shown in view or not, since a dialog has a
            // window of its own outside the screen's view tree.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                say("  dialog on top: " + f.getClass().getSimpleName() + " "
                        + texts(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            }
        }
    }

    private static boolean isIn(View inner, View outer) {
        // Climbs through parents while the parent is a View; the window root's parent is not one,
        // which ends the walk. inner itself counts, so a view is inside itself.
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped along with everything it holds, even
        // children marked visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Other pagers add a page-count marker, and the pages they hold are still walked below;
        // the main screen's view_pager gets no marker.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null && view.getId() != R.id.view_pager) {
            out.add("<pages: " + ((ViewPager) view).getAdapter().getCount() + ">");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Searches depth-first in child order, checking the view itself first; returns null when
     * nothing in the tree is of type.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void say(String line) {
        System.out.println(line);
    }
}
