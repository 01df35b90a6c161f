package com.syvero.tshare.third.share.contract;

import android.content.Context;
import android.content.Intent;

/**
 * A share from another app: the presenter takes the incoming intent, the view closes when done.
 */
public interface OutSideShareContract {

    interface Presenter {
        void dealUri(Intent intent);

        void destroy();
    }

    interface View {
        Context getContext();

        /** Closes the screen; notSupported when the share was refused. */
        void closePage(boolean notSupported);
    }
}
