/*
 * Tells a preview screen how a single-file deletion ended; on success the screen rebuilds itself.
 */
package com.ixroria.listeners;

public interface IDeletionPermissionListener {

    void deletionResponseLister(Object o, boolean success, String message, Object extra);
}
