package com.qualelia.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.qualelia.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The README's start command (not a test: surefire runs it only when named with -Dtest=StartApp): starts the
 * server replacement, then the app as Android does (the manifest's Application, then the launcher activity),
 * lets the splash pass, and for each screen that comes up prints its activity and texts and writes
 * target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	/**
	 * Counts the pictures written, so the files are numbered start-1, start-2, and so on.
	 */
	private int shots;

	@Test
	public void run() throws Exception {
		StubServer.start();
		// An explicit launcher intent names the activity, as the launcher would start it.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName("com.qualelia.app", MainEntrance.class.getName());
		MainEntrance splash = Robolectric.buildActivity(MainEntrance.class, launcher).setup().get();
		show(splash);
		// Advances the main looper's clock by two seconds so that the splash's delayed start runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = Home.next(splash);
		// WelcomeActivity comes only on a first run; otherwise next is already the tabs intent.
		if (WelcomeActivity.class.getName().equals(next.getComponent().getClassName())) {
			// the first run's guide, then its button
			WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
			show(welcome);
			welcome.findViewById(R.id.btn_start).performClick();
			next = Home.next(welcome);
		}
		show(Robolectric.buildActivity(HomeActivity2.class, next).setup().get());
	}

	/** Lets the screen's replies arrive (about 3 s), then prints it and writes its picture. */
	private void show(Activity a) throws Exception {
		// Up to 30 rounds of 100 ms both run looper tasks and let real time pass, so replies from
		// background threads can be posted and handled; the splash is printed at once.
		for (int i = 0; i < 30 && !(a instanceof MainEntrance); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		View decor = a.getWindow().getDecorView();
		System.out.println("== on top: " + a.getClass().getName());
		for (String text : Home.texts(decor)) {
			System.out.println("   " + text.replace('\n', ' '));
		}
		// The picture takes the decor's laid-out size; NATIVE graphics mode is what lets draw
		// produce real pixels.
		Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		// The prefix ++ makes the first file start-1.png.
		File png = new File("target/start-" + (++shots) + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   picture: " + png.getAbsolutePath());
	}
}
