// Replacement for TakePhoto's permission hook (com.jph.takephoto, not served): asked before each call on the TakePhoto proxy.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
