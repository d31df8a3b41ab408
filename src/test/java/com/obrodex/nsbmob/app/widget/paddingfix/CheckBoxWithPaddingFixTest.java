package com.obrodex.nsbmob.app.widget.paddingfix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.obrodex.nsbmob.app.R;

/** Proves the build's chain: aapt's R and resource package, loaded by Robolectric into a built view. */
@RunWith(RobolectricTestRunner.class)
public class CheckBoxWithPaddingFixTest {

	@Test
	public void showsTextFromTheAppsResources() {
		CheckBoxWithPaddingFix box = new CheckBoxWithPaddingFix(RuntimeEnvironment.getApplication());
		box.setText(R.string.app_name);
		assertEquals("NSB", box.getText().toString());
	}
}
