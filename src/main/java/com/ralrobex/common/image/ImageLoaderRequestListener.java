/*
 * Receives an image request's outcome: a failure message or the loaded resource.
 */
package com.ralrobex.common.image;

public interface ImageLoaderRequestListener<R> {
    boolean onLoadFailed(String e, boolean isFirstResource);

    boolean onResourceReady(R resource, boolean isFirstResource);
}
