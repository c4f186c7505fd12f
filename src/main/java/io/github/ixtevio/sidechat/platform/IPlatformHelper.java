/*
 * Implemented once per mod loader; Services chooses the implementation that runs.
 */
package io.github.ixtevio.sidechat.platform;

import java.nio.file.Path;

/**
 * What SideChat needs from the mod loader it runs on.
 */
public interface IPlatformHelper {

    Path getConfigDirectory();
}
