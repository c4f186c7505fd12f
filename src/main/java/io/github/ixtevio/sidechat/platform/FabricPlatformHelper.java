/*
 * Answers IPlatformHelper's config-directory query on Fabric by asking Fabric Loader's shared
 * instance for its config path.
 */
package io.github.ixtevio.sidechat.platform;

import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }
}
