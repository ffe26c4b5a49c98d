/*
 * Drives the SDK's screens under Robolectric as the game calls them, against the in-memory
 * GameServer that startServer launches once. Each test gets a fresh MainActivity and opens a
 * screen through HYGame_SDK.login or the game's Login, Pay and OnExitGame. It follows started
 * activities with next, types with fill and click, and pumps the main looper with until while HTTP
 * answers arrive. Results are read from the last MoleSDK log line, the latest toast and
 * GameServer's static maps. Nothing here clears those maps, so every test uses its own names,
 * phones and order ids.
 */
package com.soldaren.huiyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hy.gametools.utils.Constants;
import com.mironia.activity.login.HYGame_GameCenter;
import com.mironia.activity.login.HYGame_Login_Activity;
import com.mironia.manager.HYGame_SDK;
import com.mironia.utils.HY_Constants;
import com.mironia.utils.HY_Utils;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The jobs as the game starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
	MainActivity game;

	@BeforeClass
	public static void startServer() throws Exception {
		// The port must match the login URL checked in startSetsTheSdkUpFromItsConfig, and a
		// second bind to it in this JVM would throw.
		GameServer.main(new String[] {"8390"});
	}

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the oldest untaken intent from the queue, so repeated
		// calls walk the started screens in order, each built with the extras the SDK put in.
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
	}

	static HYGame_Login_Activity next(Activity from) {
		return next(from, HYGame_Login_Activity.class).get();
	}

	HYGame_Login_Activity open(int type) {
		// As the tests below use them, 0 opens home or the stored login, 1 register, 2 password
		// login, 4 phone, 5 logout, 10 bind phone, 12 product information and 16 real name.
		HYGame_SDK.login(game, type, HYSDKImpl.GetInst());
		return next(game);
	}

	/** Runs the main thread, where answers arrive */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// Each pass runs the main thread's due tasks and then sleeps 10 ms for the server thread
		// to answer; after 500 passes, about five seconds, the assert below fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	static <T extends View> T view(Activity activity, String id) {
		return activity.findViewById(HY_Utils.getId(activity, id));
	}

	static void click(Activity activity, String id) {
		view(activity, id).performClick();
	}

	static void fill(Activity activity, String one, String two) {
		((TextView) view(activity, "hygame_edit_one")).setText(one);
		((TextView) view(activity, "hygame_edit_two")).setText(two);
		// The same two fields serve account and password, phone and code, or name and ID number,
		// as the tests fill them.
		click(activity, "hygame_ok_btn");
	}

	static String title(Activity activity) {
		return ((TextView) view(activity, "hygame_title_text")).getText().toString();
	}

	static boolean toast(String text) {
		// Only the latest toast is compared, so a later toast hides an earlier one.
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	/** What the game was told last */
	static String told() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MoleSDK");
		// Lines read as callback name, space, argument, such as OnPaySuccess o1.
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	HYGame_Login_Activity register(String name) throws Exception {
		// Registers with password secret and returns the screen started after the form finishes,
		// which is the welcome tip.
		HYGame_Login_Activity register = open(1);
		fill(register, name, "secret");
		until(register::isFinishing);
		return next(register);
	}

	@Test
	public void startSetsTheSdkUpFromItsConfig() {
		assertEquals("http://localhost:8390/login/loginRequest", Constants.URL_LOGIN);
	}

	@Test
	public void gameLoginRegistersAndTheTipReportsIt() throws Exception {
		game.Login("");
		HYGame_Login_Activity home = next(game);
		click(home, "hygame_other_btn");
		HYGame_Login_Activity register = next(home);
		fill(register, "alice", "secret");
		until(register::isFinishing);
		HYGame_Login_Activity tip = next(register);
		assertEquals("Welcome, alice", title(tip));
		click(tip, "hygame_ok_btn");
		// The token in the callback must map in GameServer.tokens to the same userId, so the game
		// got the token the server issued.
		JSONObject user = new JSONObject(told().replace("OnLoginSuccess ", ""));
		assertEquals("alice", user.getString("userName"));
		assertEquals(GameServer.tokens.get(user.getString("token")), user.getString("userId"));
	}

	@Test
	public void backOnHomeTellsTheGameItIsCanceled() {
		HYGame_Login_Activity home = open(0);
		home.onBackPressed();
		assertTrue(home.isFinishing());
		assertEquals("OnLoginFailed 2 Log in to cancel", told());
	}

	@Test
	public void storedLoginEntersWithItsCheckedTokenAndLogoutEndsIt() throws Exception {
		register("bob");
		// register left a stored login, so type 0 opens on the welcome instead of the home screen.
		HYGame_Login_Activity saved = open(0);
		assertEquals("Welcome, bob", title(saved));
		click(saved, "hygame_ok_btn");
		until(saved::isFinishing);
		next(saved).onBackPressed();
		assertTrue(told().contains("\"userName\":\"bob\""));
		// Logout takes no input, and its callback argument is empty, hence the trailing space.
		HYGame_Login_Activity logout = open(5);
		until(logout::isFinishing);
		assertEquals("OnLogout ", told());
		// The default is true, so this passes only if isLogin was stored as false.
		assertFalse(HY_Utils.getData(game, "isLogin", true));
	}

	@Test
	public void passwordLoginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
		register("carol");
		HYGame_Login_Activity login = open(2);
		fill(login, "carol", "");
		// There is no until here, so the empty field is refused before any request goes out.
		assertTrue(toast("Please fill in every field"));
		fill(login, "carol", "wrong");
		until(() -> toast("Wrong account or password"));
		assertFalse(login.isFinishing());
		fill(login, "carol", "secret");
		until(login::isFinishing);
	}

	@Test
	public void phoneLogsInWithTheSentCode() throws Exception {
		HYGame_Login_Activity phone = open(4);
		fill(phone, "13800000000", "123456");
		until(() -> toast("Wrong code"));
		click(phone, "hygame_code_btn");
		until(() -> toast("The code is sent"));
		// GameServer keeps the printed code and drops it once it matches, so each code logs in
		// only once.
		fill(phone, "13800000000", GameServer.codes.get("13800000000"));
		until(phone::isFinishing);
		assertEquals("Welcome, 13800000000", title(next(phone)));
		TextView mobile = view(Robolectric.buildActivity(HYGame_Login_Activity.class,
				new Intent().putExtra("type", 11).putExtra("mobile", "139")).setup().get(), "hygame_edit_one");
		// Passes only when the field is disabled and holds 139.
		assertFalse(mobile.isEnabled() || !mobile.getText().toString().equals("139"));
	}

	@Test
	public void loggedInUserBindsAPhoneAndGivesARealName() throws Exception {
		register("dave");
		String uid = HY_Utils.getData(game, "uid", "");
		HYGame_Login_Activity bind = open(10);
		fill(bind, "13900000000", "");
		click(bind, "hygame_code_btn");
		until(() -> GameServer.codes.containsKey("13900000000"));
		fill(bind, "13900000000", GameServer.codes.get("13900000000"));
		until(bind::isFinishing);
		assertEquals("13900000000", GameServer.users.get(uid).get("phone"));
		HYGame_Login_Activity auth = open(16);
		auth.onBackPressed();
		assertFalse(auth.isFinishing());
		fill(auth, "Dave", "123");
		// The server wants 17 digits followed by a digit or X, so 123 fails and 11010519491231002X
		// passes.
		until(() -> toast("Not a valid ID number"));
		fill(auth, "Dave", "11010519491231002X");
		until(auth::isFinishing);
		assertEquals("Dave", GameServer.users.get(uid).get("realName"));
	}

	@Test
	public void productInformationAndQuitGame() {
		assertEquals("Huiyao 1\nSDK 1.4.0", title(open(12)));
		game.OnExitGame("");
		HYGame_Login_Activity quit = next(game);
		assertEquals("Quit the game?", title(quit));
		click(quit, "hygame_ok_btn");
		assertTrue(quit.isFinishing());
	}

	@Test
	public void facebookLoginTellsTheGameTheNameAndBusinessIds() throws Exception {
		HYGame_Login_Activity home = open(0);
		click(home, "hygame_fb_btn");
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("user_id", "fb7").putExtra("token", "t").putExtra("name", "Erin"));
		until(home::isFinishing);
		JSONObject user = new JSONObject(told().replace("OnLoginSuccess ", ""));
		assertEquals("Erin", user.getString("userName"));
		// Only the ids from ids_for_business are kept, and the app category sent with each id is
		// dropped.
		assertEquals("[{\"id\":\"fb7\"}]", user.getString("uid"));
	}

	ActivityController<HYGame_GameCenter> pay(String order, String key) {
		// An empty googlePublicKey sends Google Play links to billing, while a non-empty one sends
		// them to the app named by papkName.
		game.Pay("{productId:'gem',amount:6,orderId:'" + order + "',u9uid:'u9',googlePublicKey:'" + key + "',papkName:'com.pay'}");
		return next(game, HYGame_GameCenter.class);
	}

	static WebView web(Activity pay) {
		return view(pay, "u9pay_webview");
	}

	static void leave(Activity pay) {
		pay.onBackPressed();
		// Back asks first, and the negative button is the one that leaves and lets the pay result
		// through.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
	}

	@Test
	public void paidOrderEndsInPaySuccessAndTheReportsReachTheServer() throws Exception {
		register("erin");
		ActivityController<HYGame_GameCenter> pay = pay("o1", "");
		String url = shadowOf(web(pay.get())).getLastLoadedUrl();
		assertTrue(url, url.contains("&guid=" + HYGame_SDK.mUser.getUserId() + "&token=") && url.contains("&app=1001&app_order_id=o1"));
		// The WebView fetches nothing under Robolectric, so the test loads the pay page itself,
		// which records order o1, and then the game-center URL, which marks it paid.
		new URL(url).openStream().close();
		new URL(Constants.URL_HOST + "/gameCenter?order_id=o1").openStream().close();
		shadowOf(web(pay.get())).getWebViewClient().onPageFinished(web(pay.get()), HY_Constants.URL_GAMECENTER);
		leave(pay.get());
		until(() -> told().equals("OnPaySuccess o1"));
		pay.destroy();
		until(() -> GameServer.reports.stream().filter(r -> r.get("order_id").equals("o1")).map(r -> r.get("type"))
				.toList().equals(List.of("110", "111")));
	}

	@Test
	public void unknownOrderEndsInPayFailedAfterASecondCheck() throws Exception {
		// With no signed-in user, guid falls back to u9uid.
		HYGame_SDK.mUser = null;
		HYGame_GameCenter pay = pay("o2", "").get();
		assertTrue(shadowOf(web(pay)).getLastLoadedUrl().contains("&u9uid=u9&guid=u9"));
		// The page was never fetched, so the server knows no order o2 and both pay checks fail.
		leave(pay);
		until(() -> told().startsWith("OnPayFailed"));
		assertTrue(ShadowLog.getLogsForTag("HYGame").stream().anyMatch(l -> l.msg.equals("第二次校验失败")));
	}

	@Test
	public void googlePlayLinksBuyThroughBillingOrTheExternalPayApp() throws Exception {
		WebView web = web(pay("o3", "").get());
		// With an empty key both link schemes are taken and go to billing, which answers unpaid
		// here and toasts its message.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hygoogleplay://pay?productId=gem"));
		assertTrue(toast("Google Play: no billing service here, gem is not paid"));
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "googleinappbilling://?productId=g2"));
		assertTrue(toast("Google Play: no billing service here, g2 is not paid"));
		HYGame_GameCenter pay = pay("o4", "key").get();
		shadowOf(web(pay)).getWebViewClient().shouldOverrideUrlLoading(web(pay), "hygoogleplay://pay?productId=gem");
		assertEquals("scheme://com.pay", shadowOf(pay).getNextStartedActivity().getDataString());
	}
}
