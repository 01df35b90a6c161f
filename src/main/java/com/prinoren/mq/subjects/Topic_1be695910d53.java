/*
 * Its constructor is empty, so building it registers no topics or handlers.
 */
package com.prinoren.mq.subjects;

public final class Topic_1be695910d53 {

public Topic_1be695910d53() throws Throwable {
}
}
