package com.prinoren.mq.subjects;

public final class Subject_e275e35310a2 {

/**
 * The card reader's lifecycle handlers: application start, login config, main screen and logout.
 * initTCReaderDB's String is a bind config, as TCardConfigInit's; loginEvent's "params" is a Map,
 * so the String is bound to "bindConfig", which no publisher sends (null).
 */
public Subject_e275e35310a2() throws Throwable {
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.tcreader.provider.TCReaderApplicationInit.class,
com.syvero.tcreader.provider.TCReaderApplicationInit.class.getMethod("applicationInit", android.app.Application.class),
"application",
"android.app.Application"
)
);
SubCollector.getInstance().addSubject(
"System.loginEvent",
new MqSubjectHolder(
false,
com.syvero.tcreader.provider.TCReaderConfigInit.class,
com.syvero.tcreader.provider.TCReaderConfigInit.class.getMethod("initTCReaderDB", android.content.Context.class, java.lang.String.class),
"application,bindConfig",
"android.content.Context,java.lang.String"
)
);
SubCollector.getInstance().addSubject(
"MainOnCreate",
new MqSubjectHolder(
false,
com.syvero.tcreader.provider.TCReaderMainInit.class,
com.syvero.tcreader.provider.TCReaderMainInit.class.getMethod("incrementCollectData", android.content.Context.class),
"application",
"android.content.Context"
)
);
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.tcreader.provider.TCReaderConfigUnregister.class,
com.syvero.tcreader.provider.TCReaderConfigUnregister.class.getMethod("clearCache"),
"",
""
)
);
}
}
