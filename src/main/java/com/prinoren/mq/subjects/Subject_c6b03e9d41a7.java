package com.prinoren.mq.subjects;

public final class Subject_c6b03e9d41a7 {

/**
 * The contact module's application start: its context and its data URLs for the message module
 * (after the launcher's start, Subject_b0fdbe05042c, which sets up the app context they are stored with).
 */
public Subject_c6b03e9d41a7() throws Throwable {
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.tcontact.provider.TContactApplicationInit.class,
com.syvero.tcontact.provider.TContactApplicationInit.class.getMethod("initContact", android.app.Application.class),
"application",
"android.app.Application"
)
);
}
}
