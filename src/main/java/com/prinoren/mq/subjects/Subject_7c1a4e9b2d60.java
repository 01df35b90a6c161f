package com.prinoren.mq.subjects;

public final class Subject_7c1a4e9b2d60 {

/**
 * The card module: the application context on "ApplicationTopic.onCreate", the card database and
 * cards of the user on "System.loginEvent".
 */
public Subject_7c1a4e9b2d60() throws Throwable {
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.tcard.provider.TCardApplicationInit.class,
com.syvero.tcard.provider.TCardApplicationInit.class.getMethod("applicationInit", android.app.Application.class),
"application",
"android.app.Application"
)
);
// initTCard(Context, String bindConfig) does not take the topic's (application, params); loginInit
// hands the params on to it as the bind config.
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.tcard.provider.TCardConfigInit.class,
com.syvero.tcard.provider.TCardConfigInit.class.getMethod("loginInit", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"
)
);
}
}
