package com.zaldedor.app.bean;

import com.umeng.analytics.MobclickAgent;
import com.zaldedor.app.MaomaoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own event records: an event code ("63" login, "57" logout, ...), a sub code and an
 * optional key/value, handed to the analytics agent.
 */
public class StatisticBean {

    public static void onEvent(String code, String subCode) {
        record(code, subCode, null, null);
    }

    public static void onEvent(String code, String subCode, String id) {
        record(code, subCode, "id", id);
    }

    public static void onEvent(String code, String subCode, long id) {
        record(code, subCode, "id", String.valueOf(id));
    }

    public static void onEvent(String code, String subCode, String key, String value) {
        record(code, subCode, key, value);
    }

    private static void record(String code, String subCode, String key, String value) {
        Map<String, String> attributes = new HashMap<>();
        attributes.put("sub", subCode);
        if (key != null) {
            attributes.put(key, value);
        }
        MobclickAgent.onEvent(MaomaoApplication.getApp(), code, attributes);
    }
}
