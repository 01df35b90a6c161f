/*
 * Sets up the card module for one user. initTCard parses a JSON bind config, runs the
 * network-layer init through initTCardKey, then creates the card database and, when online,
 * fetches all of the user's cards. loginInit builds that config from login params and adds a
 * default keyPath. initTCardKey and loadAllMyCard turn RxJava observables into blocking calls by
 * waiting on a CountDownLatch, so the calling thread stalls until the observable signals. The
 * database step depends on the userId that initTCardKey saves in TCardSPUtil, so the order of
 * these calls matters.
 */
package com.syvero.tcard.provider;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcard.bean.TCardConfigInitBean;
import com.syvero.tcard.db.entity.TCardInfo;
import com.syvero.tcard.model.CardModel;
import com.syvero.tcard.utils.TCardSPUtil;
import com.syvero.tcardcommon.utils.AppContextUtils;
import com.syvero.tnetwork.InitService;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.TAppManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * [卡片模块应用初始化需要提供的接口]
 */
public class TCardConfigInit {

	/**
	 * 初始化卡片数据库和数据
	 *
	 * @return true为初始化卡片成功，false为失败
	 */
	public boolean initTCard(Context context, String bindConfig) {
		boolean success = false;
		TCardConfigInitBean bean = JsonConversionUtil.fromJson(bindConfig, TCardConfigInitBean.class);
		// Both userId and keyPath must be non-empty. Otherwise the method returns false and
		// touches neither the keys, the database nor the cards.
		if (!TextUtils.isEmpty(bean.getUserId()) && !TextUtils.isEmpty(bean.getKeyPath())) {
			// The app type comes from the manifest meta-data "toon_app_type", defaults to 100 when
			// it is absent, and is passed on as a string.
			if (initTCardKey(bean.getUserId(), bean.getKeyPath(),
					String.valueOf(TAppManager.getIntMetaData("toon_app_type", 100)),
					bean.getSource(), bean.getUid(), bean.getPrivateKey())) {
				// This must run after initTCardKey, because initTCardDB only builds the database
				// once TCardSPUtil holds a userId, and initTCardKey is what stores it.
				initTCardDB();
				loadAllMyCard(context);//加载全部卡片
				success = true;
			}
		}
		return success;
	}

	/**
	 * Runs on "System.loginEvent": initTCard with the login params as the bind config. Unless they
	 * name a keyPath, the keys go to the app's folder "tcard_keys/<userId>".
	 */
	public boolean loginInit(Application application, Map<String, Object> params) {
		// Copying the params means that adding keyPath never changes the caller's map.
		Map<String, Object> bindConfig = new HashMap<>(params);
		if (!bindConfig.containsKey("keyPath")) {
			// For example, userId "42" gives the path <filesDir>/tcard_keys/42.
			bindConfig.put("keyPath", new File(application.getFilesDir(), "tcard_keys/" + params.get("userId")).getPath());
		}
		return initTCard(application, JsonConversionUtil.toJson(bindConfig));
	}

	/**
	 * 初始化数据库
	 */
	private boolean initTCardDB() {
		boolean success = false;
		String userid = TCardSPUtil.getInstance().getUserId();
		if (!TextUtils.isEmpty(userid)) {
			new TCardDBProvider().initTCardDB();
			success = true;
		}
		return success;
	}

	/**
	 * 初始化接口层，成功或失败都会保存userId
	 *
	 * @return 初始化结束后为true
	 */
	public Boolean initTCardKey(final String userId, final String filePath, String toonType, String source, String uuid, String prikey) {
		// A count of one lets the caller wait for whichever comes first, the success callback or
		// the error callback.
		final CountDownLatch downLatch = new CountDownLatch(1);
		// A one-element array lets the anonymous callbacks write a result that the enclosing
		// method can read after the latch opens.
		final Boolean[] isSuccess = {false};
		InitService.getInstance().init(AppContextUtils.getAppContext(), userId, filePath, toonType, source, uuid, prikey).
				observeOn(Schedulers.computation()).
				subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean result) {
						synchronized (TCardConfigInit.class) {
							// Both callbacks store the userId and set the flag to true, so the
							// method returns true once init has finished either way. The emitted
							// Boolean is never examined.
							TCardSPUtil.getInstance().putUserId(userId);
							isSuccess[0] = true;
						}
						downLatch.countDown();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						synchronized (TCardConfigInit.class) {
							TCardSPUtil.getInstance().putUserId(userId);
							isSuccess[0] = true;
						}
						downLatch.countDown();
					}
				});
		try {
			downLatch.await();
		} catch (InterruptedException e) {
			// If the thread is interrupted, the current flag is returned, and it may still be
			// false.
			e.printStackTrace();
		}
		return isSuccess[0];
	}

	/**
	 * Every path returns true: it is true when offline, and both callbacks also set true. The
	 * value only tells the caller that the method has returned.
	 */
	private boolean loadAllMyCard(Context context) {
		boolean isLoaded = true;
		if (NetworkUtils.isNetworkAvailable(context)) {
			final CountDownLatch downLatch = new CountDownLatch(1);
			final Boolean[] result = {true};
			// The emitted card list is discarded here. The latch only waits for the fetch to
			// finish or fail.
			new CardModel().getAllMyCard().
					observeOn(Schedulers.io()).
					subscribe(new Action1<List<TCardInfo>>() {
						@Override
						public void call(List<TCardInfo> tCardInfos) {
							synchronized (TCardConfigInit.class) {
								result[0] = true;
							}
							downLatch.countDown();
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							synchronized (TCardConfigInit.class) {
								result[0] = true;
							}
							downLatch.countDown();
						}
					});
			try {
				downLatch.await();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			isLoaded = result[0];
		}
		return isLoaded;
	}
}
