package com.obrodex.nsbmob.app;

import android.app.Activity;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.JobIntentService;
import android.widget.TextView;


import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backendstub.BackendStub;

/**
 * The start command (see README): Robolectric is the app's host here. It starts the launcher, or
 * the activity named by -Dactivity with the extras of -Dextras (key=value,key=value; a value
 * class:{json} is that Serializable class read from the JSON, as the screen's callers pass it),
 * with the backend stand-in, runs the work they enqueue, follows the activities that each one
 * starts, and prints the texts that the last one shows; it
 * saves a picture of that screen as target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		BackendStub backend = AppHost.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				Class.forName(System.getProperty("activity", "com.obrodex.nsbmob.app.activities.old.main.Splash")));
		for (String extra : extras(System.getProperty("extras", ""))) {
			if (extra.contains("=")) {
				String value = extra.substring(extra.indexOf('=') + 1);
				Matcher object = Pattern.compile("([\\w.$]+):([\\[{].*)").matcher(value);
				intent.putExtra(extra.substring(0, extra.indexOf('=')), object.matches()
						? (Serializable) new Gson().fromJson(object.group(2), Class.forName(object.group(1))) : value);
			}
		}
		Activity activity = null;
		for (int hop = 0; intent != null && hop < 10; hop++) {
			System.out.println("Started: " + intent.getComponent().getClassName());
			activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			ShadowLooper.idleMainLooper();
			runEnqueuedWork();
			intent = Shadows.shadowOf(activity).getNextStartedActivity();
			if (intent == null) {
				intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
			if (intent != null && intent.getComponent() == null) {
				System.out.println("Opens outside the app: " + intent);
				intent = null;
			}
		}
		backend.stop();
		View root = activity.getWindow().getDecorView();
		System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
		printTexts(root);
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** The extras, split at the commas that lie outside JSON objects and arrays. */
	private static List<String> extras(String list) {
		List<String> extras = new ArrayList<>();
		int depth = 0;
		int start = 0;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			depth += c == '{' || c == '[' ? 1 : c == '}' || c == ']' ? -1 : 0;
			if (c == ',' && depth == 0) {
				extras.add(list.substring(start, i));
				start = i + 1;
			}
		}
		extras.add(list.substring(start));
		return extras;
	}

	/** Runs the work the app enqueued for its JobIntentServices, as Android's job scheduler would. */
	private static void runEnqueuedWork() throws Exception {
		JobScheduler jobScheduler = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
		for (JobInfo job : jobScheduler.getAllPendingJobs()) {
			Class<?> serviceClass = Class.forName(job.getService().getClassName());
			if (JobIntentService.class.isAssignableFrom(serviceClass)) {
				System.out.println("Runs job: " + serviceClass.getName());
				jobScheduler.cancel(job.getId());
				Method onHandleWork = serviceClass.getDeclaredMethod("onHandleWork", Intent.class);
				onHandleWork.setAccessible(true);
				onHandleWork.invoke(Robolectric.buildService(serviceClass.asSubclass(Service.class)).create().get(), new Intent());
				ShadowLooper.idleMainLooper();
			}
		}
	}

	private static void printTexts(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
