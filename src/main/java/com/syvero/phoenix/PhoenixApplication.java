/*
 * Loads the SubCollector subjects first and fails the start with IllegalStateException if that
 * throws. It then publishes "ApplicationTopic.onCreate" with this application, so subscribers run
 * only after loading has succeeded.
 */
package com.syvero.phoenix;

import android.app.Application;

import com.prinoren.mq.subjects.SubCollector;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's start: builds the MQ tables, then tells every "ApplicationTopic.onCreate" handler.
 */
public class PhoenixApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            SubCollector.loadSubjects();
        } catch (Exception e) {
            throw new IllegalStateException("MQ tables not loaded", e);
        }
        Map<String, Object> args = new HashMap<>();
        args.put("application", this);
        SubCollector.publish("ApplicationTopic.onCreate", args);
    }
}
