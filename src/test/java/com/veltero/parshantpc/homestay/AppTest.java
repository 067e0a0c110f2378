package com.veltero.parshantpc.homestay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.BackendStub;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's screens in Robolectric against the stub backend, started fresh for each test.
 * Background tasks run in place, so a reply is in once the main looper is idle.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private BackendStub backend;
    private static final Map<Activity, ActivityController<?>> screens = new HashMap<>();

    @Before
    public void startBackend() {
        backend = BackendStub.start();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop();
        screens.clear();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClassName(
                "com.veltero.parshantpc.homestay", screen.getName())).setup();
        screens.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Leaves the screen for another one and comes back to it, as a user does. */
    static void comeBack(Activity activity) {
        screens.get(activity).pause().stop().restart().resume();
        idle();
    }

    /** Checks that the activity started the screen and opens it with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in through LoginActivity, as a user does. */
    static LoginActivity login(String email, String password, Intent asker) {
        LoginActivity login = open(LoginActivity.class, asker);
        type(login, R.id.edit_email, email);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        return login;
    }
}
