package hik.business.os.MilanixMobile.core.constant;

/**
 * Sizes of a cached camera picture (CIF, QCIF and half QCIF). The type code is part of the cache file name
 * ("<id>_<type>.JPEG"), so changing a code orphans the files cached under it.
 */
public enum CAMERA_IMAGE_TYPE {
    CAMERA_IMAGE_TYPE_BIG(0, 352, 288),
    CAMERA_IMAGE_TYPE_SMALL(1, 176, 144),
    CAMERA_IMAGE_TYPE_THUMBNAIL(2, 88, 72);

    int mType;
    int mWidth;
    int mHeight;

    CAMERA_IMAGE_TYPE(int type, int width, int height) {
        mType = type;
        mWidth = width;
        mHeight = height;
    }

    public int getType() {
        return mType;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
