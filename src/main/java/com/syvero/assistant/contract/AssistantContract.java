/*
 * Declares the assistant module's two roles: the model fetches the user's temails and then server
 * URLs, both through callbacks, and the presenter starts a fetch from one URL.
 */
package com.syvero.assistant.contract;

import com.syvero.assistant.interfaces.GetTMailListCallBack;
import com.syvero.assistant.interfaces.ServerUrlCallBack;

import java.util.List;

public interface AssistantContract {

    interface AssistantModel {
        void getTMail(GetTMailListCallBack getTMailListCallBack);

        void getServerUrlList(List<String> tmail, String url, ServerUrlCallBack serverUrlCallBack);

        void getDataForUrl();
    }

    interface AssistantPresenter {
        void getData(String url);
    }
}
