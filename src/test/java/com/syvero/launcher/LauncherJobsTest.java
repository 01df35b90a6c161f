package com.syvero.launcher;

import static com.syvero.TestSupport.waitFor;
import static com.syvero.TestSupport.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.prinoren.mq.subjects.MqSubjectHolder;
import com.prinoren.mq.subjects.SubCollector;
import com.syvero.content.topline.provider.TopLineInitProvider;
import com.syvero.launcher.basic.ToonApplication;
import com.syvero.launcher.basic.constants.MainConfig;
import com.syvero.main.MainActivity;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tdns.HttpDns;
import com.syvero.toon.keepush.PushClientMgr;
import com.syvero.toonauth.CSTAuthSDK;
import com.syvero.tpush.TPushClient;
import com.syvero.tuser.common.TUserConfigUnregister;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;
import com.tencent.bugly.crashreport.CrashReport;
import com.tmail.contact.ContactSubjects;
import com.tmail.lego.TemailSubjects;
import com.tmail.register.MQReceiver;
import com.tmail.sdk.SdkSubjects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LauncherJobsTest {

    /**
     * Queues a marker task on TaskDispatcher and blocks until it runs, failing after 10 seconds.
     * The tests use it as a barrier: work queued earlier is expected to be done once the marker
     * has run.
     */
    private static void flushDispatcher() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        // await returns false on timeout, so a stalled dispatcher fails the test here instead of
        // hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * Writes the saved user's login fields into the user preferences file. commit() writes
     * synchronously, so the values are there before the route under test reads them.
     */
    private static void saveUser(Application app) {
        app.getSharedPreferences(UserSharedPreferenceUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("token", "tk-1").putString("countryCode", "0086")
                .putString("userId", "42").putString("mobile", "13800000000").commit();
    }

    @Test
    public void appStartRunsEveryApplicationHandler() throws Exception {
        // The checks before flushDispatcher must hold as soon as the Application exists. The
        // checks after it depend on work that start-up handed to TaskDispatcher.
        final Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ToonApplication.getInstance());
        assertEquals("XA", com.syvero.tshare.store.utils.SpecialStartActivitiesUtil.PREFIX);
        assertEquals("XA", com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil.PREFIX);
        assertSame(app, TAppManager.getContext());
        assertSame(app, TemailSubjects.getApplication());
        assertTrue(TopLineInitProvider.isCreated());

        flushDispatcher();
        assertEquals("api.dns.example", HttpDns.getBasicDomain());
        assertTrue(SensorsDataUtils.getTracked().contains("AppInstall"));
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(ScreenUtil.widthPixels > 0);
        assertEquals("official", CrashReport.getStrategy().getAppChannel());
        assertEquals("com.syvero.xiongantong", CrashReport.getStrategy().getAppPackageName());

        // Overrides the host the push client registers with through an httpdns system property,
        // then polls until the manager reports that host.
        System.setProperty("httpdns.api.push-register.example", "http://127.0.0.1:9");
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                // an earlier test's application may have registered before the setting was made
                return PushClientMgr.getManager() != null
                        && "http://127.0.0.1:9".equals(PushClientMgr.getManager().getRegisteredHost());
            }
        });
        assertEquals("http://127.0.0.1:9", PushClientMgr.getManager().getRegisteredHost());
        // The override names only the push-register domain, so TPushClient's host is expected to
        // keep its configured value.
        assertEquals("http://api.push.example", TPushClient.getHost());
    }

    @Test
    public void jumpMainActivityLogsTheSavedUserInThroughSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveUser(app);
        // A plain host Activity, passed as the route's activity argument.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The login fields must be in MainConfig.loginDataBean as soon as call() returns, while
        // the start of the next screen is awaited below.
        AndroidRouter.open("toon", "LauncherProvider", "/jumpMainActivity", args("activity", activity)).call();

        assertEquals("tk-1", MainConfig.loginDataBean.getUserToken());
        assertEquals("0086", MainConfig.loginDataBean.getCountryCode());
        assertEquals("42", MainConfig.loginDataBean.getUserId());
        assertEquals("13800000000", MainConfig.loginDataBean.getMobile());
        final ShadowApplication shadowApp = Shadows.shadowOf(app);
        waitFor(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowApp.peekNextStartedActivity() != null;
            }
        });
        // Once an activity has been started, the CSTAuthSDK and TopLineInitProvider login handlers
        // are expected to have run as well.
        assertEquals("42", CSTAuthSDK.getLoginParams().get("userId"));
        assertTrue(TopLineInitProvider.isLoggedIn());
        Intent main = shadowApp.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Building MainActivity from the captured intent runs its creation, which must notify both
        // the mail and the top-line modules.
        Robolectric.buildActivity(MainActivity.class, main).setup();
        assertTrue(TemailSubjects.isMainCreated());
        assertTrue(TopLineInitProvider.isMainCreated());
    }

    @Test
    public void unregisterClearsTheUserAndRunsEveryLogoutHandler() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveUser(app);
        // Puts a value in a second preferences file, so the test can check that Unregister empties
        // that file as well as the token.
        app.getSharedPreferences(TUserConfigUnregister.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString("font", "large").commit();
        // Logs the auth SDK and the TopLine provider in first, so the null and false checks after
        // logout show that their handlers ran.
        new CSTAuthSDK().loginInit(app, args("userId", "42"));
        new TopLineInitProvider().loginEvent(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AndroidRouter.open("toon", "LauncherProvider", "/Unregister", args("activity", activity)).call();
        // Part of the logout work goes through TaskDispatcher, so the test waits for it before
        // checking.
        flushDispatcher();

        assertEquals("", UserSharedPreferenceUtils.getInstance().getToken());
        assertTrue(app.getSharedPreferences(TUserConfigUnregister.PREFS_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
        assertNull(CSTAuthSDK.getLoginParams());
        assertTrue(!TopLineInitProvider.isLoggedIn());
        assertNotNull(SdkSubjects.getLogoutParams());
    }

    @Test
    public void unknownRouteGoesToTheCallersReject() {
        final Exception[] rejected = new Exception[1];
        // The Resolve throws, so a route that wrongly resolves fails the test; the Reject only
        // records the exception.
        AndroidRouter.open("toon", "LauncherProvider", "/noSuchPath").call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                throw new AssertionError("resolved");
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                rejected[0] = e;
            }
        });
        assertNotNull(rejected[0]);
        // An unknown host opened with the no-argument call() must not throw, or the test fails
        // here.
        AndroidRouter.open("toon", "noSuchHost", "/x").call();
    }

    @Test
    public void connectionTopicsReachTheirHandlers() {
        // Each assertion follows its publish directly, so delivery to the handler is expected to
        // finish inside publish.
        SubCollector.publish("OnCdtpConnectionTopic.onConnect", null);
        assertTrue(MQReceiver.isConnected());
        // A login response with code 0 marks that temail as logged in and also reaches
        // ContactSubjects.
        SubCollector.publish("OnCdtpConnectionTopic.onLoginResp", args("temail", "a@t.example", "code", 0));
        assertTrue(MQReceiver.isLoggedIn("a@t.example"));
        assertEquals("a@t.example", ContactSubjects.getTemail());
        SubCollector.publish("OnCdtpConnectionTopic.onLogoutResp", args("temail", "a@t.example", "code", 0));
        assertTrue(!MQReceiver.isLoggedIn("a@t.example"));
        SubCollector.publish("OnCdtpConnectionTopic.onDisconnect", args("code", 1, "desc", "closed"));
        assertTrue(!MQReceiver.isConnected());
    }

    /**
     * Target class for the handlers registered in the test below. LOG is static, so both handler
     * calls write to one buffer whatever instance they run on.
     */
    public static class Recorder {
        static final StringBuilder LOG = new StringBuilder();

        public void record(String first, int second) {
            LOG.append(first).append(second);
        }

        public void fail() {
            throw new IllegalStateException("handler failed");
        }
    }

    @Test
    public void aFailingHandlerDoesNotStopTheOthersAndArgumentsGoByName() throws Exception {
        // The failing handler is added first on the same topic, so reaching record shows that
        // delivery goes on past an exception. The last two arguments are the comma-separated
        // parameter names and types, left empty for a method without parameters.
        SubCollector.getInstance().addSubject("Test.topic", new MqSubjectHolder(false, Recorder.class,
                Recorder.class.getMethod("fail"), "", ""));
        SubCollector.getInstance().addSubject("Test.topic", new MqSubjectHolder(false, Recorder.class,
                Recorder.class.getMethod("record", String.class, int.class), "first,second",
                "java.lang.String,int"));
        // The arguments are given in the reverse of the method's order. "x7" results only if they
        // are matched to parameters by name, giving first="x" and second=7.
        SubCollector.publish("Test.topic", args("second", 7, "first", "x"));
        assertEquals("x7", Recorder.LOG.toString());
    }
}
