package com.weldatra.advodroid.events

/**
 * The program header (image, colour, name) changed; toolbars redraw.
 */
class ToolbarUpdateEvent
