/*
 * Hooks a single class into four topics with the shared collector, resolving each handler by
 * public reflection lookup in the order written. Login and application creation pass the
 * Application, while logout and main creation take no arguments.
 */
package com.prinoren.mq.subjects;

public final class Subject_12dd36393c27 {

public Subject_12dd36393c27() throws Throwable {
// Unlike the other login handlers, this lookup takes only the Application, so the strings list one
// name and one type rather than two.
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.content.topline.provider.TopLineInitProvider.class,
com.syvero.content.topline.provider.TopLineInitProvider.class.getMethod("loginEvent", android.app.Application.class),
"application",
"android.app.Application"
)
);
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.content.topline.provider.TopLineInitProvider.class,
com.syvero.content.topline.provider.TopLineInitProvider.class.getMethod("onCreate", android.app.Application.class),
"application",
"android.app.Application"
)
);
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.content.topline.provider.TopLineInitProvider.class,
com.syvero.content.topline.provider.TopLineInitProvider.class.getMethod("logoutEvent"),
"",
""
)
);
SubCollector.getInstance().addSubject(
"MainOnCreate",
new MqSubjectHolder(
false,
com.syvero.content.topline.provider.TopLineInitProvider.class,
com.syvero.content.topline.provider.TopLineInitProvider.class.getMethod("mainOnCreate"),
"",
""
)
);
}
}
