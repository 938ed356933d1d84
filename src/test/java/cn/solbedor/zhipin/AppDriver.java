/*
 * Runs the app under Robolectric and turns everything it does into printed lines. The constructor
 * clears listed singletons, registers the media provider and the manifest's providers, and hooks
 * the JS bridge so every call from native code to JS becomes a line. Activities live on a stack of
 * controllers. flush() prints what was started, shown or logged since the last look, and ends
 * finished activities. settle() and waitMs() run the main looper, and each ends with a flush.
 * Bridge helpers (call, mount, update, command, unmount) and ui() need launch() first, because
 * they reach React through MainActivity's current context.
 */
package cn.solbedor.zhipin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.UIManagerModule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Runs the app under Robolectric as Android and JavaScript would: launches MainActivity, follows
 * steps (module calls, views, clicks, permission answers, broadcasts, waits) and records every line
 * the start prints. Used by the start (Launch) and by the tests.
 */
public class AppDriver implements AutoCloseable {
  /**
   * Singletons that live as long as the process; each driver starts a fresh process. A class's
   * static fields are set to null, or only the one named after '#' (a static set where it is declared).
   */
  private static final String[] PROCESS_STATICS = {
    "cn.solbedor.module.privacy.util.SPUtils#sInstance",
    "org.devio.rn.splashscreen.SplashScreen",
    "cn.solbedor.mobile.ad.tecent.view.NativeExpressAdManager",
    "com.qq.e.comm.PlaceholderAdServer",
    "com.qq.e.ads.rewardvideo.RewardVideoPlayerActivity",
    "cn.solbedor.mobile.identity.manager.IdentityManager",
    "com.aliyun.identity.platform.api.IdentityPlatform",
    "com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk",
    "cn.solbedor.mobile.tecent.asr.manager.AsrManager",
    "cn.solbedor.mobile.aliyunphoneauth.manager.AuthManger",
    "cn.solbedor.mobile.tencent.phone.auth.manager.AuthManger",
    "com.mobile.auth.gatewayauth.PhoneNumberAuthHelper",
    "com.rich.oauth.core.RichAuth",
    "cn.solbedor.mobile.pushx.PushxModule",
    "com.tencent.android.tpush.XGPushConfig",
    "com.tencent.android.tpush.XGPushManager",
    "com.tencent.tpns.baseapi.XGApiConfig",
    "com.dalteto.Toasty",
    "com.tencent.smtt.sdk.QbSdk",
    "com.renladex.event.EventBus",
    "com.renladex.player.PlayerProvider",
    "com.bumptech.glide.Glide",
  };

  /** Log tags of the stand-ins whose lines the start prints. */
  private static final Set<String> LOG_TAGS = new java.util.HashSet<>(java.util.Arrays.asList(
    "UMLog", "GDTAD", "AliyunIdentity", "WbCloudFace", "AliAuth", "XGPush", "VideoFragment"));

  /**
   * Lines are printed from more than one thread, so the list is synchronized; linesFrom copies it
   * under the same lock.
   */
  public final List<String> lines = Collections.synchronizedList(new ArrayList<>());
  private final boolean echo;
  /**
   * This is a stack with the newest activity last; index 0 is the MainActivity from launch, which
   * finishedActivities never removes.
   */
  private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
  /**
   * Identity-based, so each dialog, toast, log item and permission request is printed or answered
   * once, even when two of them are equal.
   */
  private final Set<Object> seen = Collections.newSetFromMap(new IdentityHashMap<>());
  private final Application app;

  public AppDriver(boolean echo) {
    this.echo = echo;
    app = RuntimeEnvironment.getApplication();
    Robolectric.setupContentProvider(DeviceMediaProvider.class, "media");
    // Cleared before anything of the app runs, so a singleton left by an earlier driver in the
    // same JVM is rebuilt.
    for (String name : PROCESS_STATICS) {
      resetStatics(name);
    }
    startProviders();
    // Example: emit("x", map) prints "EVENT x {...}", and receiveEvent(5, "topChange", map) prints
    // "VIEW-EVENT 5 topChange {...}", which AdsTest parses.
    CatalystInstance.setJSCallListener((module, method, args) -> {
      if (method.equals("emit")) {
        print("EVENT " + args[0] + " " + json(args[1]));
      } else if (method.equals("receiveEvent")) {
        print("VIEW-EVENT " + args[0] + " " + args[1] + " " + json(args[2]));
      } else {
        print("JS " + module + "." + method + " " + json(args));
      }
    });
  }

  private static void resetStatics(String name) {
    // "A#sInstance" becomes ["A", "sInstance"], which clears only that field; a bare class name
    // gives one element and clears every qualifying field.
    String[] classAndField = name.split("#");
    try {
      for (Field field : Class.forName(classAndField[0]).getDeclaredFields()) {
        int mod = field.getModifiers();
        // Only static, non-final reference fields can be set to null here, so a static primitive
        // such as an int counter keeps its value across drivers.
        if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()
          && (classAndField.length == 1 || field.getName().equals(classAndField[1]))) {
          field.setAccessible(true);
          field.set(null, null);
        }
      }
    } catch (ReflectiveOperationException e) {
      // An unknown class name or an inaccessible field stops construction at once.
      throw new IllegalStateException(e);
    }
  }

  /** The manifest's content providers are created with the app, as Android does. */
  private void startProviders() {
    try {
      ProviderInfo[] providers = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
      // A manifest without providers gives null here, which is treated as none.
      for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
        // create(provider) passes the manifest's ProviderInfo, so each provider gets its declared
        // authority.
        Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
      }
    } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void close() {
    // Clearing the audio source leaves the microphone silent for whatever runs next.
    CatalystInstance.setJSCallListener(null);
    ShadowAudioRecord.clearSource();
  }

  public void print(String line) {
    // Newlines are escaped so each print is exactly one list entry, which keeps the indexes used
    // by linesFrom in step with what is printed.
    line = line.replace("\n", "\\n");
    lines.add(line);
    if (echo) {
      System.out.println(line);
    }
  }

  /** The lines printed since the given count. */
  public List<String> linesFrom(int from) {
    synchronized (lines) {
      // The copy lets the caller iterate while other threads keep appending.
      return new ArrayList<>(lines.subList(from, lines.size()));
    }
  }

  // ---------------------------------------------------------------- activities

  public MainActivity launch() {
    Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
      .setComponent(new ComponentName(app, MainActivity.class));
    print("STARTED " + MainActivity.class.getName() + " " + intent);
    // setup() takes the activity through create, start and resume until it is visible, as a real
    // launch does.
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
    activities.add(controller);
    settle();
    return controller.get();
  }

  /** Ends every activity, as when the app is closed, and launches it again in the same process. */
  public MainActivity relaunch() {
    // Newest first, so each caller outlives the activities above it.
    for (int i = activities.size() - 1; i >= 0; i--) {
      activities.get(i).pause().stop().destroy();
    }
    activities.clear();
    settle();
    return launch();
  }

  /**
   * Returns null before launch and between the clear and launch in relaunch; react() then returns
   * null too.
   */
  public MainActivity main() {
    for (ActivityController<? extends Activity> controller : activities) {
      if (controller.get() instanceof MainActivity) {
        return (MainActivity) controller.get();
      }
    }
    return null;
  }

  /**
   * Skips activities that are finishing or destroyed and have not yet been removed by
   * finishedActivities.
   */
  public Activity top() {
    for (int i = activities.size() - 1; i >= 0; i--) {
      Activity activity = activities.get(i).get();
      if (!activity.isFinishing() && !activity.isDestroyed()) {
        return activity;
      }
    }
    return null;
  }

  public ReactContext react() {
    MainActivity main = main();
    return main == null || main.getReactInstanceManager() == null ? null
      : main.getReactInstanceManager().getCurrentReactContext();
  }

  public UIManagerModule ui() {
    return react().getNativeModule(UIManagerModule.class);
  }

  /** Prints what the app showed or started since the last look: activities, dialogs, toasts. */
  public void flush() {
    Intent started;
    // Drains every start recorded since the last flush; each is printed and, when it belongs to
    // this app, built and run.
    while ((started = shadowOf(app).getNextStartedActivity()) != null) {
      // An implicit intent has no component here, so its action is printed instead.
      print("STARTED " + (started.getComponent() != null ? started.getComponent().getClassName()
        : started.getAction()) + " " + started);
      startOwnActivity(started);
    }
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (seen.add(dialog)) {
        print("DIALOG " + texts(dialog.getWindow().getDecorView()));
      }
    }
    for (Toast toast : shadowOf(app).getShownToasts()) {
      if (seen.add(toast)) {
        // A toast with its own view prints that view's texts; a plain text toast has no view, so
        // the text is read from the shadow's field.
        String text = toast.getView() != null ? texts(toast.getView())
          : org.robolectric.util.ReflectionHelpers.getField(shadowOf(toast), "text");
        print("TOAST " + text);
      }
    }
    for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
      // Only log items with the listed tags are printed, each of them once.
      if (LOG_TAGS.contains(item.tag) && seen.add(item)) {
        print("LOG " + item.tag + " " + item.msg);
      }
    }
    // This runs after the prints, so within one flush a FINISHED line comes after what that
    // activity showed.
    finishedActivities();
  }

  /** An activity of this app that was started runs over its caller, which pauses (MainActivity once). */
  private void startOwnActivity(Intent intent) {
    ComponentName component = intent.getComponent();
    if (component == null) {
      // An implicit intent is resolved through the package manager; if no activity matches, it
      // stays null and is skipped.
      component = intent.resolveActivity(app.getPackageManager());
    }
    // Reads as null, or another package, or (MainActivity while one already exists), so a second
    // MainActivity is never stacked.
    if (component == null || !component.getPackageName().equals(app.getPackageName())
      || component.getClassName().equals(MainActivity.class.getName()) && main() != null) {
      return;
    }
    try {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
      ActivityController<? extends Activity> started = Robolectric.buildActivity(cls, intent);
      // The caller is paused before the new activity resumes in setup(), and it is not stopped, as
      // when an activity opens over another.
      if (!activities.isEmpty()) {
        activities.get(activities.size() - 1).pause();
      }
      activities.add(started.setup());
    } catch (ClassNotFoundException e) {
      // An activity class that cannot be loaded becomes an ERROR line rather than an exception.
      print("ERROR no activity " + component.getClassName());
    }
  }

  /** Finished activities are destroyed; one started for a result hands it to its caller, which resumes when on top. */
  private void finishedActivities() {
    // Walks down from the top, so removing index i leaves the indexes still to visit unchanged; i
    // stops at 1 because every activity needs a caller below it.
    for (int i = activities.size() - 1; i > 0; i--) {
      ActivityController<? extends Activity> controller = activities.get(i);
      Activity activity = controller.get();
      if (activity.isFinishing() && !activity.isDestroyed()) {
        ShadowActivity shadow = shadowOf(activity);
        Activity caller = activities.get(i - 1).get();
        // The caller's record of a start for result is read before the finished activity is
        // destroyed.
        ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
        controller.pause().stop().destroy();
        activities.remove(i);
        print("FINISHED " + activity.getClass().getName());
        // Only a request code of zero or more delivers a result; an activity that sets its result
        // in finish, as GalleryActivity does, has it reach the caller's onActivityResult here.
        if (forResult != null && forResult.requestCode >= 0) {
          shadowOf(caller).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        // After the removal, i equals the size only when the finished activity was the top one;
        // only then does the caller resume, otherwise it stays paused.
        if (i == activities.size()) {
          activities.get(i - 1).resume();
        }
      }
    }
  }

  // ---------------------------------------------------------------- time

  /** Runs the main looper, and lets background work run in real time, for the given time. */
  public void waitMs(long ms) {
    long done = 0;
    // The wait runs in steps of at most 10 ms, so waitMs(25) runs steps of 10, 10 and 5. Each step
    // moves the looper clock, sleeps the same real time and flushes, so lines keep close to when
    // they happened.
    while (done < ms) {
      long step = Math.min(10, ms - done);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
      sleepReal(step);
      done += step;
      flush();
    }
    // The final settle runs what the last step posted.
    settle();
  }

  /** Runs what is due on the main looper now. */
  public void settle() {
    // Three rounds of idling with a 1 ms real sleep give work that a background thread posts back
    // after one round a chance to run; the last idle catches the final post.
    for (int i = 0; i < 3; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      sleepReal(1);
    }
    shadowOf(Looper.getMainLooper()).idle();
    flush();
  }

  private static void sleepReal(long ms) {
    try {
      Thread.sleep(ms);
    } catch (InterruptedException e) {
      // The interrupt flag is restored, so the caller can still see the interrupt.
      Thread.currentThread().interrupt();
    }
  }

  // ---------------------------------------------------------------- React Native

  /** Calls Module.method with JSON-like arguments as JS would; returns the settle line. */
  public String call(String target, Object... args) {
    // Arguments go through fastjson, so maps and lists become JSONObject and JSONArray for
    // makeNativeArray; call("AdTencent.init", "app-1") passes ["app-1"].
    return callWith(target, JSONArray.parseArray(JSON.toJSONString(args)));
  }

  public String callWith(String target, List<Object> args) {
    // The target must contain a dot; "AdTencent.init" splits into module "AdTencent" and method
    // "init".
    int dot = target.indexOf('.');
    String module = target.substring(0, dot);
    String method = target.substring(dot + 1);
    // A one-element array, so the promise callbacks can write the result.
    String[] result = {null};
    ReadableArray jsArgs = Arguments.makeNativeArray(args);
    // The promise settles into a printed line: RESOLVE with the value as json, or REJECT with the
    // error's code and message. When it settles after the call has returned, the line is still
    // printed.
    PromiseImpl promise = new PromiseImpl(
      values -> result[0] = settled("RESOLVE " + json(values[0])),
      values -> {
        ReadableMap error = (ReadableMap) values[0];
        result[0] = settled("REJECT " + error.getString("code") + " " + error.getString("message"));
      });
    try {
      // An exception thrown while the method runs becomes an ERROR line and the call's result.
      react().getCatalystInstance().callNativeMethod(module, method, jsArgs, promise);
    } catch (Throwable e) {
      result[0] = settled("ERROR " + e);
    }
    settle();
    // A promise still open after settle, or a method without one, yields DONE.
    if (result[0] == null) {
      result[0] = "DONE";
      print("DONE " + target);
    }
    return result[0];
  }

  private String settled(String line) {
    print(line);
    return line;
  }

  public List<String> moduleNames() {
    List<String> names = new ArrayList<>();
    for (NativeModule module : react().getCatalystInstance().getNativeModules()) {
      names.add(module.getName());
    }
    return names;
  }

  public List<String> viewNames() {
    return new ArrayList<>(ui().getViewManagers().keySet());
  }

  public int mount(String viewName, Map<String, Object> props, int parent) {
    // The view is created under the given parent tag. settle() runs before returning, so the
    // events it sends on creation are already in lines.
    int tag = ui().createView(viewName, Arguments.makeNativeMap(props), parent);
    print("MOUNTED " + tag);
    settle();
    return tag;
  }

  public void update(int tag, Map<String, Object> props) {
    ui().updateView(tag, Arguments.makeNativeMap(props));
    print("UPDATED " + tag);
    settle();
  }

  public void command(int tag, String name, List<Object> args) {
    ui().dispatchViewManagerCommand(tag, name, Arguments.makeNativeArray(args));
    print("COMMAND " + name + " " + tag);
    settle();
  }

  public void unmount(int tag) {
    ui().dropView(tag);
    print("UNMOUNTED " + tag);
    settle();
  }

  // ---------------------------------------------------------------- user

  /** The showing dialogs of the top activity, newest first. */
  private List<Dialog> topDialogs() {
    List<Dialog> result = new ArrayList<>();
    List<Dialog> dialogs = ShadowDialog.getShownDialogs();
    // Walks newest first and keeps only showing dialogs whose context unwraps to the top activity.
    for (int i = dialogs.size() - 1; i >= 0; i--) {
      Context context = dialogs.get(i).getContext();
      // A dialog's context can be a wrapper, such as a themed one, around the activity; wrappers
      // are peeled off until an Activity or a plain context is reached.
      while (context instanceof ContextWrapper && !(context instanceof Activity)) {
        context = ((ContextWrapper) context).getBaseContext();
      }
      if (dialogs.get(i).isShowing() && context == top()) {
        result.add(dialogs.get(i));
      }
    }
    return result;
  }

  /** The views of the top activity's showing dialogs (newest first), then of the activity. */
  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    for (Dialog dialog : topDialogs()) {
      roots.add(dialog.getWindow().getDecorView());
    }
    if (top() != null) {
      roots.add(top().getWindow().getDecorView());
    }
    return roots;
  }

  public View find(String idOrText) {
    // getIdentifier gives 0 when there is no such id, and then only the text is searched.
    int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
    for (View root : roots()) {
      View view = id != 0 ? root.findViewById(id) : null;
      if (view == null) {
        view = findText(root, idOrText);
      }
      // Roots are tried newest dialog first and the activity last; the first shown match wins.
      if (view != null && view.isShown()) {
        return view;
      }
    }
    return null;
  }

  private static View findText(View view, String text) {
    // The match is on the whole text, exactly.
    if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findText(group.getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  public void click(String idOrText) {
    click(idOrText, false);
  }

  /** Clicks or long-clicks the view; an item of a list or grid without its own listener is clicked as its list does. */
  public void click(String idOrText, boolean longClick) {
    View view = find(idOrText);
    if (view == null) {
      print("ERROR nothing to click: " + idOrText);
      return;
    }
    print((longClick ? "LONG-CLICKED " : "CLICKED ") + idOrText);
    View item = view;
    // Climbs to the ancestor sitting directly in an AdapterView, or to the root when there is
    // none.
    while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) {
      item = (View) item.getParent();
    }
    if (longClick) {
      view.performLongClick();
    } else if (!view.hasOnClickListeners() && item.getParent() instanceof AdapterView) {
      AdapterView<?> list = (AdapterView<?>) item.getParent();
      int at = list.getPositionForView(item);
      list.performItemClick(item, at, list.getItemIdAtPosition(at));
    } else {
      view.performClick();
    }
    settle();
  }

  public void clickLink(String text) {
    for (View root : roots()) {
      ClickableSpan span = findLink(root, text);
      if (span != null) {
        print("CLICKED link " + text);
        // The span gets the root as its widget.
        span.onClick(root);
        settle();
        return;
      }
    }
    print("ERROR no link: " + text);
  }

  private static ClickableSpan findLink(View view, String text) {
    if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
      Spanned spanned = (Spanned) ((TextView) view).getText();
      // Only the first occurrence of the text in each TextView is checked.
      int at = spanned.toString().indexOf(text);
      if (at >= 0) {
        ClickableSpan[] spans = spanned.getSpans(at, at + text.length(), ClickableSpan.class);
        for (ClickableSpan span : spans) {
          // The span must cover the whole occurrence; a span over part of it is passed over.
          if (spanned.getSpanStart(span) <= at && spanned.getSpanEnd(span) >= at + text.length()) {
            return span;
          }
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        ClickableSpan span = findLink(group.getChildAt(i), text);
        if (span != null) {
          return span;
        }
      }
    }
    return null;
  }

  public void press(int tag, float x, float y, boolean longPress) {
    press(tag, x, y, 0, longPress);
  }

  /** Touches a mounted view at a point inside it (pixels), a long press when asked, a swipe by dx when asked. */
  public void press(int tag, float x, float y, float dx, boolean longPress) {
    View view = ui().resolveView(tag);
    long down = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
    if (longPress) {
      // The wait runs past the long-press timeout, so the view's long-press callback fires before
      // the release.
      waitMs(ViewConfiguration.getLongPressTimeout() + 100);
    }
    // A swipe is ten moves 16 ms apart, each a tenth further: with dx 100 the moves reach x+10 up
    // to x+100, and UP lands at x+dx.
    for (int i = 1; i <= 10 && dx != 0; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
      view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
    }
    long up = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x + dx, y, 0));
    print("PRESSED " + tag);
    settle();
  }

  public void back() {
    // Back goes to the newest dialog of the top activity, and to the activity only when it shows
    // none.
    List<Dialog> dialogs = topDialogs();
    if (!dialogs.isEmpty()) {
      print("BACK dialog");
      dialogs.get(0).onBackPressed();
    } else {
      print("BACK " + top().getClass().getName());
      top().onBackPressed();
    }
    settle();
  }

  /**
   * Answers the top activity's last permission request, once: "grant", "deny" (may be asked again)
   * or "never" (denied for good: no rationale to show).
   */
  public void permissions(String answer) {
    Activity activity = top();
    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
    if (request == null || !seen.add(request)) {
      print("ERROR no permission request");
      return;
    }
    int[] results = new int[request.requestedPermissions.length];
    for (int i = 0; i < results.length; i++) {
      // Any answer other than "grant" denies.
      boolean grant = answer.equals("grant");
      if (grant) {
        shadowOf(app).grantPermissions(request.requestedPermissions[i]);
      } else {
        shadowOf(app).denyPermissions(request.requestedPermissions[i]);
        // The rationale flag is set only for "deny", so "never" leaves nothing to explain on a
        // later request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[i],
          answer.equals("deny"));
      }
      results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
    }
    print("PERMISSIONS " + answer + " " + String.join(",", request.requestedPermissions));
    // The request is over, as Android's dispatchRequestPermissionsResult marks it, so a later one is asked
    ReflectionHelpers.setField(Activity.class, activity, "mHasCurrentPermissionsRequest", false);
    // The result goes straight to the activity's callback, with one entry per permission asked.
    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    settle();
  }

  public void broadcast(String action, Map<String, Object> extras) {
    // Limited to the app's package, so only its own receivers get the broadcast.
    Intent intent = new Intent(action).setPackage(app.getPackageName());
    if (extras != null) {
      intent.putExtras(toBundle(extras));
    }
    app.sendBroadcast(intent);
    print("BROADCAST " + action);
    settle();
  }

  private static Bundle toBundle(Map<String, Object> extras) {
    Bundle bundle = new Bundle();
    for (Map.Entry<String, Object> entry : extras.entrySet()) {
      Object value = entry.getValue();
      if (value instanceof Integer) {
        bundle.putInt(entry.getKey(), (Integer) value);
      } else if (value instanceof Long) {
        bundle.putLong(entry.getKey(), (Long) value);
      } else if (value instanceof Boolean) {
        bundle.putBoolean(entry.getKey(), (Boolean) value);
      } else {
        // Any other type is stored as its string, and null stays null; a fractional number from a
        // steps file arrives here as text.
        bundle.putString(entry.getKey(), value == null ? null : String.valueOf(value));
      }
    }
    return bundle;
  }

  /** Rows put into the device's media store, as its scanner would: {"images"|"video": [columns]}. */
  @SuppressWarnings("unchecked")
  public void media(Map<String, Object> tables) {
    for (Map.Entry<String, Object> table : tables.entrySet()) {
      for (Object row : (List<Object>) table.getValue()) {
        ContentValues values = new ContentValues();
        ((Map<String, Object>) row).forEach((column, value) -> values.put(column, String.valueOf(value)));
        print("MEDIA " + app.getContentResolver().insert(
          Uri.parse("content://media/external/" + table.getKey() + "/media"), values));
      }
    }
    settle();
  }

  /** A VIEW intent for the URI, started from outside the app. */
  public void open(String uri) {
    // NEW_TASK is needed to start from the application context. The settle that follows lets flush
    // pick up the start and run it when it resolves to this app.
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    print("OPEN " + uri);
    app.startActivity(intent);
    settle();
  }

  /** Puts a SIM card of the operator with this MCC+MNC code in the device ("" takes it out). */
  public void sim(String operator) {
    // Unlike most actions, nothing is settled after the change.
    shadowOf((android.telephony.TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
      .setSimOperator(operator);
    print("SIM " + operator);
  }

  /** The device gets a position fix: the GPS and network providers both report it. */
  public void location(double latitude, double longitude) {
    LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    long time = System.currentTimeMillis();
    // Both providers report the same fix with the same time, so the app sees one position
    // whichever provider it listens to.
    for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
      Location fix = new Location(provider);
      fix.setLatitude(latitude);
      fix.setLongitude(longitude);
      fix.setAccuracy(10);
      fix.setTime(time);
      fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
      shadowOf(manager).simulateLocation(fix);
    }
    print("LOCATION " + latitude + "," + longitude);
    settle();
  }

  /**
   * The device's microphone delivers these 16-bit samples, then silence. A recording reads them
   * from the start; they are read as they are, at whatever rate it records.
   */
  public void microphone(short[] samples) {
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      // The position carries across reads, so the samples are delivered once in total, not once
      // per read.
      private int next;

      @Override
      public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        for (int i = offsetInShorts; i < offsetInShorts + sizeInShorts; i++) {
          audioData[i] = next < samples.length ? samples[next++] : 0;
        }
        // A read always reports the full size, and zeros fill the end once the samples run out.
        return sizeInShorts;
      }
    });
    print("MICROPHONE " + samples.length + " samples");
  }

  /** The microphone delivers a WAV file's 16-bit PCM samples (its "data" chunk), then silence. */
  public void microphone(File wav) {
    try {
      ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
      // The 12-byte RIFF header is skipped; each chunk after it is a 4-byte id and a little-endian
      // 4-byte size.
      bytes.position(12);
      while (bytes.remaining() >= 8) {
        String chunk = new String(bytes.array(), bytes.position(), 4, "US-ASCII");
        bytes.position(bytes.position() + 4);
        // A size larger than what is left is cut down to the bytes remaining in the file.
        int size = Math.min(bytes.getInt(), bytes.remaining());
        if (chunk.equals("data")) {
          short[] samples = new short[size / 2];
          // The short view starts at the current position and keeps the buffer's little-endian
          // order; a "data" size of 8 gives 4 samples, and an odd last byte is dropped.
          bytes.asShortBuffer().get(samples);
          microphone(samples);
          return;
        }
        // Skips the chunk body plus the pad byte that RIFF adds after odd sizes, so a 9-byte chunk
        // advances 10.
        bytes.position(bytes.position() + size + (size & 1));
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    // When the file has no data chunk, the microphone is left as it was.
    print("ERROR no data chunk in " + wav);
  }

  public void shot(String file) {
    // The first root is the newest dialog of the top activity, or the activity when it shows none.
    // Sizes are at least 1 because a bitmap cannot be 0 wide.
    View root = roots().get(0).getRootView();
    int width = Math.max(root.getWidth(), 1);
    int height = Math.max(root.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(file)) {
      // PNG is lossless, so the quality argument of 100 has no effect.
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
    print("SHOT " + file);
  }

  // ---------------------------------------------------------------- steps

  public void steps(File file) throws Exception {
    // The file holds a JSON array of step objects, run in order; a step that throws stops the
    // rest.
    JSONArray steps = JSON.parseArray(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    for (int i = 0; i < steps.size(); i++) {
      step(steps.getJSONObject(i));
    }
  }

  public void step(JSONObject step) {
    // Keys are checked in this fixed order, so {"call": "AdTencent.init", "args": ["app-1"]} runs
    // a call, and an object that also has "mount" runs only the call.
    if (step.containsKey("call")) {
      JSONArray args = step.getJSONArray("args");
      callWith(step.getString("call"), args == null ? new JSONArray() : args);
    } else if (step.containsKey("mount")) {
      JSONObject props = step.getJSONObject("props");
      // "parent" defaults to 1 when the step leaves it out.
      mount(step.getString("mount"), props == null ? new JSONObject() : props,
        step.containsKey("parent") ? step.getIntValue("parent") : 1);
    } else if (step.containsKey("update")) {
      update(step.getIntValue("update"), step.getJSONObject("props"));
    } else if (step.containsKey("command")) {
      JSONArray args = step.getJSONArray("args");
      command(step.getIntValue("tag"), step.getString("command"), args == null ? new JSONArray() : args);
    } else if (step.containsKey("unmount")) {
      unmount(step.getIntValue("unmount"));
    } else if (step.containsKey("click")) {
      // A missing "long" reads as false.
      click(step.getString("click"), step.getBooleanValue("long"));
    } else if (step.containsKey("clickLink")) {
      clickLink(step.getString("clickLink"));
    } else if (step.containsKey("press")) {
      // Missing coordinates read as 0, and with dx at 0 no move events are sent.
      press(step.getIntValue("press"), step.getFloatValue("x"), step.getFloatValue("y"), step.getFloatValue("dx"),
        step.getBooleanValue("long"));
    } else if (step.containsKey("back")) {
      back();
    } else if (step.containsKey("permissions")) {
      permissions(step.getString("permissions"));
    } else if (step.containsKey("broadcast")) {
      JSONObject broadcast = step.getJSONObject("broadcast");
      // "extras" may be left out; broadcast sends no extras then.
      broadcast(broadcast.getString("action"), broadcast.getJSONObject("extras"));
    } else if (step.containsKey("media")) {
      media(step.getJSONObject("media"));
    } else if (step.containsKey("open")) {
      open(step.getString("open"));
    } else if (step.containsKey("sim")) {
      sim(step.getString("sim"));
    } else if (step.containsKey("location")) {
      JSONObject fix = step.getJSONObject("location");
      location(fix.getDoubleValue("latitude"), fix.getDoubleValue("longitude"));
    } else if (step.containsKey("microphone")) {
      microphone(new File(step.getString("microphone")));
    } else if (step.containsKey("wait")) {
      waitMs(step.getLongValue("wait"));
    } else if (step.containsKey("relaunch")) {
      relaunch();
    } else if (step.containsKey("shot")) {
      shot(step.getString("shot"));
    } else {
      print("ERROR unknown step " + step);
    }
  }

  // ---------------------------------------------------------------- printing

  /** Texts of the TextViews under a view, joined with " | ". */
  public static String texts(View view) {
    List<String> texts = new ArrayList<>();
    collectTexts(view, texts);
    return String.join(" | ", texts);
  }

  private static void collectTexts(View view, List<String> texts) {
    // Empty texts are skipped, so no blank entries appear between the separators.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      texts.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        collectTexts(group.getChildAt(i), texts);
      }
    }
  }

  /** JSON of a bridge value, with whole numbers written without a fraction, as JS prints them. */
  public static String json(Object value) {
    StringBuilder out = new StringBuilder();
    writeJson(value, out);
    return out.toString();
  }

  @SuppressWarnings("unchecked")
  private static void writeJson(Object value, StringBuilder out) {
    // Bridge maps and arrays, and Java arrays, are turned into Map and List first, so one path
    // writes them all.
    if (value instanceof ReadableMap) {
      value = ((ReadableMap) value).toHashMap();
    } else if (value instanceof ReadableArray) {
      value = ((ReadableArray) value).toArrayList();
    } else if (value instanceof Object[]) {
      value = java.util.Arrays.asList((Object[]) value);
    }
    if (value instanceof Map) {
      out.append('{');
      boolean first = true;
      // Keys are sorted so output is the same whatever the map's order; the tests compare exact
      // strings such as {"code":2002,"msg":"..."}.
      for (Map.Entry<String, Object> entry : new TreeMap<>((Map<String, Object>) value).entrySet()) {
        out.append(first ? "" : ",").append(JSON.toJSONString(entry.getKey())).append(':');
        writeJson(entry.getValue(), out);
        first = false;
      }
      out.append('}');
    } else if (value instanceof Collection) {
      out.append('[');
      boolean first = true;
      for (Object item : (Collection<Object>) value) {
        out.append(first ? "" : ",");
        writeJson(item, out);
        first = false;
      }
      out.append(']');
    } else if (value instanceof Double && ((Double) value) == Math.rint((Double) value)
      && !((Double) value).isInfinite()) {
      out.append(((Double) value).longValue());
    } else {
      // Strings, booleans and null go through fastjson, which quotes and escapes strings and
      // writes null as null.
      out.append(JSON.toJSONString(value));
    }
  }
}
