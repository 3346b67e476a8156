package com.valrarix.oldversion;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.valrarix.oldversion.activity.GuaideAct;
import com.valrarix.oldversion.activity.WelcomeActivity;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): starts the replacement back end and
 * points the app at it (AppTest: Backend.start().useAsProxy()), starts the launcher activity as the
 * host does and follows the screens it opens. On a fresh install it passes the guide as a user
 * would (pages to the last page, presses its button). It then shows home, waits for the weather
 * of the located city and leaves the screen in target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {

	@Test
	public void start() throws Exception {
		Activity welcome = start(WelcomeActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity shown = follow(welcome);
		if (shown instanceof GuaideAct) {
			ViewPager pager = (ViewPager) shown.findViewById(R.id.view_pager);
			while (pager.getCurrentItem() < pager.getAdapter().getCount() - 1) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
				shadowOf(Looper.getMainLooper()).idle();
			}
			click(shown, R.id.open_home_fragmentcativity);
			shown = follow(shown);
		}
		final Activity home = shown;
		final ImageView picture = (ImageView) home.findViewById(R.id.iv_home_health_weather_back);
		waitFor("the weather", () -> text(home, R.id.tv_home_health_weather_wd).length() > 0
				&& picture.getDrawable() != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View screen = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("start: " + home.getClass().getSimpleName() + " shown with the weather of "
				+ text(home, R.id.tv_home_health_weather_title_city) + ", screen in target/screen.png");
	}
}
