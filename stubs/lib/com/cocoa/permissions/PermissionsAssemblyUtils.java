// Stand-in for the com.cocoa.permissions library (not served): asks the system for permissions and calls back granted or not.
package com.cocoa.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Permissions already held are reported granted at once. Otherwise they are requested through a
 * fragment without a view added to the activity, which receives the system's answer; the callback
 * gets true only if every permission was granted.
 */
public class PermissionsAssemblyUtils {
    private static final String TAG = "PermissionsAssembly";
    private static final PermissionsAssemblyUtils instance = new PermissionsAssemblyUtils();

    public interface PermissionsResultListener {
        void onResult(boolean granted);
    }

    public static PermissionsAssemblyUtils getInstance() {
        return instance;
    }

    /** The reason is what the app tells the user the permissions are for; it is logged. */
    public void requestPermissions(FragmentActivity activity, String reason, PermissionsResultListener listener, String[] permissions) {
        if (allGranted(activity, permissions)) {
            listener.onResult(true);
            return;
        }
        Log.i(TAG, "asking " + String.join(", ", permissions) + ": " + reason);
        RequestFragment fragment = new RequestFragment();
        Bundle args = new Bundle();
        args.putStringArray(RequestFragment.PERMISSIONS, permissions);
        fragment.setArguments(args);
        fragment.listener = listener;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
    }

    private static boolean allGranted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static class RequestFragment extends Fragment {
        static final String PERMISSIONS = "permissions";
        private static final int REQUEST_CODE = 0x5A;
        PermissionsResultListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                requestPermissions(requireArguments().getStringArray(PERMISSIONS), REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            requireFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener != null) {
                listener.onResult(granted);
            }
        }
    }
}
