package com.syvero.assistant.presenter;

import android.content.Context;
import android.content.Intent;

import com.prinoren.annotation.mq.Subject;
import com.syvero.assistant.assistant.R;
import com.syvero.assistant.entity.MessageEntity;
import com.syvero.assistant.interfaces.GetTMailListCallBack;
import com.syvero.assistant.interfaces.ServerUrlCallBack;
import com.syvero.assistant.model.AssistantModel;
import com.syvero.assistant.net.AssistantGson;
import com.syvero.assistant.view.AssistantFragmentActivity;
import com.syvero.assistant.view.GroupGuideFragmentActivity;
import com.syvero.tutils.TAppManager;
import com.tangxiaolv.annotations.RouterModule;
import com.tangxiaolv.annotations.RouterPath;
import com.tangxiaolv.router.AndroidRouter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 小助手业务模块提供者
@RouterModule(host = "assistant", scheme = "toon")
public class AssistantProvider {
    // 打开小助手界面
    @RouterPath("/open")
    public void openAssistant(Context context) {
        Intent intent = new Intent(context, AssistantFragmentActivity.class);
        context.startActivity(intent);
    }
    @RouterPath("/resetCount")
    public void readMessage() {
        // Builds the assistant's session entry with an unread count of zero before handing it to
        // the message module.
        Map<String, Object> map = new HashMap<>();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setTitle("title_assistant");
        // Last time is stored in seconds: a clock of 1,700,000,000,123 ms becomes 1,700,000,000.
        messageEntity.setLastTime(System.currentTimeMillis() / 1000);
        messageEntity.setUnReadCount(0);
        messageEntity.setAvatar("drawable://" + R.drawable.icon_assistant_notice);
        // The handle route points at this provider's own resetCount path.
        messageEntity.setHandleRouter("toon://assistant/resetCount");
        map.put("customSession", AssistantGson.toJson(messageEntity));

        // Passes the entity as a JSON string to the message module's addOrUpdateCustomSession
        // route; call() runs it with no result handling.
        AndroidRouter.open("tmail", "message", "/addOrUpdateCustomSession", map).call();
    }
    @RouterPath("/updateAssistant")
    public synchronized void updateAssistant() {
        final AssistantModel assistantModel = new AssistantModel();
        assistantModel.getTMail(new GetTMailListCallBack() {
            @Override
            public void getTmailList(List<String> tmail) {
                assistantModel.getServerUrlList(tmail, TAppManager.getContext().getResources().getString(R.string.assistant_get_tmail_url),
                        new ServerUrlCallBack() {
                            @Override
                            public void serverUrl(int size) {
                            // A size of zero or less means nothing new, so no message item is
                            // created.
                            if (size > 0) {
                                assistantModel.createMessageItem(size, new MessageEntity());
                            }
                            }
                        });
            }
        });
    }
    @Subject("OnCdtpConnectionTopic.onLoginResp")
    public boolean updateAssistantMain() {
        // A login response triggers the same refresh as the updateAssistant route; true is
        // returned unconditionally.
        updateAssistant();
        return true;
    }

    // 打开群组引导页界面
    @RouterPath("/openGroupGuide")
    public void openGroupGuide(Context context) {
        context.startActivity(new Intent(context, GroupGuideFragmentActivity.class));
    }
}
