package com.soldaren.huiyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hy.gametools.utils.Constants;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.utils.HY_Utils;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

/** The jobs as the game starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	MainActivity game;

	@BeforeClass
	public static void startServer() throws Exception {
		GameServer.main(new String[] {"8390"});
	}

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens the activity that from started last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main thread until the condition holds, as server answers arrive there. */
	static void until(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	static TextView view(Activity activity, String id) {
		return activity.findViewById(HY_Utils.getId(activity, id));
	}

	/** What the game was told last. */
	static String told() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MoleSDK");
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startSetsTheSdkUpFromItsConfig() {
		assertEquals("http://localhost:8390/login/loginRequest", Constants.URL_LOGIN);
	}

	@Test
	public void registerReportsTheLoginThroughTheTip() throws Exception {
		game.Login("");
		HYGame_Login_Activity home = next(game, HYGame_Login_Activity.class);
		view(home, "hygame_other_btn").performClick();
		HYGame_Login_Activity register = next(home, HYGame_Login_Activity.class);
		view(register, "hygame_edit_one").setText("alice");
		view(register, "hygame_edit_two").setText("secret");
		view(register, "hygame_ok_btn").performClick();
		until(() -> register.isFinishing());
		HYGame_Login_Activity tip = next(register, HYGame_Login_Activity.class);
		assertEquals("Welcome, alice", view(tip, "hygame_title_text").getText().toString());
		view(tip, "hygame_ok_btn").performClick();
		assertTrue(told(), told().startsWith("OnLoginSuccess") && told().contains("\"userName\":\"alice\""));
	}
}
