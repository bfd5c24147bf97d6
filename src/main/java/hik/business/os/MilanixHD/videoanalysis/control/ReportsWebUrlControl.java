/*
 * Builds the web address of a BI report page and hands it to ReportsControl. Construction starts
 * an AsyncTask: doInBackground forms the scheme, server address and port from the session's
 * server. onPostExecute then appends the route for the template type and calls loadWebView.
 */
package hik.business.os.MilanixHD.videoanalysis.control;

import android.os.AsyncTask;

import com.milanix.sdk.domain.DOServer;

import hik.business.os.MilanixMobile.core.ServerSession;

public class ReportsWebUrlControl {
    public static final String URL_PEOPLE_COUNT = "/#/mobile/peopleCounting";
    public static final String URL_VEHICLE_COUNT = "/#/mobile/vehicleCount";
    public static final String URL_TEMPERATURE = "/#/mobile/temperature";
    public static final String URL_HEAT_MAP = "/#/mobile/thermal";
    public static final String URL_PATH_ANALYSISI = "/#/mobile/pathAnalysis ";
    public static final String URL_PERSON_QUEUE = "/#/mobile/queue";
    private ReportsControl mReportsControl;
    private int mBiTemplateType;

    /**
     * Stays null until onPostExecute sets it; a template type outside 0 to 5 leaves it null, so
     * loadWebView receives null.
     */
    private String biUrl;

    public ReportsWebUrlControl(int biTemplateType, ReportsControl reportsControl) {
        mBiTemplateType = biTemplateType;
        mReportsControl = reportsControl;
        initData();
    }

    private void initData() {
        new GetServe().execute();
    }

    class GetServe extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {
            // Access type 0 or any unknown value keeps http; only access type 1 switches to https.
            String url = "http://";
            DOServer server = ServerSession.getInstance().getServer();
            switch (server.getAccessType()) {
                case 0:
                    url = "http://";
                    break;
                case 1:
                    url = "https://";
                    break;
                default:
                    break;
            }
            url = url + server.getAddress() + ":" + server.getPort();
            return url;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            // Template types map to routes: 0 heat map, 1 people counting, 2 queue, 3 temperature,
            // 4 vehicle count, 5 path analysis.
            switch (mBiTemplateType) {
                case 0:
                    biUrl = url + URL_HEAT_MAP;
                    break;
                case 1:
                    //人数
                    biUrl = url + URL_PEOPLE_COUNT;
                    break;
                case 2:
                    biUrl = url + URL_PERSON_QUEUE;
                    break;
                case 3:
                    biUrl = url + URL_TEMPERATURE;
                    break;
                case 4:
                    biUrl = url + URL_VEHICLE_COUNT;
                    break;
                case 5:
                    biUrl = url + URL_PATH_ANALYSISI;
                    break;
                default:
                    break;
            }
            // loadWebView is called on the main thread, which is where AsyncTask delivers
            // onPostExecute.
            mReportsControl.loadWebView(biUrl);
        }
    }
}
