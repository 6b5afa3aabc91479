// Stand-in for Blaze Map's map marker: icon, size, rotation, colour and tags.
package com.eerussianguy.blazemap.api.markers;

import java.util.Set;

public record MapLabel(String getIcon, int getWidth, int getHeight, boolean getUsesZoom, float getRotation,
                       int getColor, Set<String> getTags) {
}
