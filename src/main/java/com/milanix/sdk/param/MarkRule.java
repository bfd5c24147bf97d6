/*
 * Mutable drawing style for one annotation: color, thickness, an int shape code and a points
 * string.
 */
package com.milanix.sdk.param;

public class MarkRule {

    private String mColor; //标注颜色
    private int mThickness; //标注粗细
    private int mShape;      //标注形状 0:点,1:线,2:矩形,3:圆
    private String mPoints;  //标注点坐标

    public String getColor() {
        return mColor;
    }

    public String getPoints() {
        return mPoints;
    }

    public int getShape() {
        return mShape;
    }

    public int getThickness() {
        return mThickness;
    }



    public void setColor(String color) {
        mColor=color;
    }

    public void setPoints(String points){
        mPoints=points;
    }

    public void setShape(int nShape) {
        mShape=nShape;
    }

    public void setThickness(int thickness) {
        mThickness=thickness;
    }

    /**
     * The ordinals follow the int shape codes, so MARK_RULE_SHAPE.values()[getShape()] converts
     * between them; 2 gives RECT, and a code outside 0 to 3 throws ArrayIndexOutOfBoundsException.
     */
    public enum MARK_RULE_SHAPE {
        DOT, LINE, RECT, CIRCLE
    }

}
