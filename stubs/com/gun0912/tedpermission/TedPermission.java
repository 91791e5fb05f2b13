// Stand-in for TedPermission 2.x (2.x not served): checks the permissions and asks for the missing ones
// through TedPermissionActivity, then reports granted or the denied list.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class TedPermission {
    static Builder pending; // the request TedPermissionActivity is asking for

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(String deniedMessage) {
            this.deniedMessage = deniedMessage;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            ArrayList<String> missing = new ArrayList<>();
            for (String p : permissions)
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) missing.add(p);
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            pending = this;
            Intent intent = new Intent(context, TedPermissionActivity.class)
                    .putExtra("permissions", missing.toArray(new String[0]));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        void report(ArrayList<String> denied) {
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else {
                // The denied message is shown as a long Toast here, where TedPermission shows it
                // in a dialog that can open the app's settings.
                if (deniedMessage != null) Toast.makeText(context, deniedMessage, Toast.LENGTH_LONG).show();
                listener.onPermissionDenied(denied);
            }
        }
    }
}
