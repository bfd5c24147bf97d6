/*
 * Static helpers that rotate, scale, size-cap, crop, annotate, decode and save Android bitmaps,
 * plus tinting of drawables. Crop and mark coordinates are fractions of the image size in the
 * range 0 to 1. cropToAspect turns a covered region into a larger fractional rectangle and passes
 * it to cropBitmap. drawMarkRules first caps memory with limitBitmapMemory and then draws on a
 * mutable copy. rotateBitmap, drawMarkRules and saveBitmap (when asked) may recycle a bitmap they
 * were given, so callers should use only the returned one. saveBitmap goes through toFile,
 * prepareFile and ensureDirectory to replace any existing file and create parent folders before
 * compressing.
 */
package hik.business.os.MilanixMobile.core.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

import com.milanix.sdk.param.MarkRule;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class BitmapUtil {

    /**
     * 图片根据角度进行旋转
     * @param angle 旋转角度
     * @param bitmap 图片流
     * @return 处理后的图片
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        // The angle is in degrees. createBitmap sizes the result to the bounds of the rotated
        // image, so 90 degrees on a 400x300 bitmap gives 300x400.
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (resizedBitmap == null) {
            resizedBitmap = bitmap;
        }
        // createBitmap can hand back the source itself when nothing changes, for example at angle
        // 0. Recycling in that case would recycle the bitmap being returned, so only a separate
        // source is recycled.
        if (bitmap != resizedBitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    /**
     * 图片根据长宽比进行拉伸
     * @param bitmap 原始图片
     * @param w 宽度缩放比
     * @param h 高度缩放比
     * @return bitmap
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float w, float h) {
        // 目标画布
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int width = output.getWidth();
        int height = output.getHeight();
        Canvas canvas = new Canvas(output);
        // 按给定比例缩放
        Matrix matrix = new Matrix();
        matrix.postScale(w, h);
        // The result is the source size times the factors: 200x100 with w=0.5 and h=2 gives
        // 100x200. This bitmap, not output, is what the method returns.
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
        // 绘制缩放后的Bitmap到目标bitmap中
        final Rect src = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());
        final Rect dst = new Rect(0,0,width,height);
        canvas.drawBitmap(resizedBitmap, src, dst, null);
        return resizedBitmap;
    }

    /**
     * 图片限制大小
     * @param bitmap 原始图片
     * @param targetSize 目标图片大小（KB）
     * @return bitmap
     */
    public static Bitmap limitBitmapMemory(Bitmap bitmap, int targetSize) {
        // KB转为B
        targetSize *= 1024;
        int height = bitmap.getHeight();
        // Pixel bytes are rows times bytes per row; a 1920x1080 ARGB_8888 bitmap has 7680 bytes
        // per row, giving 8,294,400.
        int memory = height * bitmap.getRowBytes();
        Logger.log("ImageUtil", "     height original:       " + height);
        Logger.log("ImageUtil", "     weight original:       " + bitmap.getWidth());
        Logger.log("ImageUtil", "     memory original:       " + memory);
        if (memory > targetSize) {
            float sample = (float) targetSize / (float) memory;
            Logger.log("ImageUtil", "     sample:       " + sample);
            Matrix matrix = new Matrix();
            // sample is an area ratio, and scaling both sides by s scales the area by s squared,
            // so its square root is used per side. With the numbers above the ratio is about
            // 0.617, the side factor about 0.786, and the result roughly 1508x848.
            sample = (float) Math.sqrt(sample);
            matrix.setScale(sample, sample);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            Logger.log("ImageUtil", "     height :       " + bitmap.getHeight());
            Logger.log("ImageUtil", "     weight :       " + bitmap.getWidth());
            Logger.log("ImageUtil", "     memory :       " + bitmap.getHeight() * bitmap.getRowBytes());
        }
        // When the bitmap is already within the limit it is returned unchanged. When it is scaled,
        // the original is not recycled here.
        return bitmap;
    }

    /**
     * 获得已经成功改变大小的图片（使用Matrix来对Bitmap做缩放）
     * @param bitmap    原始图片
     * @param w         目标宽度
     * @param h         目标高度
     * @return 新的图片
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h){
        if (bitmap == null) {
            return null;
        }
        Bitmap newbmp = null;
        Bitmap cpressBitmap = bitmap;
        // 原始宽高
        int width = cpressBitmap.getWidth();
        int height = cpressBitmap.getHeight();
        // If the size already matches, the input instance itself is returned, not a copy.
        if ((width == w) && (height == h)) {
            return cpressBitmap;
        }
        Matrix matrix = new Matrix();
        // 宽、高放大缩小的比例（其值等于（缩放后的宽或高/原来的宽或高））
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        try {
            newbmp = Bitmap.createBitmap(cpressBitmap, 0, 0, width, height, matrix, true);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the method asks for garbage collection and finalization, then
            // retries once. A second error propagates to the caller.
            System.gc();
            System.runFinalization();
            newbmp = Bitmap.createBitmap(cpressBitmap, 0, 0, width, height, matrix, true);
        }
        return newbmp;
    }

    /**
     * 裁剪图片
     * @param bitmap 需要剪裁的图片
     * @param rect 剪裁比例
     * @return Bitmap
     */
    public static Bitmap cropBitmap(Bitmap bitmap, com.milanix.sdk.param.Rect rect) {
        float rectLeft = rect.getFloatLeft();
        float rectTop = rect.getFloatTop();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Left and top are fractions of the size, and the rect's width and height become the crop
        // size. For 1000x500 with left .1, top .2, width .5 and height .4, the crop starts at
        // 100,100 and is 500x200. The region must lie inside the bitmap, or createBitmap throws.
        int startX = (int)(rectLeft * width);
        int startY = (int)(rectTop * height);
        int endX = (int)(width * rect.getFloatWidth());
        int endY = (int)(height * rect.getFloatHeight());
        // createBitmap rejects a zero width or height, so a rect that rounds down to zero pixels
        // yields null instead.
        if (endX == 0 || endY == 0) {
            return null;
        } else {
            return Bitmap.createBitmap(bitmap, startX, startY, endX, endY, null, false);
        }
    }

    /**
     * AI检测绘制标定框
     * @param retBitmap 返回Bitmap
     * @param markRules 标定框集合
     * @return Bitmap
     */
    public static Bitmap drawMarkRules(Bitmap retBitmap, ArrayList<MarkRule> markRules) {
        // The image is capped at 5000 KB before copying, so the ARGB_8888 copy stays bounded.
        retBitmap = BitmapUtil.limitBitmapMemory(retBitmap, 5000);
        final int width = retBitmap.getWidth();
        final int height = retBitmap.getHeight();
        Paint red = new Paint();
        // A Canvas needs a mutable bitmap, so a mutable copy is made and the capped bitmap it came
        // from is recycled.
        Bitmap tempBitmap = retBitmap.copy(Bitmap.Config.ARGB_8888, true);
        retBitmap.recycle();
        retBitmap = tempBitmap;
        Canvas canvas = new Canvas(retBitmap);
        for (MarkRule markRule: markRules) {
            // Only rules whose shape equals the RECT ordinal are drawn; others are skipped. The
            // single Paint is reconfigured for each rule.
            if (markRule.getShape() == MarkRule.MARK_RULE_SHAPE.RECT.ordinal()) {        // 只处理矩形框
                String color = markRule.getColor();
                // Color.parseColor needs a leading #, so a value such as FF0000 becomes #FF0000.
                if (!color.contains("#")) {
                    color = "#" + color;
                }
                red.setColor(Color.parseColor(color));          // 标定框颜色
                red.setStrokeWidth(markRule.getThickness());    // 标定框粗细
                red.setStyle(Paint.Style.STROKE);
                String pointStr = markRule.getPoints();
                // The points string holds four fractions. The third and fourth are added to the
                // first two, so they act as width and height. "0.1,0.2,0.3,0.4" on a 1000x500
                // image draws from 100,100 to 400,300. Fewer than four values or non-numbers
                // throw.
                String[] points = pointStr.split(",");
                float leftTop_X = Float.parseFloat(points[0]);
                float leftTop_Y = Float.parseFloat(points[1]);
                float rightBottom_X = Float.parseFloat(points[2]);
                float rightBottom_Y = Float.parseFloat(points[3]);
                float rectLeft = leftTop_X * width;
                float rectTop = leftTop_Y * height;
                float rectRight = (leftTop_X + rightBottom_X) * width;
                float rectBottom = (leftTop_Y + rightBottom_Y) * height;
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, red);
            }
        }
        return retBitmap;
    }

    /**
     * 将字节解码为图片
     * @param buffer 字节数据
     * @return Bitmap
     */
    public static Bitmap decodeBytes(byte[] buffer) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 2 halves each side, so a 1920x1080 image decodes to 960x540. An
        // undecodable buffer gives null.
        options.inSampleSize = 2;
        InputStream is = new ByteArrayInputStream(buffer);
        // get() is called immediately, so the returned bitmap is held strongly by the caller.
        SoftReference softReference = new SoftReference(BitmapFactory.decodeStream(is, null, options));
        Bitmap mBitmap = (Bitmap)softReference.get();
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mBitmap;
    }

    /**
     * 设置任意一个Drawable的Tint
     * @param drawable 需要设置Tint的Drawable
     * @param tintColor 需要配置的Tint颜色值
     * @return 设置好的Drawable
     */
    public static Drawable tintDrawable(Drawable drawable, int tintColor) {
        // The wrapped drawable is mutated so the tint applies only to it, not to other drawables
        // sharing its state.
        Drawable drawMutate = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawMutate, tintColor);
        return drawMutate;
    }

    //  保存图片到本地
    private static File toFile(String p) {
        // A null, empty or whitespace-only path gives null, which prepareFile rejects, so saving
        // then returns false.
        return isBlank(p) ? null : new File(p);
    }
    public static boolean saveBitmap(Bitmap source, File target, Bitmap.CompressFormat format, boolean recycle) {
        // Nothing is written for a null or zero-sized bitmap, or when the target file cannot be
        // prepared.
        if (!isEmptyBitmap(source) && prepareFile(target)) {
            boolean saved = false;
            OutputStream stream = null;
            try {
                stream = new BufferedOutputStream(new FileOutputStream(target));
                // Quality 100 is used; PNG ignores the quality value. The result is whatever
                // compress reports.
                saved = source.compress(format, 100, stream);
                // Recycling happens only after compress, so the pixels are written first.
                if (recycle && !source.isRecycled()) {
                    source.recycle();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, including after an IOException.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {}
                }
            }
            return saved;
        } else {
            return false;
        }
    }
    public static boolean saveBitmapToPath(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        return saveBitmap(bitmap, toFile(path), format, false);
    }
    private static boolean prepareFile(File f) {
        if (f == null) {
            return false;
        } else if (f.exists() && !f.delete()) {
            return false;
        } else if (!ensureDirectory(f.getParentFile())) {
            return false;
        }
        try {
            return f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
    private static boolean ensureDirectory(File directory) {
        if (directory != null) {
            // An existing non-directory at the parent path fails. A missing one is created along
            // with any missing ancestors.
            return directory.exists() ? directory.isDirectory() : directory.mkdirs();
        } else {
            return false;
        }
    }
    private static boolean isBlank(String s) {
        if (s == null) {
            return true;
        } else {
            for (int i = 0, length = s.length(); i < length; ++i) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
    }
    private static boolean isEmptyBitmap(Bitmap bitmap) {
        return bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0;
    }

    /**
     * 转成jpeg格式
     */
    public static byte[] toJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The bitmap is written as JPEG at quality 100 into memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * 裁剪图片 根据intelligent 返回的覆盖区域 部分算法需要使用完全覆盖
     */
    public static Bitmap cropToAspect(Bitmap sourceImage, com.milanix.sdk.param.Rect coveredRect) {
        float width = sourceImage.getWidth();
        float height = sourceImage.getHeight();
        // Both aspect ratios are compared in pixels. The adjustments below work in fractions of
        // the image size.
        float widthRatio = width / height; //原图的宽高比

        float coveredWidth = coveredRect.getFloatWidth() * width;
        float coveredHeight = coveredRect.getFloatHeight() * height;
        float coveredWidthRatio = coveredWidth / coveredHeight; //覆盖区域宽高比

        float recoveredTop, recoveredBottom, recoveredLeft, recoveredRight;

        if (widthRatio > coveredWidthRatio) { // 原图太宽 则调整截取区域的左右

            if (coveredWidth < coveredHeight) { // 截取的高大于宽  按照截取的高调整宽 不能超过原图
                recoveredTop = coveredRect.getFloatTop();
                recoveredBottom = coveredRect.getFloatBottom();
                // The fractional width is widened by half the height-width gap on each side,
                // clamped to 0 and 1. With width .1 and height .4, each side moves out by .15.
                float increaseX = (coveredRect.getFloatHeight() - coveredRect.getFloatWidth()) / 2;
                recoveredLeft = coveredRect.getFloatLeft() - increaseX;
                recoveredLeft = recoveredLeft > 0 ? recoveredLeft : 0;
                recoveredRight = coveredRect.getFloatRight() + increaseX;
                recoveredRight = recoveredRight > 1 ? 1 : recoveredRight;

            } else { // 截取区域的宽大于高   保持截取的宽不变  按照截取宽的尺寸  向上下增大高  但不能超过原图（调整之后的小于原图）

                recoveredLeft = coveredRect.getFloatLeft();
                recoveredRight = coveredRect.getFloatRight();
                // The sign decides the effect. If the fractional height is larger, top moves down
                // and bottom up, shrinking the height. If it is smaller, the height grows.
                float increaseY = (coveredRect.getFloatHeight() - coveredRect.getFloatWidth()) / 2;
                recoveredTop = coveredRect.getFloatTop() + increaseY;
                if (recoveredTop >= coveredRect.getFloatBottom()) {// 数据有问题的情况 避免出错
                    recoveredTop = coveredRect.getFloatTop();
                }
                recoveredBottom = coveredRect.getFloatBottom() - increaseY;
                if (recoveredBottom <= coveredRect.getFloatTop()) {
                    recoveredBottom = coveredRect.getFloatBottom();
                }
            }

        } else if (widthRatio < coveredWidthRatio) {// 原图太高 则调整截取区域的上下

            if (coveredWidth < coveredHeight) { // 截取的区域 宽小于高 保持截图区域的宽度不变 调整高度为截图宽度的大小
                recoveredLeft = coveredRect.getFloatLeft();
                recoveredRight = coveredRect.getFloatRight();
                // Half the fractional width-height gap is added to top and taken from bottom. The
                // checks below keep the original edge if they would cross.
                float increaseY = (coveredRect.getFloatWidth() - coveredRect.getFloatHeight()) / 2;
                recoveredTop = coveredRect.getFloatTop() + increaseY;
                if (recoveredTop >= coveredRect.getFloatBottom()) {// 数据有问题的情况 避免出错
                    recoveredTop = coveredRect.getFloatTop();
                }
                recoveredBottom = coveredRect.getFloatBottom() - increaseY;
                if (recoveredBottom <= coveredRect.getFloatTop()) {
                    recoveredBottom = coveredRect.getFloatBottom();
                }

            } else { // 截取的宽大于高  按照截取的高调整宽 不能超过原图
                recoveredTop = coveredRect.getFloatTop();
                recoveredBottom = coveredRect.getFloatBottom();

                // The fractional width is widened by half the width-height gap on each side,
                // clamped to 0 and 1.
                float increaseX = (coveredRect.getFloatWidth() - coveredRect.getFloatHeight()) / 2;
                recoveredLeft = coveredRect.getFloatLeft() - increaseX;
                recoveredLeft = recoveredLeft > 0 ? recoveredLeft : 0;
                recoveredRight = coveredRect.getFloatRight() + increaseX;
                recoveredRight = recoveredRight > 1 ? 1 : recoveredRight;
            }

        } else {
            //完全一致
            recoveredTop = coveredRect.getFloatTop();
            recoveredLeft = coveredRect.getFloatLeft();
            recoveredBottom = coveredRect.getFloatBottom();
            recoveredRight = coveredRect.getFloatRight();
        }

        //适度缩放，各边均基于缩放前的值计算
        float zoomInRatio = 2f;
        // Each side is pushed out by the full span of the adjusted rect, tripling it before
        // clamping to 0 and 1: left .4 and right .5 become .3 and .6.
        float zoomedLeft = recoveredLeft * zoomInRatio - recoveredRight;
        zoomedLeft = zoomedLeft > 0 ? zoomedLeft : 0;
        float zoomedTop = recoveredTop * zoomInRatio - recoveredBottom;
        zoomedTop = zoomedTop > 0 ? zoomedTop : 0;
        float zoomedRight = recoveredRight * zoomInRatio - recoveredLeft;
        zoomedRight = zoomedRight > 1 ? 1 : zoomedRight;
        float zoomedBottom = recoveredBottom * zoomInRatio - recoveredTop;
        zoomedBottom = zoomedBottom > 1 ? 1 : zoomedBottom;

        com.milanix.sdk.param.Rect rect = new com.milanix.sdk.param.Rect(zoomedLeft, zoomedTop, zoomedRight, zoomedBottom);
        return cropBitmap(sourceImage, rect);
    }
}
