/*
 * FabricClientLauncher.start calls this once per listed entrypoint.
 */
package net.fabricmc.api;

/** Stand-in for Fabric Loader's client entrypoint, named under entrypoints.client in fabric.mod.json. */
public interface ClientModInitializer {

    void onInitializeClient();
}
