package com.syvero.tutils.Multilingual;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.tutils.SPUtils;

import java.util.Locale;

/**
 * The app's language: a language code ("zh", "en") kept in SPUtils under "language".
 */
public final class MultilingualUtil {

    private static final String LANGUAGE_KEY = "language";

    private MultilingualUtil() {
    }

    /**
     * The kept language, or the device's while none has been chosen; English (res/values) for a
     * language the app does not offer.
     */
    public static String currentLanguage() {
        String language = SPUtils.getInstance().getString(LANGUAGE_KEY);
        language = TextUtils.isEmpty(language) ? Locale.getDefault().getLanguage() : language;
        return "zh".equals(language) ? language : "en";
    }

    /** Keeps the language and puts it into the context's resources. */
    public static void switchMultilingual(Context context, String language) {
        SPUtils.getInstance().put(LANGUAGE_KEY, language);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale(language));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
