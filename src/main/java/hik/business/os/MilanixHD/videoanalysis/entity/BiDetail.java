/*
 * Holds the display data for one analysis tile: string, drawable and color resource ids, plus the
 * type code the control fills with 0 to 5.
 */
package hik.business.os.MilanixHD.videoanalysis.entity;

/**
 * 功能描述：智能分析中的智能类型详情信息
 */
public class BiDetail {
    private int titleId;
    private int resId;
    private int colorId;
    private int biType;

    public int getBiType() {
        return biType;
    }

    public int getColorId() {
        return colorId;
    }

    public int getResId() {
        return resId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setBiType(int biType) {
        this.biType = biType;
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
