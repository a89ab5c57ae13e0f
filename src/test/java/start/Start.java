package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.ServerStandIn;
import server.TestEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        int port = TestEnvironment.start(app);
        System.out.println("server stand-in on 127.0.0.1:" + port);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("launch intent: " + launch);
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity launcher = Robolectric.buildActivity(cls, launch).setup().get();
        show("first run", launcher);
        ViewPager pager = find(launcher.getWindow().getDecorView(), ViewPager.class);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("guide page " + (i + 1) + "/" + pager.getAdapter().getCount());
        }
        View last = pager.getChildAt(pager.getChildCount() - 1);
        for (int i = 0; i < pager.getChildCount(); i++) if (pager.getChildAt(i).hasOnClickListeners()) last = pager.getChildAt(i);
        last.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("service: " + shadowOf(app).getNextStartedService());
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("next: " + next + " launcher finishing " + launcher.isFinishing());
        Activity main = Robolectric.buildActivity(MainActivityClass(next), next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestEnvironment.idleUntil(() -> false == true);
        show("main", main);

        Activity launcher2 = Robolectric.buildActivity(cls, launch).setup().get();
        show("later run", launcher2);
        for (int s = 0; s < 6; s++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            show("later run +" + s, launcher2);
        }
        System.out.println("next: " + shadowOf(app).getNextStartedActivity());
    }

    static Class<? extends Activity> MainActivityClass(Intent i) throws Exception {
        return Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
    }

    static void show(String step, Activity a) {
        List<String> texts = new ArrayList<>();
        texts(a.getWindow().getDecorView(), texts);
        System.out.println("== " + step + ": " + a.getClass().getSimpleName() + " " + texts);
        if (a instanceof FragmentActivity) for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) System.out.println("   fragment " + f.getClass().getSimpleName());
    }

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static <T> T find(View v, Class<T> c) {
        if (c.isInstance(v)) return c.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { T t = find(((ViewGroup) v).getChildAt(i), c); if (t != null) return t; }
        return null;
    }
}
