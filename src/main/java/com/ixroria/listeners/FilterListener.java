/*
 * Tells the filter screen that the user ticked or cleared an extension.
 */
package com.ixroria.listeners;

import com.ixroria.model.Extension;

public interface FilterListener {

    void getExtension(Extension extension);

    void getExtensionDocuments(Extension extension);

    void getExtensionOthers(Extension extension);
}
