/*
 * Marker interface: extends RenderCommand and adds no members of its own.
 */
package com.pelbetia.SkyGlidersfreeNS;

public interface ExtendedRenderCommand extends RenderCommand {
}
