/*
 * Registers one class's handlers for three topics (application creation, login and logout) with
 * the shared collector. Each registration resolves a public method by reflection, and a missing
 * method throws before any later one is added.
 */
package com.prinoren.mq.subjects;

public final class Subject_093e7add7a51 {

public Subject_093e7add7a51() throws Throwable {
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.customhomepage.CustomHomePageLifeCycle.class,
com.syvero.customhomepage.CustomHomePageLifeCycle.class.getMethod("applicationInit", android.app.Application.class),
"application",
"android.app.Application"
)
);
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.customhomepage.CustomHomePageLifeCycle.class,
com.syvero.customhomepage.CustomHomePageLifeCycle.class.getMethod("loginInit", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map"
)
);
// The logout handler takes no arguments, so both descriptor strings are empty.
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.customhomepage.CustomHomePageLifeCycle.class,
com.syvero.customhomepage.CustomHomePageLifeCycle.class.getMethod("clearCache"),
"",
""
)
);
}
}
