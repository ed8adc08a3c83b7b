package com.galdenix.bee.laundry;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galdenix.bee.laundry.activity.view.Main;
import com.galdenix.bee.laundry.db.DBManager;
import com.galdenix.bee.laundry.util.BeePrinterHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import util.BPrefMgr;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its own start, as a user would: Main from the launcher intent, then each screen
 * that a tap starts. Robolectric keeps static fields between tests, so the app's database holder and
 * its cached preferences are cleared before each one (every test is a new install).
 */
public abstract class AppTestBase {

	protected Main main;

	@Before
	public void newInstall() throws Exception {
		clearStatic(DBManager.class, "dbManager");
		clearStatic(BPrefMgr.class, "sharedPreferences");
		// AsyncTasks run their background part at once, so no test waits on a thread's timing.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Sets a static field that the app caches for the process back to null. */
	protected static void clearStatic(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	@After
	public void closeDatabase() {
		if (DBManager.getInstance() != null) DBManager.getInstance().getHelper().close();
	}

	/** Starts the launcher activity and lets the first-run work finish. */
	protected Main startMain() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		main = (Main) Robolectric.buildActivity(Main.class, launch).setup().get();
		idle();
		return main;
	}

	/** Runs the main looper until background tasks and their posts have settled. */
	protected static void idle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Taps a view and lets what it started settle. */
	protected static void tap(View view) {
		view.performClick();
		idle();
	}

	/** Starts (and resumes) the activity that `from` asked for last, which must be of class `cls`. */
	protected static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started from " + from.getClass().getSimpleName(), intent);
		if (!cls.getName().equals(intent.getComponent().getClassName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	protected static AlertDialog lastAlert() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static Dialog lastDialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the last alert dialog. */
	protected static void press(int which) {
		lastAlert().getButton(which).performClick();
		idle();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A USB printer (the BixolonPrinter stand-in) plugged in and connected, as BeePrinterHandler holds it. */
	protected static void connectUsbPrinter(Context context) {
		BeePrinterHandler.getInstance().initializePrinter(context, new Handler(Looper.getMainLooper()), Looper.getMainLooper());
		BeePrinterHandler.getInstance().setPrinterConnected(true);
	}

	/** What the USB printer stand-in was asked to print (it logs it). */
	protected static String printed() {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BixolonPrinter")) text.append(item.msg).append('\n');
		return text.toString();
	}

	protected static String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the admin password into the password dialog that a protected screen shows, and presses OK. */
	protected static void enterPassword(String password) {
		AlertDialog dialog = lastAlert();
		findEditText(dialog.getWindow().getDecorView()).setText(password);
		press(AlertDialog.BUTTON_POSITIVE);
	}

	private static EditText findEditText(View view) {
		if (view instanceof EditText) return (EditText) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEditText(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}
}
