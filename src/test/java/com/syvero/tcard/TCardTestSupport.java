package com.syvero.tcard;

import static org.junit.Assert.assertTrue;

import com.syvero.stubs.CardServer;
import com.syvero.tcard.bean.TNPCreateCardInputForm;
import com.syvero.tcard.model.CardService;
import com.syvero.tcard.utils.TCardSPUtil;
import com.tangxiaolv.router.AndroidRouter;
import com.tangxiaolv.router.Reject;
import com.tangxiaolv.router.Resolve;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Shared steps of the card module's tests: a signed-in user with an empty card database. */
final class TCardTestSupport {

    private static int users;

    private TCardTestSupport() {
    }

    /** Starts the card server empty and opens a new user's card database through the route. */
    static String signIn() throws Exception {
        CardServer.start();
        CardServer.getInstance().reset();
        String userId = "u" + (++users) + "-" + System.nanoTime();
        TCardSPUtil.getInstance().putUserId(userId);
        AndroidRouter.open("toon", "tcardDBProvider", "/initTCardDB").call();
        return userId;
    }

    static long createCard(String tmail, String title) {
        TNPCreateCardInputForm form = new TNPCreateCardInputForm();
        form.setTmail(tmail);
        form.setTitle(title);
        return CardService.createCard(form).toBlocking().first().second.getCardId();
    }

    /** Opens the route and waits for its answer; a reject comes back as the Exception. */
    static Object await(String scheme, String host, String path, Map<String, Object> params) throws Exception {
        final Object[] box = new Object[1];
        final CountDownLatch done = new CountDownLatch(1);
        AndroidRouter.open(scheme, host, path, params).call(new Resolve<Object>() {
            @Override
            public void call(Object result) {
                box[0] = result;
                done.countDown();
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                box[0] = e;
                done.countDown();
            }
        });
        assertTrue(path + " answered", done.await(10, TimeUnit.SECONDS));
        return box[0];
    }
}
