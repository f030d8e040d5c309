package com.misavo.fwzp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host here: `mvn test -Dtest=AppHost` starts the stand-in job server,
 * launches the manifest's launcher activity in Robolectric and prints what its screen shows once
 * the server's replies are in. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost extends AppTestBase {

	@Test
	public void run() {
		MainActivity activity = launch(new android.content.Intent());
		waitUntil(() -> activity.findViewById(R.id.jobsList) != null
				&& activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
				&& ShadowDialog.getLatestDialog() != null);
		print(activity.getWindow().getDecorView(), "");
		if (ShadowDialog.getLatestDialog() != null) {
			print(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog: ");
		}
	}

	private static void print(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		String name = view.getClass().getSimpleName();
		String text = "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			text = tv.length() > 0 ? " \"" + tv.getText() + "\"" : tv.getHint() != null ? " (" + tv.getHint() + ")" : "";
		}
		System.out.println(indent + name + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
