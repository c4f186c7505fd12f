/*
 * Holds the mod's identifier, display name and a shared SLF4J logger named after the display name.
 */
package io.github.ixtevio.sidechat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {

	public static final String MOD_ID = "sidechat";
	public static final String MOD_NAME = "SideChat";

	public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

}
