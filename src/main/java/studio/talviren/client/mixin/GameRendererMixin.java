/*
 * Client-only mixin into class_757 that, while field_4015.field_1724 is non-null and
 * FOVConfig.enabled is set, replaces the Float returned by method_3196 with
 * vissedfovcontrolClient.getCurrentFOV(), and skips method_3186 when disableCameraShake is also
 * set. Both handlers fetch the config afresh on each call.
 */
package studio.talviren.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_310;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import studio.talviren.client.config.FOVConfig;
import studio.talviren.client.config.FOVConfigManager;
import studio.talviren.client.vissedfovcontrolClient;

@Environment(EnvType.CLIENT)
@Mixin(class_757.class)
public class GameRendererMixin {

    /**
     * Shadowed so the handlers read the target instance's own field_4015 rather than holding a
     * separate reference.
     */
    @Shadow
    @Final
    private class_310 field_4015;

    @Inject(at = @At("RETURN"), method = "method_3196", cancellable = true)
    private void onGetFov(CallbackInfoReturnable<Float> info) {
        // With field_1724 null, method_3196's own return value is kept.
        if (field_4015.field_1724 == null)
            return;

        FOVConfig config = FOVConfigManager.getConfig();
        if (config.enabled) {
            // Injected at RETURN, so this overrides the value method_3196 already computed.
            info.setReturnValue(vissedfovcontrolClient.getCurrentFOV());
        }
    }

    @Inject(at = @At("HEAD"), method = "method_3186", cancellable = true)
    private void onBobView(CallbackInfo ci) {
        if (field_4015.field_1724 == null)
            return;

        FOVConfig config = FOVConfigManager.getConfig();
        if (config.enabled && config.disableCameraShake) {
            // Cancelling at HEAD stops method_3186 before any of its body runs; cancellable = true
            // is what permits this.
            ci.cancel();
        }
    }
}
