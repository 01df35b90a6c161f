/*
 * onCreate puts one AssistantFragment into a container built in code. The WVProvider methods
 * rebuild their info from the intent on each call. Permission results go to PermissionsMgr, and a
 * picked video's URI goes onto GlobalEventBus.
 */
package com.syvero.assistant.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.syvero.assistant.assistant.R;
import com.syvero.toongine.aewebview.jsbridge.WVProvider;
import com.syvero.toongine.common.ExtraOpenPhxAppInfo;
import com.syvero.toongine.common.OpenPhxAppInfo;
import com.syvero.toongine.common.utils.permissions.PermissionsMgr;
import com.syvero.toongine.nativeapi.modle.MediaModule;
import com.syvero.toongine.utils.event.GlobalEventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the assistant page (AssistantFragment) and answers its bridge modules with what the
 * starter passed: extras "url" (the page, default the assistant page), "appId" and "userInfo"
 * (JSON text). It hands permission results and the album's video (request 10040) back to them.
 */
public class AssistantFragmentActivity extends AppCompatActivity implements WVProvider {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_USER_INFO = "userInfo";
    private static final int REQUEST_ALBUM_VIDEO = 10040;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.assistant_title);
        FrameLayout container = new FrameLayout(this);
        // A fragment transaction needs a container view id, so the id is set here to match the add
        // below.
        container.setId(R.id.assistant_container);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second AssistantFragment.
        if (savedInstanceState == null) {
            // commitNow runs synchronously, so the fragment exists when onCreate returns, and it
            // cannot be combined with addToBackStack.
            getSupportFragmentManager().beginTransaction().add(R.id.assistant_container, new AssistantFragment()).commitNow();
        }
    }

    @Override
    public ExtraOpenPhxAppInfo getExtraOpenPhxAppInfo() {
        // A new object on each call, and userInfo is null when the starter passed none.
        return new ExtraOpenPhxAppInfo(pageUrl(), getIntent().getStringExtra(EXTRA_USER_INFO));
    }

    @Override
    public OpenPhxAppInfo getOpenAppInfo() {
        String appId = getIntent().getStringExtra(EXTRA_APP_ID);
        // Callers get null when the starter passed no appId.
        return appId == null ? null : new OpenPhxAppInfo(appId, pageUrl());
    }

    private String pageUrl() {
        String url = getIntent().getStringExtra(EXTRA_URL);
        // An intent without "url" gives the assistant_page_url resource, both here and in
        // getOpenAppInfo.
        return url == null ? getString(R.string.assistant_page_url) : url;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results of every request code, not only the codes this activity asked for.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a URI is forwarded; a cancel or an empty result
        // posts nothing, so no event is sent.
        if (requestCode == REQUEST_ALBUM_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Posts event 901 with status 0 and the URI's text under MediaModule's video-path
                // key, which is the URI as given, not a resolved file path.
                GlobalEventBus.post(901, 0, new JSONObject()
                        .put(MediaModule.MEDIAMODULE_VIDEORECORD_VIDEOPATH, data.getData().toString()));
            } catch (JSONException e) {
                // The same event, with status -1 and the error text instead of the JSON.
                GlobalEventBus.post(901, -1, e.getMessage());
            }
        }
    }
}
