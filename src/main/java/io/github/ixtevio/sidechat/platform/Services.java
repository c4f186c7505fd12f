/*
 * Chooses the loader helper once, during class initialisation, by probing for a Fabric Loader
 * class.
 */
package io.github.ixtevio.sidechat.platform;

public class Services {

    /**
     * The running loader's helper: Fabric Loader's where it is present, else NeoForge's. Each
     * helper class touches only its own loader, so the other one is never loaded.
     */
    public static final IPlatformHelper PLATFORM = isPresent("net.fabricmc.loader.api.FabricLoader") ? new FabricPlatformHelper() : new NeoForgePlatformHelper();

    private static boolean isPresent(String className) {
        try {
            // Passing false only looks the class up without running its static code, and Services'
            // own class loader decides what counts as present.
            Class.forName(className, false, Services.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
