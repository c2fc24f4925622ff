/*
 * Robolectric tests that start MyActivity, call its static entry points and check the effects
 * through shadows: the view tree, played sounds, the wake lock, dialogs, shared preferences, log
 * lines, started intents and stream volume. Most effects come from work posted to the main looper,
 * so each step idles it before asserting. Status values are read back from static state on
 * MyActivity, IAPListener and UniPay, and tests that change class-level results such as the order
 * or pay result code put the default back in a finally block so later tests see it.
 */
package com.ixlero.freedream.fcxd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adsmogo.adview.AdsMogoLayout;
import com.unicom.dcLoader.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    /**
     * The SIM operator is set before the activity is built, so getMobileName and anything else
     * reading it see the value; setup() takes the activity through create, start and resume. Tests
     * that don't care pass an empty operator.
     */
    private static ActivityController<MyActivity> start(String simOperator) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
        return Robolectric.buildActivity(MyActivity.class).setup();
    }

    /**
     * Runs only the tasks due at the current clock time; delayed work such as the pay result needs
     * idleFor instead.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup content(MyActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * The banner host is the content view's second child; the first is the frame holding the
     * engine view.
     */
    private static ViewGroup bannerHost(MyActivity activity) {
        return (ViewGroup) content(activity).getChildAt(1);
    }

    /**
     * Matches the whole message exactly; logs pile up over the whole test, so an earlier matching
     * entry also counts.
     */
    private static boolean logged(String tag, String message) {
        for (LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startsWithTheEngineViewAndTheBannerHost() {
        MyActivity activity = start("").get();
        // Child 0 of content is a FrameLayout whose first child is the GL surface view.
        assertTrue(((FrameLayout) content(activity).getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(bannerHost(activity) instanceof RelativeLayout);

        // The banner is only added once the posted work runs, hence the idle before checking the
        // host's first child.
        MyActivity.showBannerStatic();
        idle();
        assertTrue(bannerHost(activity).getChildAt(0) instanceof AdsMogoLayout);
    }

    @Test
    public void loadsAndPlaysTheSevenSounds() {
        start("");
        int[] sounds = { R.raw.buster, R.raw.chibang, R.raw.copter, R.raw.feidie, R.raw.lighting, R.raw.rock,
                R.raw.space };
        // Index i given to playSound must play the i-th raw resource in this array, so the array
        // order is what is being checked.
        for (int i = 0; i < sounds.length; i++) {
            SoundManage.playSound(i);
            assertTrue(shadowOf(SoundManage.sp).wasResourcePlayed(sounds[i]));
        }
    }

    @Test
    public void wakeLockIsHeldInTheForegroundOnly() {
        start("");
        // The lock is acquired by setWakeLock, released by enterBackground and acquired again by
        // enterForeground; each check reads the latest lock the shadow recorded.
        PuPowerManage.setWakeLock();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        PuPowerManage.enterBackground();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        PuPowerManage.enterForeground();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void bannerShowsAtTheBottomOrTopScaledAndHides() {
        MyActivity activity = start("").get();
        MyActivity.showBannerStatic();
        idle();
        View banner = bannerHost(activity).getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        // Shown at the bottom with a 0.66 horizontal scale.
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0.66f, banner.getScaleX(), 0.001f);

        MyActivity.showBannerUpStatic();
        idle();
        // Moving it up keeps a single child in the host, clears the bottom rule to 0 and sets the
        // top one.
        assertEquals(1, bannerHost(activity).getChildCount());
        banner = bannerHost(activity).getChildAt(0);
        rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        MyActivity.hideBannerStatic();
        idle();
        // Hiding marks the view fetched after the move as GONE.
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsInTheBannerHostAndCloses() {
        MyActivity activity = start("").get();
        MyActivity.showInterstitialStatic();
        idle();
        // The interstitial is the last child of the banner host: a TextView reading AD that fills
        // the height.
        View panel = bannerHost(activity).getChildAt(bannerHost(activity).getChildCount() - 1);
        assertEquals("AD", ((TextView) panel).getText().toString());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, panel.getLayoutParams().height);

        MyActivity.closeInterstitial();
        idle();
        // Closing detaches the panel, so it has no parent afterwards.
        assertEquals(null, panel.getParent());
    }

    @Test
    public void offerWallShowsAndConsumesOnlyWhatTheBalanceHolds() {
        MyActivity activity = start("").get();
        MyActivity.openOfferWall();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // The balance lives in the offer_wall preferences under the key points, and the test reads
        // and writes that file directly.
        android.content.SharedPreferences wall = activity.getSharedPreferences("offer_wall", 0);
        MyActivity.consumePoint();
        // With a balance of 0 the 100-point charge is refused and logged, and the balance stays 0.
        assertEquals(0, wall.getInt("points", 0));
        assertTrue(logged("DMOfferWall", "consumePoints 100 refused, balance 0"));

        // commit() writes synchronously, so checkPoints sees 250 at once, and one consumePoint
        // then leaves 250 - 100 = 150.
        wall.edit().putInt("points", 250).commit();
        MyActivity.checkPoints();
        assertTrue(logged("DMOfferWall", "checkPoints 250"));
        MyActivity.consumePoint();
        assertEquals(150, wall.getInt("points", 0));
    }

    @Test
    public void chinaMobileOrderIsUnpaidUnlessTheBillingAnswersPaid() {
        // Operator 46000 comes back from getMobileName as the integer 46000.
        MyActivity activity = start("46000").get();
        assertEquals(46000, MyActivity.getMobileName());
        // With the default order code the status ends at 3; setOrderSucess(false) turns it to 0,
        // and with ORDER_OK the same order ends at 2.
        MyActivity.CMOrder("30000000000001");
        assertEquals(3, IAPListener.isOrderSucess());
        IAPListener.setOrderSucess(false);
        assertEquals(0, IAPListener.isOrderSucess());
        try {
            Purchase.setOrderCode(Purchase.ORDER_OK);
            MyActivity.CMOrder("30000000000001");
            assertEquals(2, IAPListener.isOrderSucess());
        } finally {
            // Put back even if an assertion fails, since the code is class-level state shared by
            // every test.
            Purchase.setOrderCode(Purchase.NOT_PAID);
        }

        // The listener is called directly: ORDER_OK with a null result map still gives 3, and a
        // query answer of 101 with an empty map sets the check flag.
        IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
        listener.onBillingFinish(Purchase.ORDER_OK, null);
        assertEquals(3, IAPListener.isOrderSucess());
        listener.onQueryFinish(101, new HashMap());
        assertTrue(IAPListener.isOrderCheakSucess());
    }

    private static UniPay uniOrder() {
        MyActivity activity = start("46001").get();
        assertEquals(46001, MyActivity.getMobileName());
        activity.UniOrder();
        // Robolectric records the started intent without launching it, so UniPay is built from
        // that intent by hand.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        UniPay pay = Robolectric.buildActivity(UniPay.class, intent).setup().get();
        return pay;
    }

    @Test
    public void unicomOrderShowsLoadingThenPaysAndFinishes() {
        UniPay pay = uniOrder();
        ViewGroup loading = (ViewGroup) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0);
        // UniPay first shows a layout whose first child is a ProgressBar.
        assertTrue(loading.getChildAt(0) instanceof ProgressBar);
        // idleFor moves the clock on: after 1.5 s the pay screen is still open, and by 2 s the
        // status is 3 and the activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(3, UniPay.isOrderSucess());
        assertTrue(pay.isFinishing());

        try {
            // Pay result code 9 turns the status to 2 and the activity result to 200; PAY_FAILED
            // is put back afterwards.
            Utils.setPayResultCode(9);
            pay = uniOrder();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(2, UniPay.isOrderSucess());
            assertEquals(200, shadowOf(pay).getResultCode());
        } finally {
            Utils.setPayResultCode(Utils.PAY_FAILED);
        }
    }

    private static void platformAnswer(MyActivity activity, String action, String data) {
        // The answer is a broadcast with the JSON in the data extra; delivery goes through the
        // main looper, hence the idle.
        activity.sendBroadcast(new Intent(action).putExtra("data", data));
        idle();
    }

    @Test
    public void platformPaymentResultIsRead() {
        MyActivity activity = start("").get();
        platformAnswer(activity, MyActivity.SDK_PAYEND_ACTION,
                "{\"method\":\"pay_result\",\"data\":{\"order\":\"o1\",\"id\":\"7\",\"ret\":0}}");
        // ret 0 gives status 2 and ret 1 gives 3; each new answer overwrites the previous status.
        assertEquals(2, MyActivity.isPayForWangYuSucess());
        platformAnswer(activity, MyActivity.SDK_PAYEND_ACTION,
                "{\"method\":\"pay_result\",\"data\":{\"order\":\"o2\",\"id\":\"7\",\"ret\":1}}");
        assertEquals(3, MyActivity.isPayForWangYuSucess());
    }

    @Test
    public void platformGivesTheUidAndRanksTheScore() {
        MyActivity activity = start("").get();
        // After idling, the user id reads 1.
        MyActivity.getUseInfo();
        idle();
        assertEquals(1, MyActivity.getMyID());

        // Submitting 500 fills rank entry 0 and the player's own rank with uid 1, score 500 and
        // the name nick.
        MyActivity.upPlayerScore(500);
        idle();
        assertTrue(MyActivity.rtnIsSetUserOK());
        assertEquals(1, MyActivity.getRankUid(0));
        assertEquals(500, MyActivity.getRankScore(0));
        assertEquals("nick", MyActivity.getRankName(0));
        assertEquals(1, MyActivity.getMyRankId());
        assertEquals(500, MyActivity.getMyRankScore());
        assertEquals("nick", MyActivity.getMyRankName());

        // Setting myScore to -1 and fetching user info again still leaves the rank score at 500.
        MyActivity.myScore = -1;
        MyActivity.getUseInfo();
        idle();
        assertEquals(500, MyActivity.getMyRankScore());

        // Broadcasts whose data can't be parsed leave the stored rank score and id untouched.
        platformAnswer(activity, MyActivity.GET_USER_RANK_ACTION, "not json");
        platformAnswer(activity, MyActivity.GET_USER_INFO_ACTION, "not json");
        assertEquals(500, MyActivity.getMyRankScore());
        assertEquals(1, MyActivity.getMyID());
    }

    @Test
    public void screenOffMutesTheMusicAndUnlockRestoresIt() {
        MyActivity activity = start("").get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Screen off mutes the music stream to 0, and user present puts back the 7 it had before.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * Native graphics mode makes drawing and PNG compression produce real bytes, which the header
     * check needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenshotIsWrittenAsPngOnlyWhenStorageIsMounted() throws Exception {
        start("");
        // Until the storage state is set to mounted, takeAshot returns false.
        assertFalse(MyActivity.takeAshot());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(MyActivity.takeAshot());
        // Exactly one file lands in FCXD/ScreenImages under external storage, and its first four
        // bytes are the PNG signature.
        File[] shots = new File(Environment.getExternalStorageDirectory(), "FCXD/ScreenImages").listFiles();
        assertEquals(1, shots.length);
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(shots[0])) {
            in.read(head);
        }
        assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, head);
    }

    @Test
    public void weChatCallbackScreenClosesItself() {
        // The callback activity finishes during its own setup.
        assertTrue(Robolectric.buildActivity(com.ixlero.freedream.fcxd.wxapi.WXEntryActivity.class).setup().get()
                .isFinishing());
    }

    @Test
    public void openUrlStartsAViewIntent() {
        MyActivity activity = start("").get();
        // The URL is passed unchanged as the data of an ACTION_VIEW intent.
        MyActivity.openURL("http://localhost/page");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/page", intent.getDataString());
    }

    @Test
    public void analyticsGetTheEventIds() {
        ActivityController<MyActivity> controller = start("");
        MyActivity.KaiQiCiShu();
        MyActivity.TingLiuShiJianBegin();
        MyActivity.TingLiuShiJianEnd();
        MyActivity.FuFeiQingQiu();
        MyActivity.FuFeiSucc();
        // Each analytics call logs its event id under one tag, with begin and end sharing one id,
        // and pause and resume log the activity class name under a second tag.
        controller.pause().resume();
        assertTrue(logged("UMGameAgent", "onEvent 0000100"));
        assertTrue(logged("UMGameAgent", "onEventBegin 0000500"));
        assertTrue(logged("UMGameAgent", "onEventEnd 0000500"));
        assertTrue(logged("UMGameAgent", "onEvent 0000200"));
        assertTrue(logged("UMGameAgent", "onEvent 0000300"));
        assertTrue(logged("MobclickAgent", "onPause " + MyActivity.class.getName()));
        assertTrue(logged("MobclickAgent", "onResume " + MyActivity.class.getName()));
    }

    @Test
    public void menuShowsAboutAndExits() {
        MyActivity activity = start("").get();
        // Menu item 1 opens the about dialog with the title Sample Version and the message 4.0;
        // item 2 finishes the activity.
        shadowOf(activity).clickMenuItem(1);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample Version", shadowOf(about).getTitle().toString());
        assertEquals("4.0", shadowOf(about).getMessage().toString());
        shadowOf(activity).clickMenuItem(2);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultReachesTheSocialSdkAndDestroyUnregistersAndClears() {
        ActivityController<MyActivity> controller = start("");
        MyActivity activity = controller.get();
        MyActivity.showBannerStatic();
        idle();
        activity.onActivityResult(7, 200, null);
        // The forwarded result is the second entry logged under that tag, index 1, so another
        // entry comes before it.
        assertTrue(ShadowLog.getLogsForTag("CCUMSocialController").get(1).msg.equals("onActivityResult 7 200"));

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        // After destroy the screen-off receiver is gone, so the volume stays 5, and the ad layout
        // logs clear and clearThread with the app key.
        controller.pause().stop().destroy();
        activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(logged("AdsMogoLayout", "clear"));
        assertTrue(logged("AdsMogoLayout", "clearThread YOUR_MOGO_APPKEY"));
    }
}
