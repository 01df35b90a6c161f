/*
 * Registers eight handler methods from four classes with the shared collector under their topic
 * names. Each method is found by a public reflection lookup as the constructor runs, in the order
 * written. A lookup that fails throws out of the constructor, so the registrations after it are
 * never added. One topic here gets handlers from two classes.
 */
package com.prinoren.mq.subjects;

public final class Subject_09384d984492 {

public Subject_09384d984492() throws Throwable {
// Both strings list two entries matching the String, int signature, while no-argument lookups pair
// with empty strings.
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onLogoutResp",
new MqSubjectHolder(
false,
com.tmail.register.MQReceiver.class,
com.tmail.register.MQReceiver.class.getMethod("onLogoutResp", java.lang.String.class, int.class),
"temail,code",
"java.lang.String,int"
)
);
SubCollector.getInstance().addSubject(
"MainOnCreate",
new MqSubjectHolder(
false,
com.tmail.lego.TemailSubjects.class,
com.tmail.lego.TemailSubjects.class.getMethod("mainOnCreate"),
"",
""
)
);
// The type string spells out Map<String,Object>, but the lookup passes the raw Map.class, since
// reflection matches erased parameter types.
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.tmail.sdk.SdkSubjects.class,
com.tmail.sdk.SdkSubjects.class.getMethod("logoutEvent", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"
)
);
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onLoginResp",
new MqSubjectHolder(
false,
com.tmail.contact.ContactSubjects.class,
com.tmail.contact.ContactSubjects.class.getMethod("onLoginResp", java.lang.String.class, int.class),
"temail,code",
"java.lang.String,int"
)
);
// This is the second handler for onLoginResp, since ContactSubjects was registered first under the
// same topic, so the collector receives both in that order.
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onLoginResp",
new MqSubjectHolder(
false,
com.tmail.register.MQReceiver.class,
com.tmail.register.MQReceiver.class.getMethod("onLoginResp", java.lang.String.class, int.class),
"temail,code",
"java.lang.String,int"
)
);
// The parameters here are int then String, the reverse of the login and logout responses, and the
// two strings follow that order.
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onDisconnect",
new MqSubjectHolder(
false,
com.tmail.register.MQReceiver.class,
com.tmail.register.MQReceiver.class.getMethod("onDisconnect", int.class, java.lang.String.class),
"code,desc",
"int,java.lang.String"
)
);
SubCollector.getInstance().addSubject(
"OnCdtpConnectionTopic.onConnect",
new MqSubjectHolder(
false,
com.tmail.register.MQReceiver.class,
com.tmail.register.MQReceiver.class.getMethod("onConnect"),
"",
""
)
);
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.tmail.lego.TemailSubjects.class,
com.tmail.lego.TemailSubjects.class.getMethod("onCreate", android.app.Application.class),
"application",
"android.app.Application"
)
);
}
}
