package me.pelrenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import me.pelrenia.android.service.DataService;
import me.pelrenia.android.service.DataServiceBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: runs the app as a device would. It launches an activity, drives the main looper (and
 * lets background tasks run), starts each activity the app asks for, and stands in for the browser:
 * an http(s) URL the app opens is fetched from the stand-in server and its redirect back into the
 * app (a custom scheme) is started as the app's intent filters resolve it.
 */
public class AppDriver {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/** Every screen shown, in order (simple class names). */
	public final List<String> shown = new ArrayList<String>();
	/** URLs opened in the "browser". */
	public final List<String> browsed = new ArrayList<String>();

	private static final List<AppDriver> open = new ArrayList<AppDriver>();
	/** What the app's threads (AsyncTask, timers, services' loopers) threw and did not catch. */
	private static final List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();

	public AppDriver() {
		provideDataService();
		open.add(this);
	}

	/** Records what the app's threads throw and don't catch (HuggTestRunner, before each test). */
	public static void watchThreads() {
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				System.err.print("Exception in thread \"" + thread.getName() + "\" ");
				e.printStackTrace();
				uncaught.add(e);
			}
		});
	}

	/** Fails the test when a thread of the app threw an uncaught exception (a crash on a phone). */
	private static void check() {
		if (!uncaught.isEmpty()) {
			Throwable first = uncaught.get(0);
			uncaught.clear();
			throw new AssertionError("the app threw in a background thread: " + first, first);
		}
	}

	/**
	 * Closes every screen still open (after every test by HuggTestRunner, or where a test goes on
	 * without them), so that their timers stop with them, lets their queued tasks end, and fails if a
	 * thread of the app threw.
	 */
	public static void closeAll() {
		for (AppDriver driver : open) {
			for (int i = driver.stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> controller = driver.stack.get(i);
				try {
					controller.pause().stop().destroy();
				} catch (RuntimeException e) {
					// a screen that is already gone
				}
			}
			driver.stack.clear();
		}
		open.clear();
		try {
			Backend.drainTasks();
			// a task's failure reaches the handler just after the queue has moved on
			Thread.sleep(200);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		check();
	}

	/**
	 * Robolectric starts no bound service itself: the DataService the board binds is created and
	 * handed over as a device would. A device connects a connection once; Robolectric calls
	 * onServiceConnected again for a second bindService, so further binds are refused once the
	 * first has connected.
	 */
	private static void provideDataService() {
		final ComponentName name = new ComponentName(app(), DataService.class);
		DataService service = Robolectric.buildService(DataService.class).create().get();
		shadowOf(app()).setComponentNameAndServiceForBindService(name, new DataServiceBinder(service) {
			@Override
			public DataService getService() {
				shadowOf(app()).declareComponentUnbindable(name);
				return super.getService();
			}
		});
	}

	/** Lets the tasks the screen started (the board's two-second loading dialog) end. */
	public void settle() throws Exception {
		long end = System.currentTimeMillis() + 2500;
		while (System.currentTimeMillis() < end) {
			step();
		}
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Starts the manifest's launcher activity, as the home screen does. */
	public AppDriver launch() throws Exception {
		Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
		return start(launcher);
	}

	@SuppressWarnings("unchecked")
	public AppDriver start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (previous != null && !previous.get().isFinishing()) {
			previous.pause();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
		stack.add(controller);
		shown.add(type.getSimpleName());
		controller.setup();
		if (previous != null) {
			if (previous.get().isFinishing()) {
				previous.pause().stop().destroy();
				stack.remove(previous);
			} else {
				previous.stop();
			}
		}
		return this;
	}

	/** The activity on screen. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs the looper for a short while and starts what the app asked to start. */
	public void step() throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Thread.sleep(10);
		check();
		Intent next;
		while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
			follow(next);
		}
		while ((next = shadowOf(app()).getNextStartedService()) != null) {
			run(next);
		}
		ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && top.get().isFinishing()) {
			top.pause().stop().destroy();
			stack.remove(top);
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().resume();
				shown.add(current().getClass().getSimpleName());
			}
		}
	}

	/** Runs a service the app started (Robolectric only records the start). */
	@SuppressWarnings("unchecked")
	private void run(Intent intent) throws Exception {
		if (intent.getComponent() == null) {
			return;
		}
		Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		Robolectric.buildService(type, intent).create().startCommand(0, 1);
	}

	private void follow(Intent intent) throws Exception {
		if (intent.getComponent() != null) {
			start(intent);
			return;
		}
		Uri uri = intent.getData();
		if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null
				&& ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			browse(uri.toString());
			return;
		}
		Intent resolved = resolve(intent);
		if (resolved != null) {
			start(resolved);
		}
	}

	/** The browser: loads the page and follows its redirects; one into the app opens the app. */
	private void browse(String url) throws Exception {
		browsed.add(url);
		for (int hop = 0; hop < 10; hop++) {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setInstanceFollowRedirects(false);
			int code = connection.getResponseCode();
			String location = connection.getHeaderField("Location");
			connection.disconnect();
			if (code < 300 || code >= 400 || location == null) {
				return;
			}
			Uri next = Uri.parse(location);
			if ("http".equals(next.getScheme()) || "https".equals(next.getScheme())) {
				url = location;
				continue;
			}
			Intent view = new Intent(Intent.ACTION_VIEW, next);
			view.addCategory(Intent.CATEGORY_BROWSABLE);
			Intent resolved = resolve(view);
			if (resolved != null) {
				start(resolved);
			}
			return;
		}
	}

	private static Intent resolve(Intent intent) {
		List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo info : found) {
			if (app().getPackageName().equals(info.activityInfo.packageName)) {
				Intent resolved = new Intent(intent);
				resolved.setClassName(info.activityInfo.packageName, info.activityInfo.name);
				return resolved;
			}
		}
		return null;
	}

	/** Steps until the screen of the given class shows, for at most 20 seconds. */
	public <T extends Activity> T await(final Class<T> screen) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.isInstance(current()) && !current().isFinishing();
			}
		});
		return screen.cast(current());
	}

	/** Steps until the screen of the given class has been shown (it may have moved on since). */
	public void awaitShown(final Class<? extends Activity> screen) throws Exception {
		until(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown.contains(screen.getSimpleName());
			}
		});
	}

	public void until(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out on " + describe());
			}
			step();
		}
	}

	/** The visible texts of a view tree. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** Which screen is showing, its visible texts and any dialog over it. */
	public String describe() {
		Activity activity = current();
		if (activity == null) {
			return "no screen";
		}
		StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName()
				+ (activity.isFinishing() ? " (finishing)" : "") + "\n");
		for (String text : texts(activity.getWindow().getDecorView())) {
			out.append("  ").append(text.replace('\n', ' ')).append('\n');
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			out.append("Dialog:\n");
			for (String text : texts(dialog.getWindow().getDecorView())) {
				out.append("  ").append(text.replace('\n', ' ')).append('\n');
			}
		}
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.append("Toast: ").append(toast).append('\n');
		}
		return out.toString();
	}
}
