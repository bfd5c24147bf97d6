package hik.business.hi.portal;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import hik.business.os.MilanixHD.video.ShadowShutterMediaPlayer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: boots the app from its manifest under Robolectric, opens the launcher activity
 * and runs typed commands, one a line, from the file named by -Dstart.input (or the lines of
 * -Dstart.commands, separated by ';'):
 * tap <id name or shown text>, type <id name> <text>, back, show, shot <file.png>, wait <ms>, quit.
 * The end of input quits. What it prints also goes to -Dstart.output when given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app is a tablet app: a 1280x800 landscape screen.
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartCommand.ShadowValidSurfaceView.class, ShadowShutterMediaPlayer.class})
public class StartCommand {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private PrintStream out = System.out;
    private String lastToast;

    @Test
    public void run() throws Exception {
        // The app reads the host's clock: start it at the real time, as on a device.
        android.os.SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        String output = System.getProperty("start.output");
        if (output != null && !output.isEmpty()) {
            out = new PrintStream(new TeeStream(System.out, new FileOutputStream(output)), true, "UTF-8");
        }
        if (Boolean.getBoolean("start.log")) {
            ShadowLog.stream = System.err;
        }
        Application app = RuntimeEnvironment.getApplication();
        // The person at the device allows what the app asks for.
        String[] wanted = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(wanted);
        // A mounted storage card with room (pictures and recordings go there; a snapshot needs 56 MB
        // free), and the shutter sound: Robolectric's MediaPlayer is told what a data source holds.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launch);
        settle(2000);
        try (BufferedReader in = input()) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    execute(line);
                } catch (RuntimeException e) {
                    out.println("error: " + e);
                }
                settle(2000);
            }
        }
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        out.flush();
    }

    private BufferedReader input() throws IOException {
        String file = System.getProperty("start.input");
        if (file != null && !file.isEmpty()) {
            return new BufferedReader(new FileReader(file));
        }
        String commands = System.getProperty("start.commands", "show");
        return new BufferedReader(new StringReader(commands.replace(';', '\n')));
    }

    private void execute(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                View view = find(arg);
                if (view == null) {
                    out.println("no view: " + arg);
                    return;
                }
                if (!tapRow(view)) {
                    if (clickable(view).isClickable()) {
                        clickable(view).performClick();
                    } else {
                        touch(view);
                    }
                }
                break;
            case "type":
                String[] typed = arg.split("\\s+", 2);
                View field = find(typed[0]);
                if (!(field instanceof EditText)) {
                    out.println("no field: " + typed[0]);
                    return;
                }
                ((EditText) field).setText(typed.length > 1 ? typed[1] : "");
                break;
            case "back":
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else if (!stack.isEmpty()) {
                    top().onBackPressed();
                }
                break;
            case "show":
                show();
                break;
            case "shot":
                shot(arg);
                break;
            case "wait":
                settle(Long.parseLong(arg));
                break;
            default:
                out.println("unknown command: " + parts[0]);
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent) throws ClassNotFoundException {
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                ActivityController<? extends Activity> old = stack.remove(stack.size() - 1);
                old.get().finish();
                old.pause().stop().destroy();
            }
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (below != null) {
            below.stop();
        }
    }

    /** Starts the activities asked for and closes the finished ones; true when anything changed. */
    private boolean updateActivities() throws ClassNotFoundException {
        boolean changed = false;
        Application app = RuntimeEnvironment.getApplication();
        // The host hands the started intents back newest first.
        List<Intent> started = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next);
        }
        for (Intent intent : started) {
            if (intent.getComponent() != null) {
                launch(intent);
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop) {
                    controller.pause().stop().destroy();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                } else {
                    controller.destroy();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Runs the main looper (the clock moves on by up to millis) and lets background work finish. */
    private void settle(long millis) throws Exception {
        long step = 100;
        int quiet = 0;
        for (long done = 0; done < millis || quiet < 5; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            boolean changed = updateActivities();
            quiet = changed ? 0 : quiet + 1;
            Thread.sleep(step / 2);
            if (done > 60000) {
                break;
            }
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.println("toast: " + toast);
        }
        lastToast = toast;
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup : null;
    }

    /** The roots searched and shown, the front one first. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shownPopup();
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The front-most shown view with the id name, text or description; a clickable one first. */
    private View find(String target) {
        List<View> found = new ArrayList<>();
        for (View root : roots()) {
            find(root, target, found);
            if (!found.isEmpty()) {
                break;
            }
        }
        for (View view : found) {
            if (clickable(view).isClickable() || view instanceof EditText) {
                return view;
            }
        }
        return found.isEmpty() ? null : found.get(0);
    }

    private void find(View view, String target, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        if (target.equals(idName(view)) || target.equals(text(view))
                || (view.getContentDescription() != null && target.equals(view.getContentDescription().toString()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                find(group.getChildAt(i), target, found);
            }
        }
    }

    /** A tap on a row of a list or grid view is its item click, as the touch would give. */
    private boolean tapRow(View view) {
        for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.isClickable()) {
                return false;
            }
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                return list.performItemClick(v, position, list.getItemIdAtPosition(position));
            }
        }
        return false;
    }

    /** A finger down and up at the middle of a view that takes touches rather than clicks. */
    private void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private View clickable(View view) {
        View current = view;
        while (current != null && !current.isClickable()) {
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        return current != null ? current : view;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String text(View view) {
        if (view instanceof TextView && ((TextView) view).getText() != null) {
            String text = ((TextView) view).getText().toString().trim();
            return text.isEmpty() ? null : text;
        }
        return null;
    }

    private void show() {
        if (stack.isEmpty()) {
            out.println("(no activity)");
            return;
        }
        out.println("activity: " + top().getClass().getName());
        List<View> roots = roots();
        for (View root : roots) {
            if (root != top().getWindow().getDecorView()) {
                out.println(shownDialog() != null && root == shownDialog().getWindow().getDecorView() ? "dialog:" : "popup:");
            }
            print(root, "  ");
        }
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        String text = text(view);
        String line = "";
        if (id != null && !id.startsWith("action_bar") && !id.equals("content") && !id.startsWith("decor")) {
            line += "#" + id + " ";
        }
        if (text != null) {
            line += "\"" + text + "\" ";
        } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
            line += "(hint: " + ((EditText) view).getHint() + ") ";
        }
        if (view instanceof CompoundButton) {
            line += ((CompoundButton) view).isChecked() ? "[on] " : "[off] ";
        }
        if (!line.isEmpty()) {
            out.println(indent + line.trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private void shot(String file) throws IOException {
        if (stack.isEmpty()) {
            return;
        }
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (View root : roots()) {
            if (root != decor && root.getWidth() > 0) {
                canvas.save();
                canvas.translate((bitmap.getWidth() - root.getWidth()) / 2f, (bitmap.getHeight() - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        out.println("saved " + file);
    }

    /**
     * As ShadowVideoSurfaceView, for the native graphics this command draws with: there a Surface
     * made from a SurfaceTexture has no native object and is never valid, so the play windows would
     * wait for their surface in vain. The holder's surface here says it is valid.
     */
    @Implements(SurfaceView.class)
    public static class ShadowValidSurfaceView extends ShadowSurfaceView {
        private final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            private final Surface surface = new Surface() {
                @Override
                public boolean isValid() {
                    return true;
                }
            };

            @Override
            public Surface getSurface() {
                return surface;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Writes to two streams. */
    private static class TeeStream extends OutputStream {
        private final OutputStream first;
        private final OutputStream second;

        TeeStream(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void write(int b) throws IOException {
            first.write(b);
            second.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            first.write(b, off, len);
            second.write(b, off, len);
        }

        @Override
        public void flush() throws IOException {
            first.flush();
            second.flush();
        }
    }
}
