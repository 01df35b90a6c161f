/*
 * Registers one logout handler that takes the Application and a parameter map. Its type string
 * records Map<String,Object>, while the reflective lookup uses the erased Map.class.
 */
package com.prinoren.mq.subjects;

public final class Subject_ff5e67815e14 {

public Subject_ff5e67815e14() throws Throwable {
SubCollector.getInstance().addSubject(
"System.logoutEvent",
new MqSubjectHolder(
false,
com.syvero.tuser.common.TUserConfigUnregister.class,
com.syvero.tuser.common.TUserConfigUnregister.class.getMethod("clearData", android.app.Application.class, java.util.Map.class),
"application,params",
"android.app.Application,java.util.Map<java.lang.String,java.lang.Object>"
)
);
}
}
