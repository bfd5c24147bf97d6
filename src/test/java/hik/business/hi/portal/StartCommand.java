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
 * tap <id name or shown text>, type <id name> <text>, tapbeside <id name> <shown text>, back, show, shot <file.png>, wait <ms>, home (the
 * home key: the app goes to the background), resume (back to the app), restart (the app closed and
 * started again on its files and preferences), drop (the platform ends the session), push <alarm id>
 * (the platform pushes its alarm), enter <id name> (the keyboard's action key on a field),
 * press <target> (a long press), drag <view> <fraction>, pinch <view> <factor>, move <view> onto <view>,
 * scroll <list>, notification [<text>] (the shown notifications; tap one), quit.
 * While a modal dialog of the top screen shows, only its views are reached; a disabled view takes no tap.
 * The end of input quits. What it prints also goes to -Dstart.output when given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// The app is a tablet app: a 1280x800 landscape screen.
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartCommand.ShadowValidSurfaceView.class, ShadowShutterMediaPlayer.class,
        hik.business.os.MilanixHD.me.AddPersonTest.ShadowCameraWithPicture.class})
public class StartCommand {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private PrintStream out = System.out;
    private String lastToast;
    /** True while the home key has the app in the background. */
    private boolean away;
    /** What drawFrame draws into. */
    private Bitmap frame;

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
        // As on a device, the app's own files lie on the card, under the file provider's root.
        ShadowEnvironment.setExternalStorageDirectory(app.getExternalFilesDir(null).toPath().getParent().getParent().getParent().getParent());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // A back camera, with a picture in front of it (ShadowCameraWithPicture).
        android.hardware.Camera.CameraInfo camera = new android.hardware.Camera.CameraInfo();
        camera.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, camera);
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
        closeAll();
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
                if (disabled(view, arg)) {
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
                // The person taps into the field, types, and moves on (a wheel's field takes its value then).
                field.requestFocus();
                ((EditText) field).setText(typed.length > 1 ? typed[1] : "");
                field.clearFocus();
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
            case "press":
                View pressed = find(arg);
                if (pressed == null) {
                    out.println("no view: " + arg);
                    return;
                }
                if (!disabled(pressed, arg)) {
                    press(pressed);
                }
                break;
            case "home":
                if (!away && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).pause().stop();
                    away = true;
                }
                break;
            case "resume":
                if (away && !stack.isEmpty()) {
                    away = false;
                    stack.get(stack.size() - 1).restart().resume();
                }
                break;
            case "restart":
                restart();
                break;
            case "drop":
                // The platform forgets the session (a server restart, the account logged off there):
                // the app hears of it at its next keep-alive.
                com.milanix.sdk.standin.Platform.get().user = null;
                break;
            case "tapbeside":
                tapBeside(arg);
                break;
            case "enter":
                // the keyboard's action key (Search, Done, ...) on a field
                View typedIn = find(arg);
                if (typedIn instanceof EditText) {
                    ((EditText) typedIn).onEditorAction(((EditText) typedIn).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                } else {
                    out.println("no field: " + arg);
                }
                break;
            case "push":
                push(arg);
                break;
            case "page":
                page(arg);
                break;
            case "drag":
                // drag <view> <fraction of its width>: a finger drawn sideways across it (negative: to the left)
                drag(arg);
                break;
            case "pinch":
                // pinch <view> <factor>: two fingers on the view drawn apart (factor > 1) or together
                pinch(arg);
                break;
            case "notification":
                notification(arg);
                break;
            case "move":
                // move <view> onto <view>: a long press on the first, the finger drawn onto the second, lifted
                move(arg);
                break;
            case "scroll":
                // scroll <list>: a finger drawn up across a list, to its end (a paged list asks for more there)
                scroll(arg);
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
            closeAll();
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> below = stack.isEmpty() || away ? null : stack.get(stack.size() - 1);
        if (below != null) {
            below.pause();
        }
        // A screen the app opens from the background comes to the front.
        boolean wasAway = away;
        away = false;
        ActivityController<? extends Activity> opened = Robolectric.buildActivity(type, intent).create();
        if (opened.get().isFinishing()) {
            // As on a device, a screen that finishes in onCreate is neither started nor resumed:
            // it goes at once and the screen it would have covered comes back to the front.
            opened.destroy();
            if (below != null) {
                below.resume();
            } else if (wasAway && !stack.isEmpty()) {
                stack.get(stack.size() - 1).restart().resume();
            }
            return;
        }
        stack.add(opened.start().postCreate(null).resume().visible().topActivityResumed(true));
        if (below != null) {
            below.stop();
        }
    }

    private void closeAll() {
        // Only the front screen is running; those below it were stopped when it opened.
        boolean front = !away;
        while (!stack.isEmpty()) {
            ActivityController<? extends Activity> old = stack.remove(stack.size() - 1);
            old.get().finish();
            if (front) {
                old.pause().stop();
                front = false;
            }
            old.destroy();
        }
        away = false;
    }

    /**
     * tapbeside <id name> <shown text>: taps the view with the id that stands in the same row as the
     * text (the nearest group around the text that holds one), e.g. the switch of a settings row.
     */
    private void tapBeside(String arg) {
        String[] words = arg.split("\\s+", 2);
        View label = words.length > 1 ? find(words[1]) : null;
        for (View group = label; group != null; group = group.getParent() instanceof View ? (View) group.getParent() : null) {
            List<View> found = new ArrayList<>();
            find(group, words[0], found);
            if (!found.isEmpty()) {
                if (!disabled(found.get(0), arg)) {
                    clickable(found.get(0)).performClick();
                }
                return;
            }
        }
        out.println("no view: " + arg);
    }

    /** The app's screens closed and the launcher opened again; its files and preferences stay. */
    private void restart() throws ClassNotFoundException {
        closeAll();
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // started for the closed screens
        }
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Runs a service the app started, as the system would: an IntentService handles its intent. */
    private void runService(Intent intent) {
        try {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            out.println("service: " + type.getName());
            if (android.app.IntentService.class.isAssignableFrom(type)) {
                Robolectric.buildIntentService(type.asSubclass(android.app.IntentService.class), intent)
                        .create().handleIntent().destroy();
            } else {
                Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            }
        } catch (ClassNotFoundException | RuntimeException e) {
            out.println("service error: " + e);
        }
    }

    /**
     * push <alarm id>: the platform pushes its alarm to this tablet through the push channel of the
     * token the tablet registered with it (the channel stand-in's deliver); none when not registered.
     */
    private void push(String alarm) {
        Application app = RuntimeEnvironment.getApplication();
        String token = com.milanix.sdk.standin.ShadowDOServer.pushRegistrations()
                .get(hik.business.os.MilanixMobile.core.util.CollectionUtil.getDeviceIdentifier(app));
        boolean sent;
        if (token == null) {
            sent = false;
        } else if (token.startsWith("fcm-")) {
            Intent fcm = new Intent(com.google.firebase.messaging.FirebaseMessagingService.ACTION_MESSAGING_EVENT);
            fcm.putExtra("loc-key", "AlarmTriggered");
            fcm.putExtra("body", alarm);
            sent = com.google.firebase.messaging.FirebaseMessagingService.deliver(app, fcm);
        } else if (token.startsWith("gcm-")) {
            android.os.Bundle gcm = new android.os.Bundle();
            gcm.putString("message", "AlarmTriggered");
            gcm.putString("ext", alarm);
            sent = com.google.android.gms.gcm.GcmListenerService.deliver(app, "platform", gcm);
        } else {
            sent = com.umeng.message.PushAgent.getInstance(app).deliver("{\"body\":{\"custom\":\"{\\\"message\\\":"
                    + "\\\"AlarmTriggered\\\",\\\"ext\\\":\\\"" + alarm + "\\\"}\"}}");
        }
        out.println(sent ? "pushed to " + token : "not pushed: the tablet is not registered with the platform");
    }

    /**
     * The web page's side of a shown web view (the map and report pages are the platform's; none
     * runs here): "page" prints what the app last handed the page (its last URL or javascript: call,
     * and its last evaluated script); "page <function> [argument]" calls the app's bridge function
     * as the page's script calls it (a text argument; a number for an int).
     */
    private void page(String arg) throws Exception {
        android.webkit.WebView web = null;
        for (View view : descendants(roots())) {
            if (web == null && view instanceof android.webkit.WebView && view.isShown()) {
                web = (android.webkit.WebView) view;
            }
        }
        if (web == null) {
            out.println("no page");
            return;
        }
        if (arg.isEmpty()) {
            // long pictures (base64) cut short
            for (String handed : new String[]{"page: " + shadowOf(web).getLastLoadedUrl(),
                    "script: " + shadowOf(web).getLastEvaluatedJavascript()}) {
                out.println(handed.length() > 1000 ? handed.substring(0, 1000) + "..." : handed);
            }
            return;
        }
        String[] call = arg.split("\\s+", 2);
        java.util.Map<String, Object> bridges = org.robolectric.util.ReflectionHelpers.getField(shadowOf(web), "javascriptInterfaces");
        for (Object bridge : bridges.values()) {
            for (java.lang.reflect.Method function : bridge.getClass().getMethods()) {
                if (function.getName().equals(call[0]) && function.getParameterCount() == call.length - 1
                        && function.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                    function.setAccessible(true);
                    function.invoke(bridge, call.length == 1 ? new Object[0] : new Object[]{
                            function.getParameterTypes()[0] == int.class ? (Object) Integer.parseInt(call[1]) : call[1]});
                    return;
                }
            }
        }
        out.println("no page function: " + call[0]);
    }

    /** The roots and every view under them, breadth first. */
    private List<View> descendants(List<View> roots) {
        List<View> all = new ArrayList<>(roots);
        for (int next = 0; next < all.size(); next++) {
            View view = all.get(next);
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                all.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return all;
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
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (service.getComponent() != null) {
                runService(service);
                changed = true;
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                if (wasTop && !away) {
                    // As on a device: the screen below starts before the closed one stops, so the
                    // app does not pass through the background.
                    controller.pause();
                    if (!stack.isEmpty()) {
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    controller.stop().destroy();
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
            drawFrame();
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

    /**
     * Draws the shown windows, as the device does each frame: what moves only while it is drawn (a
     * pager settling on its page after a drag) comes to rest.
     */
    private void drawFrame() {
        for (View root : roots()) {
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    private Dialog shownDialog() {
        // The newest dialog of the top screen still showing: one closed over another (a picker over its form) leaves that one.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** True for a window of the top screen, or of the application (shown over every screen). */
    private boolean onTop(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper
                && ((android.content.ContextWrapper) context).getBaseContext() != null) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || (!stack.isEmpty() && context == top());
    }

    /** Where a finger reaches: a modal dialog alone, as on the device; else the popup and the screen. */
    private List<View> targets() {
        Dialog dialog = shownDialog();
        if (dialog != null && (dialog.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
            List<View> modal = new ArrayList<>();
            modal.add(dialog.getWindow().getDecorView());
            return modal;
        }
        return roots();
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

    /**
     * The front-most shown view with the id name, text or description; one on the screen before one
     * off it (a pager's other pages), the shown page's before the main screen's tab strip (a tab's
     * description is its menu's title), a clickable one first.
     */
    private View find(String target) {
        List<View> found = new ArrayList<>();
        for (View root : targets()) {
            find(root, target, found);
            if (!found.isEmpty()) {
                break;
            }
        }
        found.sort(java.util.Comparator.comparing((View view) -> !view.getGlobalVisibleRect(new android.graphics.Rect()))
                .thenComparing(this::inTabStrip));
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

    private boolean inTabStrip(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if ("hi_portal_main_tabs".equals(idName(v))) {
                return true;
            }
        }
        return false;
    }

    /** As on a device, a disabled view takes no touch: says so and returns true. */
    private boolean disabled(View view, String name) {
        if (view.isEnabled() && clickable(view).isEnabled()) {
            return false;
        }
        out.println("disabled: " + name);
        return true;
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

    /** The view named by "<view> <number>" (null when there is none, and said so). */
    private View viewBeforeNumber(String arg) {
        int cut = arg.lastIndexOf(' ');
        View view = cut < 0 ? null : find(arg.substring(0, cut));
        if (view == null) {
            out.println("no view: " + arg);
        }
        return view;
    }

    /** A finger down at the middle of a view, moved sideways by the given part of its width, lifted. */
    private void drag(String arg) {
        View view = viewBeforeNumber(arg);
        if (view == null) {
            return;
        }
        float[] middle = middle(view);
        float x = middle[0];
        float y = middle[1];
        float to = x + Float.parseFloat(arg.substring(arg.lastIndexOf(' ') + 1)) * view.getWidth();
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        for (MotionEvent event : new MotionEvent[] {MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, (x + to) / 2, y, 0),
                MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_MOVE, to, y, 0),
                MotionEvent.obtain(now, now + 250, MotionEvent.ACTION_UP, to, y, 0)}) {
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Two fingers down on the view, a quarter of its width apart about its middle, drawn apart or
     * together in steps until they are factor times as far apart, lifted.
     */
    private void pinch(String arg) {
        View view = viewBeforeNumber(arg);
        if (view == null) {
            return;
        }
        float[] middle = middle(view);
        float from = view.getWidth() / 4f;
        float to = from * Float.parseFloat(arg.substring(arg.lastIndexOf(' ') + 1));
        View root = view.getRootView();
        long down = android.os.SystemClock.uptimeMillis();
        pinchEvent(root, down, MotionEvent.ACTION_DOWN, 1, middle, from);
        pinchEvent(root, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, middle, from);
        for (int i = 1; i <= 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pinchEvent(root, down, MotionEvent.ACTION_MOVE, 2, middle, from + (to - from) * i / 5);
        }
        pinchEvent(root, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, middle, to);
        pinchEvent(root, down, MotionEvent.ACTION_UP, 1, middle, to);
    }

    /** A touch event of one or two fingers, each half the distance from the middle, to its left and right. */
    private void pinchEvent(View root, long down, int action, int fingers, float[] middle, float distance) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = middle[0] + (i == 0 ? -distance : distance) / 2;
            coords[i].y = middle[1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, fingers,
                properties, coords, 0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * notification: the shown notifications, a line each (the texts the device shows of it);
     * notification <text>: taps the one that shows the text, as the device's user does (its intent
     * sent; it goes when it cancels itself).
     */
    private void notification(String arg) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.app.NotificationManager manager = (android.app.NotificationManager)
                app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            android.app.Notification notification = shown.getNotification();
            List<String> texts = new ArrayList<>();
            for (CharSequence text : new CharSequence[]{notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE),
                    notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)}) {
                if (text != null) {
                    texts.add(text.toString());
                }
            }
            if (notification.contentView != null) {
                // a notification of its own layout: the texts of its views
                for (View view : descendants(java.util.Collections.singletonList(
                        notification.contentView.apply(app, new android.widget.FrameLayout(app))))) {
                    if (text(view) != null) {
                        texts.add(text(view));
                    }
                }
            }
            if (arg.isEmpty()) {
                out.println("notification: \"" + String.join("\" \"", texts) + "\"");
            } else if (texts.contains(arg)) {
                if ((notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    manager.cancel(shown.getTag(), shown.getId());
                }
                if (notification.contentIntent != null) {
                    notification.contentIntent.send();
                }
                return;
            }
        }
        if (!arg.isEmpty()) {
            out.println("no notification: " + arg);
        }
    }

    private void scroll(String arg) {
        View view = find(arg);
        if (view == null) {
            out.println("no view: " + arg);
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float from = at[1] + view.getHeight() * 0.9f;
        float to = at[1] + view.getHeight() * 0.1f;
        long now = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(now, now + i * 400, action, x, from + (to - from) * Math.min(i, 4) / 4, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger down and up at the middle of a view that takes touches rather than clicks. */
    private void touch(View view) {
        float[] middle = middle(view);
        float x = middle[0];
        float y = middle[1];
        long now = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private float[] middle(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** Finger down on the first view, held for a long press, drawn in steps onto the second, lifted there. */
    private void move(String arg) {
        String[] names = arg.split(" onto ", 2);
        // The view showing the text first (a tab whose description is the same name comes after it), else as tap.
        java.util.function.Function<String, View> shown = target -> {
            List<View> found = new ArrayList<>();
            for (View root : targets()) {
                find(root, target, found);
            }
            for (View view : found) {
                if (target.equals(text(view))) {
                    return view;
                }
            }
            return find(target);
        };
        View from = shown.apply(names[0]);
        View onto = names.length < 2 ? null : shown.apply(names[1]);
        if (from == null || onto == null) {
            out.println("no view: " + arg);
            return;
        }
        View root = from.getRootView();
        float[] a = middle(from);
        float[] b = middle(onto);
        // The finger goes a quarter of the way further, past the second's middle, as a finger does: a grid's
        // drag helper swaps two cells once the dragged one's edge has passed the other's.
        b[0] += (b[0] - a[0]) / 4;
        b[1] += (b[1] - a[1]) / 4;
        // Frames 16 ms apart, as on a device: the drag helper's edge scroll asks for a frame from each frame,
        // which would never let time pass with Robolectric's frames at once.
        boolean paused = org.robolectric.shadows.ShadowChoreographer.isPaused();
        Duration frame = org.robolectric.shadows.ShadowChoreographer.getFrameDelay();
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        try {
            long down = android.os.SystemClock.uptimeMillis();
            dispatch(root, down, MotionEvent.ACTION_DOWN, a[0], a[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
            for (int i = 1; i <= 10; i++) {
                dispatch(root, down, MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * i / 10, a[1] + (b[1] - a[1]) * i / 10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            dispatch(root, down, MotionEvent.ACTION_UP, b[0], b[1]);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setFrameDelay(frame);
            org.robolectric.shadows.ShadowChoreographer.setPaused(paused);
        }
    }

    /** Finger down on the view, held for a long press, lifted. */
    private void press(View view) {
        View root = view.getRootView();
        float[] at = middle(view);
        long down = android.os.SystemClock.uptimeMillis();
        dispatch(root, down, MotionEvent.ACTION_DOWN, at[0], at[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
        dispatch(root, down, MotionEvent.ACTION_UP, at[0], at[1]);
    }

    private void dispatch(View root, long down, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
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
        // the screen first, then what shows over it
        java.util.Collections.reverse(roots);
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

            /** As on a device: a callback added before the view shows hears of the surface when it shows. */
            @Override
            public void addCallback(final SurfaceHolder.Callback callback) {
                super.addCallback(callback);
                final SurfaceHolder self = this;
                if (!realView.isAttachedToWindow()) {
                    realView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            view.removeOnAttachStateChangeListener(this);
                            callback.surfaceCreated(self);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                        }
                    });
                }
            }
        };
        @org.robolectric.annotation.RealObject
        private SurfaceView realView;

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
