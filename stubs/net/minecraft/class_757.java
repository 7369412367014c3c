// Stand-in for Minecraft's game renderer (class_757): getFov and bobView, calling the handlers that the host weaves in where Mixin would.
package net.minecraft;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class class_757 {
    private final class_310 field_4015;
    public boolean bobbed;
    public Injector injector = (method, at, info) -> { };

    public class_757(class_310 client) {
        this.field_4015 = client;
    }

    // The vanilla FOV is the FOV option's value.
    public float method_3196() {
        CallbackInfoReturnable<Float> info = new CallbackInfoReturnable<>("method_3196", true,
                (float) field_4015.field_1690.method_41808().method_41753());
        injector.inject("method_3196", "RETURN", info);
        return info.getReturnValue();
    }

    public void method_3186() {
        CallbackInfo info = new CallbackInfo("method_3186", true);
        injector.inject("method_3186", "HEAD", info);
        // Minecraft moves the view when bobbing, but this stub only records whether the handler
        // let it run.
        bobbed = !info.isCancelled();
    }

    public interface Injector {
        void inject(String method, String at, CallbackInfo info);
    }
}
