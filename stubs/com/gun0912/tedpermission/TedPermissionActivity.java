// Stand-in for TedPermission 2.x's request screen (2.x not served): an invisible activity that runs the
// platform permission request and hands the answer back to the pending TedPermission check.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class TedPermissionActivity extends Activity {
    private String[] permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra("permissions");
        if (savedInstanceState == null) requestPermissions(permissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
        // Empty results mean the request was interrupted: everything asked counts as denied.
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++)
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) denied.add(permissions[i]);
        finish();
        TedPermission.Builder request = TedPermission.pending;
        TedPermission.pending = null;
        if (request != null) request.report(denied);
    }
}
