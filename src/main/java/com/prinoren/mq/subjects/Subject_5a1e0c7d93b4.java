/*
 * Constructed by reflection in SubCollector.loadSubjects, it adds one holder to the shared
 * registry, and its empty name list means the handler is called with no arguments.
 */
package com.prinoren.mq.subjects;

public final class Subject_5a1e0c7d93b4 {

/**
 * The assistant: "OnCdtpConnectionTopic.onLoginResp" goes to AssistantProvider.updateAssistantMain.
 */
public Subject_5a1e0c7d93b4() throws Throwable {
// If getMethod throws because the no-argument public method is missing, loadSubjects logs the
// error and the topic gets no handler from this table.
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onLoginResp",
new MqSubjectHolder(
false,
com.syvero.assistant.presenter.AssistantProvider.class,
com.syvero.assistant.presenter.AssistantProvider.class.getMethod("updateAssistantMain"),
"",
""
)
);
}
}
