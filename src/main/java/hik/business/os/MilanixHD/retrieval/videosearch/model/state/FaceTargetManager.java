package hik.business.os.MilanixHD.retrieval.videosearch.model.state;

import com.milanix.sdk.domain.DOFaceContrastTarget;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * Broadcasts the face chosen in a photo: the candidate targets and the chosen index under the keys targets and index.
 */
public class FaceTargetManager extends Observable {
    private static FaceTargetManager instance;

    public static FaceTargetManager getInstance() {
        if (instance == null) {
            synchronized (FaceTargetManager.class) {
                instance = new FaceTargetManager();
            }
        }
        return instance;
    }

    public void setFaceTarget(List<DOFaceContrastTarget> targets, int index) {
        setChanged();
        Map<String, Object> map = new HashMap<>();
        map.put("targets", targets);
        map.put("index", index);
        notifyObservers(map);
    }
}
