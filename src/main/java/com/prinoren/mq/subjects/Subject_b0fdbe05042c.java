/*
 * Registers a single handler for the application creation topic, resolved by reflection in the
 * constructor. A missing public onCreate(Application) throws NoSuchMethodException out of it.
 */
package com.prinoren.mq.subjects;

public final class Subject_b0fdbe05042c {

public Subject_b0fdbe05042c() throws Throwable {
SubCollector.getInstance().addSubject(
"ApplicationTopic.onCreate",
new MqSubjectHolder(
false,
com.syvero.launcher.basic.ToonApplication.class,
com.syvero.launcher.basic.ToonApplication.class.getMethod("onCreate", android.app.Application.class),
"application",
"android.app.Application"
)
);
}
}
