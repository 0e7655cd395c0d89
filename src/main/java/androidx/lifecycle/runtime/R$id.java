/*
 * Exposes one constant Android resource ID, view_tree_lifecycle_owner, as a compile-time int.
 */
package androidx.lifecycle.runtime;

public final class R$id
{
    public static final int view_tree_lifecycle_owner = 2131363722;
}
