package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

/**
 * Stand-in for TakePhoto 4.1.x (org.devio.takephoto, not served by any registry): asked by
 * TakePhotoInvocationHandler before each onPick call; WAIT holds the call.
 */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
