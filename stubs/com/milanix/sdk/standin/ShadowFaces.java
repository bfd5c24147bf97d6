// Stands in for the SDK's native face features: face match messages (DOFaceMatchMsg), face search
// (DOVCASearchBehavior) with its results (DOFaceContrastMatchElement) and found faces
// (DOFaceContrastTarget), over the persons and face snaps of the platform data.
package com.milanix.sdk.standin;

import com.milanix.sdk.domain.DOCamera;
import com.milanix.sdk.domain.DOFaceContrastMatchElement;
import com.milanix.sdk.domain.DOFaceContrastTarget;
import com.milanix.sdk.domain.DOFaceMatchMsg;
import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DOVCASearchBehavior;
import com.milanix.sdk.error.ErrorDefine;
import com.milanix.sdk.error.ErrorInfo;
import com.milanix.sdk.param.Rect;
import com.milanix.sdk.param.XCTime;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public final class ShadowFaces {

    private ShadowFaces() {
    }

    /** The middle third of a picture, where the stand-in finds the face. */
    static Rect face(int width, int height) {
        return new Rect(width / 3, height / 3, 2 * width / 3, 2 * height / 3);
    }

    @Implements(DOFaceMatchMsg.class)
    public static class FaceMatch {

        @RealObject
        private DOFaceMatchMsg real;

        private Platform.Msg msg() {
            Platform.Msg m = Platform.get().rec(real, Platform.Msg.class);
            return m != null ? m : new Platform.Msg();
        }

        @Implementation
        protected DOPerson getMatchPerson() {
            return Platform.get().obj(Platform.get().person(msg().person), "Person", DOPerson.class);
        }

        @Implementation
        protected byte[] requestSnapPicture(ErrorInfo error) {
            return Platform.get().session(error) ? Images.jpeg(msg().person) : null;
        }

        @Implementation
        protected XCTime getOccurTime() {
            return Platform.xc(Platform.millis(msg().time));
        }

        @Implementation
        protected int getSimilarity() {
            return msg().similarity;
        }

        @Implementation
        protected DOCamera getLinkedCamera() {
            return (DOCamera) Platform.get().resObj(Platform.get().resource(msg().source));
        }

        @Implementation
        protected int getMsgType() {
            return msg().type;
        }

        @Implementation
        protected Rect getSnapPictureROI() {
            return face(320, 180);
        }
    }

    @Implements(DOVCASearchBehavior.class)
    public static class Search {

        /** Snaps of the camera in the range at least as similar as asked, the most similar first. */
        @Implementation
        protected List<DOFaceContrastMatchElement> faceContrastSearch(DOCamera camera, XCTime startTime, XCTime endTime,
                                                                      byte[] faceData, int similarity, int maxResult,
                                                                      ErrorInfo error) {
            Platform p = Platform.get();
            List<DOFaceContrastMatchElement> out = new ArrayList<>();
            if (!p.session(error)) {
                return out;
            }
            if (faceData == null || faceData.length == 0) {
                Platform.fail(error, ErrorDefine.ERROR_PARAMETER_ERROR());
                return out;
            }
            List<Platform.Snap> found = new ArrayList<>();
            for (Platform.Snap s : p.data.faceSnaps) {
                long t = Platform.millis(s.time);
                if (s.camera.equals(Resources.of(camera).id) && s.similarity >= similarity
                        && (startTime == null || t >= startTime.timeStamp) && (endTime == null || t <= endTime.timeStamp)) {
                    found.add(s);
                }
            }
            found.sort((a, b) -> b.similarity - a.similarity);
            for (Platform.Snap s : found.subList(0, maxResult > 0 ? Math.min(maxResult, found.size()) : found.size())) {
                out.add(p.obj(s, "FaceContrastMatchElement", DOFaceContrastMatchElement.class));
            }
            if (out.isEmpty()) {
                Platform.fail(error, ErrorDefine.ERROR_NO_DATA());
            }
            return out;
        }

        /** One face in a picture that can be read as an image; none otherwise. */
        @Implementation
        protected List<DOFaceContrastTarget> analysisFace(DOCamera camera, byte[] picData, ErrorInfo error) {
            List<DOFaceContrastTarget> out = new ArrayList<>();
            if (!Platform.get().session(error)) {
                return out;
            }
            BufferedImage image = null;
            try {
                image = picData == null ? null : ImageIO.read(new ByteArrayInputStream(picData));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) {
                Platform.fail(error, ErrorDefine.ERROR_IMAGE_IS_NOT_EXIST());
                return out;
            }
            out.add(Platform.get().fresh(face(image.getWidth(), image.getHeight()), "FaceContrastTarget",
                    DOFaceContrastTarget.class));
            return out;
        }
    }

    @Implements(DOFaceContrastTarget.class)
    public static class Target {

        @RealObject
        private DOFaceContrastTarget real;

        @Implementation
        protected Rect getFaceRect() {
            Rect r = Platform.get().rec(real, Rect.class);
            return r != null ? r : new Rect();
        }
    }

    @Implements(DOFaceContrastMatchElement.class)
    public static class Match {

        @RealObject
        private DOFaceContrastMatchElement real;

        private Platform.Snap snap() {
            Platform.Snap s = Platform.get().rec(real, Platform.Snap.class);
            return s != null ? s : new Platform.Snap();
        }

        @Implementation
        protected int getSimilarity() {
            return snap().similarity;
        }

        @Implementation
        protected XCTime getSnapTime() {
            return Platform.xc(Platform.millis(snap().time));
        }

        @Implementation
        protected byte[] requestSnapPicture(ErrorInfo error) {
            return Platform.get().session(error) ? Images.jpeg(snap().time) : null;
        }

        @Implementation
        protected Rect getSnapPictureRect() {
            return face(320, 180);
        }
    }
}
