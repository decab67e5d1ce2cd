// Stand-in for the XUpdate library (not served). Downloading and installing a new version is
// not possible on this host: update() asks the update address in the background and logs what
// it answers.
package com.xuexiang.xupdate;

import android.content.Context;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;

public class XUpdate {
    public static Builder newBuild(Context context) {
        return new Builder();
    }

    public static class Builder {
        private String updateUrl;

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder supportBackgroundUpdate(boolean support) {
            return this;
        }

        public void update() {
            new Thread(() -> {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(updateUrl).openConnection();
                    Log.i("XUpdate", updateUrl + " answered " + connection.getResponseCode());
                    connection.disconnect();
                } catch (Exception e) {
                    Log.i("XUpdate", "update check failed: " + e);
                }
            }).start();
        }
    }
}
