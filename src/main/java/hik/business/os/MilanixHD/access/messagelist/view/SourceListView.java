/*
 * Callbacks a source-picking presenter uses to show rows and set the select-all label.
 */
package hik.business.os.MilanixHD.access.messagelist.view;

import hik.business.os.MilanixHD.video.entity.SourceInfo;

import java.util.List;

public interface SourceListView {

    void showSources(List<SourceInfo> sourceInfos);

    void updateSelectAllText(boolean allDeselected);
}
