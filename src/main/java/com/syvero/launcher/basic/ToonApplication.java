/*
 * Initialises app-wide services from onCreate, which runs when the "ApplicationTopic.onCreate"
 * subject fires. It first stores the Application and runs account setup on the calling thread. It
 * then hands HTTP DNS, analytics, image loading, screen metrics and crash reporting to
 * TaskDispatcher, and schedules push registration five seconds later on ThreadPool. The push step
 * reads hosts through HttpDns. Apart from that delay, the shown code puts nothing between it and
 * the dispatched HttpDns.init.
 */
package com.syvero.launcher.basic;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.prinoren.annotation.mq.Subject;
import com.syvero.phoenix.BuildConfig;
import com.syvero.taccount.AccountInitTask;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tdns.HttpDns;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.imageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.toon.keepush.PushClientMgr;
import com.syvero.tpush.TPushClient;
import com.syvero.tshare.store.utils.SpecialStartActivitiesUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

public class ToonApplication {

    private static final int THREAD_POOL_MAX = 5;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes for the image memory cache.
     */
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

    //应用名名称
    private static String APP_DIR_NAME = "phoenixToon";

    //手机的正确的外部存储的根目录
    private static String DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR_NAME;
    //外部存储的缓存目录

    private static String DIR_APP_CACHE = DIR_APP_NAME + "/cache";


    /**
     * Volatile because it is written in onCreate and read from other threads, such as the delayed
     * push runnable; getInstance returns null until onCreate has run.
     */
    private static volatile Application mInstance;

    public static Application getInstance() {
        return mInstance;
    }

    @Subject("ApplicationTopic.onCreate")
    public void onCreate(Application application) {
        TLog.logD("ToonApplication", "ToonApplication oncreate");

        SpecialStartActivitiesUtil.PREFIX = "XA";
        com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil.PREFIX = "XA";

        // Set before TAppManager.initApp and before either background task is queued, so both
        // runnables can rely on it.
        mInstance = application;

        TAppManager.initApp(application);

        AccountInitTask accountInitTask = new AccountInitTask();
        accountInitTask.initEvent(application);



        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                String basicDomain = TAppManager.getStringMetaData("dns_basic_domain");
                // Uses the "dns_basic_domain" manifest meta-data as the DNS base domain when it is
                // present; otherwise it falls back to the single-argument init.
                if (!TextUtils.isEmpty(basicDomain)) {
                    HttpDns.init(application, basicDomain);
                } else {
                    HttpDns.init(application);
                }

                SensorsDataUtils.initSensorsData(application);

                SensorsDataUtils.trackInstallation();
                //初始化ImageLoader
                initImageLoader(application);
                ScreenUtil.init(application);
                initCrashReport(application);

            }
        });

        // The push runnable runs 5 * 1000 = 5000 ms after onCreate, on ThreadPool rather than
        // TaskDispatcher.
        ThreadPool.postDelayed(new Runnable() {
            @Override
            public void run() {
                // mInstance is the same Application that onCreate was given, read through the
                // volatile field.
                PushClientMgr.initManager(mInstance);

                //获取ip
                String tPushHost = HttpDns.firstIp("api.push.example");
                // Both push hosts are resolved through HttpDns and handed to TPushClient before
                // register is called, so registration uses these hosts.
                String tPushRegisterHost = HttpDns.firstIp("api.push-register.example");
                //设置ip
                TPushClient.setHost(tPushHost, tPushRegisterHost);

                PushClientMgr.getManager().register();
            }
        }, 5*1000);
    }

    private void initCrashReport(Application application) {
        // 获取当前包注册策略
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        // Channel, version and package name are set only when package info is available; otherwise
        // Bugly starts with the strategy's defaults.
        PackageInfo packageInfo = TAppManager.getPackageInfo();
        if (packageInfo != null) {
            String channel = TAppManager.getStringMetaData("UMENG_CHANNEL");
            strategy.setAppChannel(channel);//渠道id
            // Appending "" turns a null versionName into the text "null" instead of passing null.
            strategy.setAppVersion(packageInfo.versionName + ""); // App的版本
            strategy.setAppPackageName(packageInfo.packageName);// App的包名
        }
        //第三个参数为SDK调试模式开关
        CrashReport.initCrashReport(application, BuildConfig.BUILD_BUGLY_KEY, BuildConfig.DEBUG, strategy);
    }

    private void initImageLoader(Application application) {
        // Points the disk cache at "<external storage root>/phoenixToon/cache", a path fixed when
        // the class loads.
        File cacheDir = new File(DIR_APP_CACHE);
        // Five minimum-priority threads take tasks first in, first out. They are backed by the 10
        // MiB usage-frequency memory cache, the 240 by 240 memory-cache options and an unlimited
        // disk cache.
        ToonImageConfig config = new ToonImageConfig.Builder(application)
            .threadPoolSize(THREAD_POOL_MAX)
            .threadPriority(Thread.MIN_PRIORITY)
            .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
            .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
            .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
            .diskCache(new ToonUnlimitedDiskCache(cacheDir))
            .build();
        ToonImageLoader.getInstance().init(config);
    }

}
