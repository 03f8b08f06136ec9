/*
 * Holds one sticker of a stored template as plain public fields, set once through the constructor
 * and read back field by field when DatabaseHandler.insertComponentInfoRow writes a COMPONENT_INFO
 * row. templateId ties the sticker to its TEMPLATES row, and deleteTemplateInfo finds the sticker
 * through it.
 */
package com.torvotro.postermaker.logic.demo.view;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One sticker of a template: where it sits, which image it shows and how it is tinted.
 */
public class ComponentInfo {
    public int templateId;
    public float posX, posY, width, height, rotation, yRotation;
    public String resId, type;
    public int order, stcColor, stcOpacity, xRotateProg, yRotateProg, zRotateProg, scaleProg;
    public String stkrPath, colorType;
    public int stcHue, fieldOne;
    public String fieldTwo, fieldThree, fieldFour;
    /**
     * Written as a full-quality PNG into the BITMAP blob column; a null bitmap stores a null blob.
     */
    public Bitmap bitmap;
    /**
     * Stored in RES_URI as its string form, or as null when absent.
     */
    public Uri resUri;

    /**
     * Parameters follow COMPONENT_COLUMNS one for one, bitmap and resUri last, so a new field
     * needs a column in the same place.
     */
    public ComponentInfo(int templateId, float posX, float posY, float width, float height, float rotation,
                         float yRotation, String resId, String type, int order, int stcColor, int stcOpacity,
                         int xRotateProg, int yRotateProg, int zRotateProg, int scaleProg, String stkrPath,
                         String colorType, int stcHue, int fieldOne, String fieldTwo, String fieldThree,
                         String fieldFour, Bitmap bitmap, Uri resUri) {
        this.templateId = templateId;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.yRotation = yRotation;
        this.resId = resId;
        this.type = type;
        this.order = order;
        this.stcColor = stcColor;
        this.stcOpacity = stcOpacity;
        this.xRotateProg = xRotateProg;
        this.yRotateProg = yRotateProg;
        this.zRotateProg = zRotateProg;
        this.scaleProg = scaleProg;
        this.stkrPath = stkrPath;
        this.colorType = colorType;
        this.stcHue = stcHue;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
        this.bitmap = bitmap;
        this.resUri = resUri;
    }
}
