/*
 * Runs one Robolectric test with native graphics, which lets the decor view draw into a real
 * bitmap. The assertions come after the picture is written, so the picture exists even when a
 * default is wrong.
 */
package dradalio.the.sheep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.List;

/**
 * The start: resolves the manifest's launcher activity as a launcher would, sets it up and writes
 * a picture of its screen to target/start.png; then checks the form's defaults.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
	@Test
	public void launcherOpensTheFormWithItsDefaults() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(launch, 0);
		// Exactly one launcher entry must match this package; with none, found.get(0) below would
		// throw instead.
		assertEquals(1, found.size());
		launch.setClassName(context, found.get(0).activityInfo.name);
		// The class comes from the manifest entry, not from MainActivity, so the instanceof check
		// below tests what the manifest declares; asSubclass throws if that class is not an
		// Activity.
		Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

		View screen = activity.getWindow().getDecorView();
		// setup has already laid the decor view out, so its width and height are known here.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		assertTrue(activity instanceof MainActivity);
		assertTrue(((RadioButton) activity.findViewById(R.id.radioButton2)).isChecked());
		assertTrue(((RadioButton) activity.findViewById(R.id.radioButton3)).isChecked());
		assertEquals(80, ((NumberPicker) activity.findViewById(R.id.editText2)).getValue());
		assertEquals(180, ((NumberPicker) activity.findViewById(R.id.timeText)).getValue());
		assertEquals(100, ((NumberPicker) activity.findViewById(R.id.editText3)).getValue());
		assertEquals(20, ((NumberPicker) activity.findViewById(R.id.editText4)).getValue());
		assertEquals(5, ((Spinner) activity.findViewById(R.id.spinner1)).getCount());
		// getSelectedItem gives an Object, so 14 is boxed and compared as an Integer; the adapter
		// must hold integers, and a string "14" would fail.
		assertEquals(14, ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItem());
		assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner3)).getSelectedItem());
	}
}
