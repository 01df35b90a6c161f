/*
 * Registers two handlers of one class with the shared collector, one per topic, each resolved by
 * reflection when the constructor runs.
 */
package com.prinoren.mq.subjects;

public final class Subject_0401609d0f95 {

public Subject_0401609d0f95() throws Throwable {
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.tnoticebox.TNoticeBoxSDK.class,
com.syvero.tnoticebox.TNoticeBoxSDK.class.getMethod("clearCache"),
"",
""
)
);
// getMethod takes the raw Map type, and the two strings repeat its parameter names and types in
// call order.
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.tnoticebox.TNoticeBoxSDK.class,
com.syvero.tnoticebox.TNoticeBoxSDK.class.getMethod("loginInit", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map"
)
);
}
}
