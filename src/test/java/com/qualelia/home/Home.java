/*
 * Helpers shared by the home-package tests, all driven through Robolectric shadows and the stub
 * server's store. login writes the same preference keys the app reads, so any activity built
 * afterwards starts as that user. next and opened read the activity's queue of started intents,
 * and each call consumes entries from it. texts flattens a view tree into the strings a user would
 * see.
 */
package com.qualelia.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelia.app.MainApp;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import stubserver.User;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a logged-in user as the app keeps it, and the texts a screen shows. */
final class Home {
	private Home() {
	}

	/**
	 * Registers with the fixed password and no invite code, then stores the token, the user id and
	 * isFirst=false; commit() writes synchronously, so an activity built on the next line already
	 * sees the login and skips the first-run guide.
	 */
	static User login(String phone) {
		User u = Store.register(phone, "123456", null);
		MainApp.getSharedPreferences().edit().putString("token", Store.login(u))
				.putString("user_id", String.valueOf(u.id)).putBoolean("isFirst", false).commit();
		return u;
	}

	/** The next screen the activity opened (permission requests skipped), or null. */
	static Intent next(Activity a) {
		Intent i;
		// Each poll removes one intent from the queue; intents without a component are discarded,
		// and the loop ends on the first explicit one or on null once the queue is empty.
		do {
			i = shadowOf(a).getNextStartedActivity();
		} while (i != null && i.getComponent() == null);
		return i;
	}

	/** A shared link to the article, opened on the splash: the intents it starts. */
	static Intent link(String articleJson) {
		return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("qualelia://article?data=" + android.net.Uri.encode(articleJson)));
	}

	/** The screens a shared link opens over each other: [tabs, article]. */
	static Intent[] opened(Activity splash) {
		// The two explicit starts can arrive in either order, so they are sorted by class name:
		// the tabs intent goes first and the other one second.
		Intent a = next(splash), b = next(splash);
		return a.getComponent().getClassName().equals(HomeActivity2.class.getName()) ? new Intent[] {a, b} : new Intent[] {b, a};
	}

	static String nextName(Activity a) {
		return next(a).getComponent().getClassName();
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		// A hidden view drops its whole subtree; empty texts are left out, and the rest come in
		// depth-first order, parent before children.
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
