/*
 * Registers two handlers of one class with the shared collector: a no-argument one for logout and
 * a two-argument one for login.
 */
package com.prinoren.mq.subjects;

public final class Subject_3a7798b2dd72 {

public Subject_3a7798b2dd72() throws Throwable {
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.toonauth.CSTAuthSDK.class,
com.syvero.toonauth.CSTAuthSDK.class.getMethod("clearCache"),
"",
""
)
);
// The strings repeat the Application and raw Map parameters, in the order getMethod receives them.
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.toonauth.CSTAuthSDK.class,
com.syvero.toonauth.CSTAuthSDK.class.getMethod("loginInit", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map"
)
);
}
}
