// Small replacement for TedPermission 2.x (the served 3.x has another package and API); see TedPermission.
package com.gun0912.tedpermission;

import java.util.List;

public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
