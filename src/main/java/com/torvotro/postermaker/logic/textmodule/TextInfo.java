/*
 * Holds one text of a stored template as plain public fields, set through the constructor and read
 * back in column order when DatabaseHandler.insertTextRow writes a TEXT_INFO row. templateId ties
 * the text to its TEMPLATES row, and deleteTemplateInfo removes the text with that template.
 */
package com.torvotro.postermaker.logic.textmodule;

/**
 * One text of a template: its words, font, colours, shadow, background and place.
 */
public class TextInfo {
    /**
     * Must hold the id insertTemplateRow returned, or deleteTemplateInfo will not find this row.
     */
    public int templateId;
    public String text, fontName;
    public int textColor, textAlpha, shadowColor, shadowProg;
    public String bgDrawable;
    public int bgColor, bgAlpha;
    public float posX, posY, width, height, rotation;
    public String type;
    /**
     * order is stored in the ORDER_ column.
     */
    public int order, xRotateProg, yRotateProg, zRotateProg, curveProg, fieldOne;
    public String fieldTwo, fieldThree, fieldFour;

    /**
     * Parameters follow TEXT_COLUMNS one for one, so adding a field means adding its column at the
     * same place in that array.
     */
    public TextInfo(int templateId, String text, String fontName, int textColor, int textAlpha, int shadowColor,
                    int shadowProg, String bgDrawable, int bgColor, int bgAlpha, float posX, float posY,
                    float width, float height, float rotation, String type, int order, int xRotateProg,
                    int yRotateProg, int zRotateProg, int curveProg, int fieldOne, String fieldTwo,
                    String fieldThree, String fieldFour) {
        this.templateId = templateId;
        this.text = text;
        this.fontName = fontName;
        this.textColor = textColor;
        this.textAlpha = textAlpha;
        this.shadowColor = shadowColor;
        this.shadowProg = shadowProg;
        this.bgDrawable = bgDrawable;
        this.bgColor = bgColor;
        this.bgAlpha = bgAlpha;
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.type = type;
        this.order = order;
        this.xRotateProg = xRotateProg;
        this.yRotateProg = yRotateProg;
        this.zRotateProg = zRotateProg;
        this.curveProg = curveProg;
        this.fieldOne = fieldOne;
        this.fieldTwo = fieldTwo;
        this.fieldThree = fieldThree;
        this.fieldFour = fieldFour;
    }
}
