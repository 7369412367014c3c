/*
 * Common Fabric entrypoint with an empty initializer; the work happens client-side.
 */
package studio.talviren;

import net.fabricmc.api.ModInitializer;

public class vissedfovcontrol implements ModInitializer {

    @Override
    public void onInitialize() {
    }
}
