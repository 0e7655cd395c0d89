/*
 * Declares three constant Android string resource IDs: vk_captcha_hint, vk_confirm and vk_retry.
 */
package com.vk.api.sdk;

public final class R$string
{
    public static final int vk_captcha_hint = 2131887175;
    public static final int vk_confirm = 2131887176;
    public static final int vk_retry = 2131887177;
}
