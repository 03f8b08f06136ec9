/*
 * Holds one stored template as plain public fields, written by DatabaseHandler.insertTemplateRow
 * in TEMPLATE_COLUMNS order. It has no id field: the TEMPLATE_ID comes back from the insert.
 */
package com.torvotro.postermaker.postermaker.create;

/**
 * One stored template: its thumbnail, background frame, ratio and overlay.
 */
public class TemplateInfo {
    public String thumbUri, frameName, ratio, profileType, seekValue, type, tempPath, tempColor, overlayName;
    public int overlayOpacity, overlayBlur;

    /**
     * Parameters follow TEMPLATE_COLUMNS one for one, the two ints last.
     */
    public TemplateInfo(String thumbUri, String frameName, String ratio, String profileType, String seekValue,
                        String type, String tempPath, String tempColor, String overlayName, int overlayOpacity,
                        int overlayBlur) {
        this.thumbUri = thumbUri;
        this.frameName = frameName;
        this.ratio = ratio;
        this.profileType = profileType;
        this.seekValue = seekValue;
        this.type = type;
        this.tempPath = tempPath;
        this.tempColor = tempColor;
        this.overlayName = overlayName;
        this.overlayOpacity = overlayOpacity;
        this.overlayBlur = overlayBlur;
    }
}
