/*
 * Offers a helper for use of an invalid module descriptor: it looks up the descriptor's capability
 * under a fixed key and then throws InvalidModuleException naming the descriptor.
 */
package kotlin.reflect.descriptors;

import kotlin.reflect.jvm.internal.impl.descriptors.InvalidModuleException;
import runtime.Intrinsics;

public abstract class InvalidModuleAccess {
    private static final CapabilityKey NOTIFIER = new CapabilityKey("InvalidModuleNotifier");

    public static final void throwInvalidModule(ModuleDescriptor $this$throwInvalidModule) {
        // A null receiver fails here before any lookup.
        Intrinsics.checkNotNullParameter($this$throwInvalidModule, "<this>");
        android.support.v4.media.session.c_2.a($this$throwInvalidModule.getCapability(NOTIFIER));
        throw new InvalidModuleException(Intrinsics.stringPlus("Accessing invalid module descriptor ", $this$throwInvalidModule));
    }
}
