/*
 * Refreshes assistant data for an AssistantFragment: it asks AssistantModel for the user's tmail
 * list, has the model fetch server data for those tmails from the given url, and only then tells
 * the fragment to load its web content.
 */
package com.syvero.assistant.presenter;

import com.syvero.assistant.contract.AssistantContract;
import com.syvero.assistant.interfaces.GetTMailListCallBack;
import com.syvero.assistant.interfaces.ServerUrlCallBack;
import com.syvero.assistant.model.AssistantModel;
import com.syvero.assistant.view.AssistantFragment;

import java.util.List;

public class AssistantPresenter implements AssistantContract.AssistantPresenter {
    private AssistantFragment mAssistantFragment;

    public AssistantPresenter(AssistantFragment assistantFragment) {
        mAssistantFragment = assistantFragment;
    }

    @Override
    public void getData(final String url) {
        final AssistantModel assistantModel = new AssistantModel();
        assistantModel.getTMail(new GetTMailListCallBack() {
            @Override
            public void getTmailList(List<String> tmail) {
                assistantModel.getServerUrlList(tmail, url, new ServerUrlCallBack() {
                    @Override
                    public void serverUrl(int size) {
                        // Runs once the server step reports back, whatever size it reports, so
                        // each completed getData ends in one page load.
                        mAssistantFragment.loadWeb();
                    }
                });
            }
        });
    }
}
