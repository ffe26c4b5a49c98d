/*
 * Drives MainActivity under Robolectric the way the engine would and prints each screen the SDK
 * opens. Each step calls the game; show then takes the next activity the game started, builds it
 * from that intent and prints its title. The screen opened by Login is left with the back key.
 * ShadowLog sends the log, including the MoleSDK lines, to the console.
 */
package com.soldaren.huiyao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mironia.utils.HY_Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game engine: calls Login, Pay and OnExitGame; prints the screens and the log (MoleSDK: what the game is told). */
@RunWith(RobolectricTestRunner.class)
public class GameEngineExample {
	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		game.Login("");
		show(game).onBackPressed();
		// The current time makes the order id unique for each run.
		game.Pay("{productId:'gem',productName:'Gems',amount:6,orderId:'demo" + System.currentTimeMillis() + "'}");
		show(game);
		game.OnExitGame("");
		show(game);
	}

	static Activity show(Activity game) throws Exception {
		Intent intent = shadowOf(game).getNextStartedActivity();
		// Builds the screen from the intent's class name with the intent itself, so the type extra
		// reaches the new activity.
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		System.out.println("SCREEN: " + ((TextView) screen.findViewById(HY_Utils.getId(screen, "hygame_title_text"))).getText());
		return screen;
	}
}
