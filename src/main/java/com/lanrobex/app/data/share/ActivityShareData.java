package com.lanrobex.app.data.share;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data the screens share while the operator is signed in: the permission keys from the login.
 */
public class ActivityShareData {
    private static final ActivityShareData mInstance = new ActivityShareData();
    private final Map<String, Boolean> mapPermission = new HashMap<>();

    public static ActivityShareData getmInstance() {
        return mInstance;
    }

    public Map<String, Boolean> getMapPermission() {
        return mapPermission;
    }

    public void setPermissions(List<String> keys) {
        mapPermission.clear();
        if (keys != null) {
            for (String key : keys) mapPermission.put(key, true);
        }
    }
}
