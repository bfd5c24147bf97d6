/*
 * Immutable width and height pair for a verification code image; zero or negative values are not
 * rejected.
 */
package hik.business.hi.portal.delegate;

/**
 * 验证码图片尺寸（像素）
 */
public class CodeImageSize {
    private final int width;
    private final int height;

    public CodeImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
