/*
 * Router targets for the settings screens, registered under scheme "toon" and host
 * "tsettingProvider". Each annotated path maps to one method that starts an activity from the
 * calling Activity. Plain screens go through the private open helper with no extras. The five
 * agreement paths all start TemailProtocolActivity with a "url" extra naming a bundled HTML asset
 * and a "title" extra from a string resource. The asset name is a fixed prefix, then the current
 * language from MultilingualUtil, then ".html", so each language is served by its own asset file.
 */
package com.syvero.tsetting.provider;

import android.app.Activity;
import android.content.Intent;

import com.syvero.tsetting.R;
import com.syvero.tsetting.view.AboutTemailActivity;
import com.syvero.tsetting.view.FontSizeActivity;
import com.syvero.tsetting.view.MutiLangActivity;
import com.syvero.tsetting.view.NewFeatureActivity;
import com.syvero.tsetting.view.TemailProtocolActivity;
import com.syvero.tutils.Multilingual.MultilingualUtil;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;

@RouterModule(host = "tsettingProvider", scheme = "toon")
public class TSettingProvider {
    /**
     * The annotation value is the route path and need not match the method name, as openFontSize
     * under /openSetFontSize shows.
     */
    @RouterPath(value = "/openAboutTemail")
    public void openAboutTemail(Activity activity){
        open(activity, AboutTemailActivity.class);
    }

    @RouterPath(value = "/openSetFontSize")
    public void openFontSize(Activity activity){
        open(activity,FontSizeActivity.class);
    }

    @RouterPath(value = "/openSetLanguage")
    public void openMutiLang(Activity activity){
        open(activity,MutiLangActivity.class);
    }

    @RouterPath(value = "/openNewFeatures")
    public void openNewFeature(Activity activity){
        open(activity,NewFeatureActivity.class);
    }

    @RouterPath(value = "/openTemailUserAgreement")
    public void openTemailProtocol(Activity activity){
        Intent intent = new Intent(activity, TemailProtocolActivity.class);
        intent.putExtra("url","file:///android_asset/TSetting_userAgreement_" + MultilingualUtil.currentLanguage() + ".html");
        // The title is read through the caller's resources, so it follows that activity's current
        // locale.
        intent.putExtra("title",activity.getResources().getString(R.string.tsetting_protocol_title));
        activity.startActivity(intent);
    }

    @RouterPath(value = "/openPrivacyAgreement")
    public void openPrivacyAgreement(Activity activity){
        Intent intent = new Intent(activity, TemailProtocolActivity.class);
        intent.putExtra("url","file:///android_asset/TSetting_secretAgreement_" + MultilingualUtil.currentLanguage() + ".html");
        intent.putExtra("title",activity.getResources().getString(R.string.setting_privacy_protocol));
        activity.startActivity(intent);
    }
    @RouterPath(value = "/openGroupAgreement")
    public void openGroupAgreement(Activity activity){
        Intent intent = new Intent(activity, TemailProtocolActivity.class);
        intent.putExtra("url","file:///android_asset/TSetting_groupProtocol_" + MultilingualUtil.currentLanguage() + ".html");
        intent.putExtra("title",activity.getResources().getString(R.string.setting_group_protocol));
        activity.startActivity(intent);
    }
    @RouterPath(value = "/openTcloudSaveProtocol")
    public void openTcloudSaveProtocol(Activity activity){
        Intent intent = new Intent(activity, TemailProtocolActivity.class);
        intent.putExtra("url","file:///android_asset/TSetting_tcloudSaveProtocol_" + MultilingualUtil.currentLanguage() + ".html");
        intent.putExtra("title",activity.getResources().getString(R.string.setting_tcloud_save_protocol));
        activity.startActivity(intent);
    }
    @RouterPath(value = "/openTcloudUseProtocol")
    public void openTcloudUseProtocol(Activity activity){
        Intent intent = new Intent(activity, TemailProtocolActivity.class);
        intent.putExtra("url","file:///android_asset/TSetting_tcloudUseProtocol_" + MultilingualUtil.currentLanguage() + ".html");
        intent.putExtra("title",activity.getResources().getString(R.string.setting_tcloud_use_protocol));
        activity.startActivity(intent);
    }

    /**
     * Starts clz with an Intent that carries no extras; the raw Class parameter accepts any
     * activity class.
     */
    private void open(Activity activity,Class clz){
        activity.startActivity(new Intent(activity, clz));
    }

}
