package com.obmebex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmebex.app.repositories.Repository;
import com.obmebex.servers.EventServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (not a test:
 * `mvn -q test -Dtest=StartApp [-Dactivity=class] [-Dlogin=email:password] [-Ddata=file] [-Dextra.name=value]`).
 * Starts the event server replacement (stubs/servers) and points the app at it, starts the launcher
 * activity (or the one named), follows the screens it starts, then writes target/screen.png and
 * prints the visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        EventServer server = EventServer.startForApp();
        System.out.println("Event server: " + server.url());
        String[] login = System.getProperty("login", "").split(":", 2);
        if (login.length == 2) {
            // -Dlogin=email:password signs in first, for screens that need a signed-in user.
            Repository.get().forLogin().loginViaEmail(login[0], login[1]);
        }
        Class<? extends Activity> first = firstActivity();
        // -Ddata=<file or URI> and -Dextra.<name>=<value> give the first screen its Intent's data and extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), first);
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            intent.setData(data.contains("://") ? Uri.parse(data) : Uri.fromFile(new File(data).getAbsoluteFile()));
        }
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                intent.putExtra(name.substring("extra.".length()), System.getProperty(name));
            }
        }
        Activity activity = Robolectric.buildActivity(first, intent).setup().get();
        for (int i = 0; i < 10; i++) {
            settle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                break;
            }
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        settle();
        System.out.println("Screen: " + activity.getClass().getName());
        show(activity.getWindow().getDecorView());
        server.stop();
    }

    /** Lets background work and the main thread run until both are quiet; the clock moves with them (delayed work, e.g. image loading, runs). */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Class<? extends Activity> firstActivity() throws ClassNotFoundException {
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
            name = found.get(0).activityInfo.name;
        }
        return Class.forName(name).asSubclass(Activity.class);
    }

    /** Writes target/screen.png of the view and prints its visible texts. */
    static void show(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
        printTexts(root);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
