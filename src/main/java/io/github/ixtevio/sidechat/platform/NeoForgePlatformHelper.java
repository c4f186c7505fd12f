/*
 * Answers the config-directory query on NeoForge from the path FML keeps under CONFIGDIR.
 */
package io.github.ixtevio.sidechat.platform;

import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public class NeoForgePlatformHelper implements IPlatformHelper {

    @Override
    public Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }
}
