package com.prinoren.mq.subjects;

import android.util.Log;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every handler registered per topic and delivers published topics to them in order.
 */
public final class SubCollector {

    private static final String TAG = "SubCollector";
    private static final SubCollector INSTANCE = new SubCollector();

    private final Map<String, List<MqSubjectHolder>> subjects = new HashMap<>();

    public static SubCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addSubject(String topic, MqSubjectHolder holder) {
        List<MqSubjectHolder> holders = subjects.get(topic);
        if (holders == null) {
            holders = new ArrayList<>();
            subjects.put(topic, holders);
        }
        holders.add(holder);
    }

    public synchronized List<MqSubjectHolder> getSubjects(String topic) {
        List<MqSubjectHolder> holders = subjects.get(topic);
        return holders == null ? Collections.<MqSubjectHolder>emptyList() : new ArrayList<>(holders);
    }

    /**
     * Delivers the topic to each handler; one handler's failure is logged and does not stop the others.
     */
    public static void publish(String topic, Map<String, Object> args) {
        for (MqSubjectHolder holder : INSTANCE.getSubjects(topic)) {
            try {
                holder.invoke(args);
            } catch (Exception e) {
                Log.e(TAG, "publish " + topic + " failed", e);
            }
        }
    }

    /**
     * Constructs every Subject_* and Topic_* table of this package found on the class path, once.
     */
    public static synchronized void loadSubjects() throws Exception {
        if (!INSTANCE.subjects.isEmpty()) {
            return;
        }
        String pkg = SubCollector.class.getPackage().getName();
        URL url = SubCollector.class.getResource("SubCollector.class");
        String[] files = new File(url.toURI()).getParentFile().list();
        Arrays.sort(files);
        for (String file : files) {
            if (file.matches("(Subject|Topic)_\\w+\\.class")) {
                try {
                    Class.forName(pkg + "." + file.replace(".class", "")).newInstance();
                } catch (Throwable e) {
                    Log.e(TAG, "load " + file + " failed", e);
                }
            }
        }
    }
}
