package com.pelbetia.SkyGlidersfreeNS;

/**
 * The monitor that every RenderThread and its view synchronise on.
 */
final class ThreadManager {
}
