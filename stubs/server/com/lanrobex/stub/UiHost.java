// The phone's part, played by Robolectric (this app's host here): starts activities as the
// system would, hands results back, lets the user tap, type, pull and go back after a person's
// pause, and waits until the app is idle after each step, showing its toasts and receipts.
package com.lanrobex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestTracker;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.SingleRequest;
import com.google.gson.Gson;
import com.lanrobex.app.net.http.NetClient;
import com.nake.modulebase.common.Constant;
import com.nake.modulebase.device.BluetoothPrinter;
import com.nake.modulebase.utils.MMKVCacheUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UiHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Intent> resultRequests = new ArrayList<>();
    private int toastsSeen = 0;
    private int receiptsSeen = BluetoothPrinter.getInstance().printed.size();
    private Activity lastShown;
    public final List<String> toasts = new ArrayList<>();

    /** Points the app at the server by its setting. */
    public UiHost(StubServer server) {
        MMKVCacheUtil.putString(Constant.SERVER_ADDR, server.getAddress());
    }

    /**
     * Starts the manifest's launcher activity, as a phone does; the user grants the permissions it
     * asks for. As on a phone, starting an intent that no declared activity resolves throws.
     */
    public UiHost launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Robolectric.setupContentProvider(MediaProvider.class, android.provider.MediaStore.AUTHORITY);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, info.activityInfo.name);
        open(main, null);
        return this;
    }

    /** Starts a declared activity by intent; extras: "key=value" (int, double, boolean, string) or "key=<bean class>:<json>". */
    public UiHost start(String className, String... extras) throws Exception {
        pause();
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), className);
        for (String extra : extras) {
            String key = extra.substring(0, extra.indexOf('='));
            String value = extra.substring(extra.indexOf('=') + 1);
            int colon = value.indexOf(":{");
            if (colon < 0) colon = value.indexOf(":[");
            if (colon > 0 && value.substring(0, colon).matches("[\\w.$]+")) {
                intent.putExtra(key, (Serializable) new Gson().fromJson(value.substring(colon + 1), Class.forName(value.substring(0, colon))));
            } else if (value.matches("-?\\d+")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.matches("-?\\d+\\.\\d+")) {
                intent.putExtra(key, Double.parseDouble(value));
            } else if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        open(intent, null);
        return this;
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    /** Whether the app's last screen has closed. */
    public boolean closed() {
        return stack.isEmpty();
    }

    /**
     * Taps the visible view with this text, or "@id_name" (the n-th shown one: "…#n"); the tap
     * goes to its clickable ancestor, or to the row of a list that holds it.
     */
    public UiHost tap(String target) {
        pause();
        View found = find(target), view = found;
        while (view != null && !view.isClickable() && !(view.getParent() instanceof AbsListView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) throw new AssertionError("nothing to tap: " + target);
        if (!view.isClickable() && view.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
            settle();
            return this;
        }
        // nothing clickable around it: the view handles touches itself (a switch)
        if (!view.isClickable()) view = found;
        // as on a phone, a disabled view takes no tap
        if (view.isEnabled()) {
            // a view with no click listener that handles touches itself gets a touch instead
            if (!view.isClickable() || !view.performClick() && !(view instanceof CompoundButton)) press(view);
        }
        settle();
        return this;
    }

    /** A finger down and up at the view's centre: for a view that takes no clicks but handles touches itself (a switch). */
    private static void press(View view) {
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Types the text into the field (an empty text clears it); a disabled field takes none. */
    public UiHost type(String id, String text) {
        pause();
        View view = find(id);
        if (!(view instanceof EditText)) throw new AssertionError("no text field " + id);
        if (!view.isEnabled()) throw new AssertionError("the field " + id + " is disabled: nothing can be typed into it");
        ((EditText) view).setText(text);
        // then the keyboard's action key, where the field asks for a search, go or send
        int action = ((EditText) view).getImeOptions() & EditorInfo.IME_MASK_ACTION;
        if (action == EditorInfo.IME_ACTION_SEARCH || action == EditorInfo.IME_ACTION_GO || action == EditorInfo.IME_ACTION_SEND) {
            ((EditText) view).onEditorAction(action);
        }
        settle();
        return this;
    }

    /**
     * Pulls the refresh layout down (a refresh) or up (load more), as a person at the end of its
     * list does: the first loaded row then comes into view.
     */
    public UiHost pull(boolean down, String id) {
        pause();
        View view = find(id);
        if (!(view instanceof SmartRefreshLayout)) throw new AssertionError("nothing to pull: " + id);
        if (down) {
            ((SmartRefreshLayout) view).autoRefresh();
            settle();
            return this;
        }
        View content = ((SmartRefreshLayout) view).getChildAt(0);
        RecyclerView.Adapter<?> rows = content instanceof RecyclerView ? ((RecyclerView) content).getAdapter() : null;
        int shown = rows == null ? 0 : rows.getItemCount();
        if (shown > 0) ((RecyclerView) content).scrollToPosition(shown - 1);
        ((SmartRefreshLayout) view).autoLoadMore();
        settle();
        if (rows != null && rows.getItemCount() > shown) {
            ((RecyclerView) content).scrollToPosition(shown);
            settle();
        }
        return this;
    }

    public UiHost back() {
        pause();
        View top = roots().get(roots().size() - 1);
        if (top != current().getWindow().getDecorView()) {
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        } else {
            Activity activity = current();
            activity.onBackPressed();
            // Robolectric finishes the activity past its own finish(), which a phone's back calls
            if (activity.isFinishing()) activity.finish();
        }
        settle();
        return this;
    }

    /** The visible texts of the current screen and of what is shown over it, with their ids. */
    public String dump() {
        StringBuilder out = new StringBuilder("screen " + current().getClass().getSimpleName() + "\n");
        layOut();
        for (View root : roots()) collect(root, out);
        return out.toString();
    }

    /** A picture of the screen. */
    public void shot(File file) throws Exception {
        layOut();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            canvas.save();
            canvas.translate(root.getLeft(), root.getTop());
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static final int WIDTH = 1080, HEIGHT = 1920;

    /** Lays the shown windows out on the screen where their gravity puts them, as a phone does before the person sees them. */
    private void layOut() {
        for (View root : roots()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            root.measure(spec(params.width, WIDTH), spec(params.height, HEIGHT));
            Rect frame = new Rect();
            Gravity.apply(params.gravity, root.getMeasuredWidth(), root.getMeasuredHeight(), new Rect(0, 0, WIDTH, HEIGHT), params.x, params.y, frame);
            root.layout(frame.left, frame.top, frame.right, frame.bottom);
        }
    }

    private static int spec(int size, int screen) {
        return View.MeasureSpec.makeMeasureSpec(size >= 0 ? size : screen,
                size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
    }

    /** A person's pause before a step: the app's clock moves on two seconds. */
    private void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** Runs the main looper until no work, no request and no picture load is left, doing the host's part between. */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            boolean moved = route();
            if (!moved && NetClient.getRequestsInFlight() == 0 && !picturesLoading() && shadowOf(Looper.getMainLooper()).isIdle()) break;
            if (!moved) sleep();
        }
        if (!stack.isEmpty() && current() != lastShown) {
            lastShown = current();
            System.out.println("screen: " + lastShown.getClass().getSimpleName());
        }
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < shown.size(); toastsSeen++) {
            String text = textOf(shown.get(toastsSeen));
            toasts.add(text);
            System.out.println("toast: " + text);
        }
        List<String> printed = BluetoothPrinter.getInstance().printed;
        for (; receiptsSeen < printed.size(); receiptsSeen++) System.out.println("receipt:\n" + printed.get(receiptsSeen));
    }

    /** Whether Glide is still loading a picture that the app asked for (one waiting for its view's size waits for a layout). */
    private static boolean picturesLoading() {
        Glide glide = ReflectionHelpers.getStaticField(Glide.class, "glide");
        if (glide == null) return false;
        for (RequestManager manager : ReflectionHelpers.<List<RequestManager>>getField(glide, "managers")) {
            RequestTracker tracker = ReflectionHelpers.getField(manager, "requestTracker");
            for (Request request : new ArrayList<>(ReflectionHelpers.<Set<Request>>getField(tracker, "requests"))) {
                if (request instanceof SingleRequest && "RUNNING".equals(String.valueOf((Object) ReflectionHelpers.getField(request, "status")))) return true;
            }
        }
        return false;
    }

    private static String textOf(Toast toast) {
        return String.valueOf((Object) ReflectionHelpers.getField(shadowOf(toast), "text"));
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts what the app asked to start, closes finished screens and hands their results back. */
    private boolean route() {
        if (stack.isEmpty()) return false;
        // Every start is logged twice, for the activities and for the application: take one, drop the other.
        ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
        if (next != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            open(next.intent, next.requestCode >= 0 ? current() : null);
            return true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (controller.get().isFinishing()) {
                close(i);
                return true;
            }
        }
        return false;
    }

    /** Opens an intent that names a declared activity. */
    private void open(Intent intent, Activity caller) {
        if (intent.getComponent() == null || RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) == null) {
            System.out.println("not started: " + intent);
            return;
        }
        try {
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).get().finish();
                    close(stack.size() - 1);
                }
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!stack.isEmpty()) stack.get(stack.size() - 1).pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            resultRequests.add(caller == null ? null : intent);
            callers.add(caller);
        } catch (ClassNotFoundException e) {
            System.out.println("not started: " + intent);
        }
    }

    private final List<Activity> callers = new ArrayList<>();

    private void close(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        Intent request = resultRequests.remove(index);
        Activity caller = callers.remove(index);
        Activity finished = controller.get();
        int resultCode = shadowOf(finished).getResultCode();
        Intent data = shadowOf(finished).getResultIntent();
        controller.pause().stop().destroy();
        if (caller != null && stack.stream().anyMatch(c -> c.get() == caller)) {
            shadowOf(caller).receiveResult(request, resultCode, data);
        }
        if (index == stack.size() && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume().visible();
        }
    }

    /** The current screen's window and the windows shown over it (dialogs, pop-ups). */
    private List<View> roots() {
        Object token = current().getWindow().getAttributes().token;
        List<View> shown = new ArrayList<>();
        for (View view : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (view.getLayoutParams() instanceof WindowManager.LayoutParams && view.isAttachedToWindow() && !shown.contains(view)
                    && ((WindowManager.LayoutParams) view.getLayoutParams()).token == token) {
                shown.add(view);
            }
        }
        return shown;
    }

    /** The n-th shown view ("…#n", else the first) with this text or "@id_name", the topmost window first. */
    private View find(String target) {
        Matcher nth = Pattern.compile("(.+)#(\\d+)").matcher(target);
        int index = nth.matches() ? Integer.parseInt(nth.group(2)) - 1 : 0;
        layOut();
        List<View> found = new ArrayList<>(), views = roots();
        for (int i = views.size() - 1; i >= 0; i--) find(views.get(i), nth.matches() ? nth.group(1) : target, found);
        return index < found.size() ? found.get(index) : null;
    }

    private void find(View view, String target, List<View> found) {
        if (!view.isShown()) return;
        if (target.startsWith("@")) {
            if (view.getId() > 0 && target.substring(1).equals(idName(view))) found.add(view);
        } else if (view instanceof TextView && target.contentEquals(((TextView) view).getText())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) find(group.getChildAt(i), target, found);
        }
    }

    private static String idName(View view) {
        // ids the app sets itself (small numbers) name no resource
        if (view.getId() < 0x01000000) return "";
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return "";
        }
    }

    private void collect(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 || view instanceof EditText) {
            String id = idName(view).isEmpty() ? "" : " @" + idName(view);
            out.append("  ").append(((TextView) view).getText()).append(id).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
