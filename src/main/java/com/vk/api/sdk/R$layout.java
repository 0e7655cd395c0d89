/*
 * Declares one constant Android layout resource ID, vk_webview_auth_dialog, for inflating.
 */
package com.vk.api.sdk;

public final class R$layout
{
    public static final int vk_webview_auth_dialog = 2131559190;
}
