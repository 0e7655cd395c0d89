/*
 * Declares two constant Android view IDs, progress and webView, for finding views.
 */
package com.vk.api.sdk;

public final class R$id
{
    public static final int progress = 2131363061;
    public static final int webView = 2131363750;
}
