/*
 * Creates a PersonSearchPage over the dialog's root view, becomes its presenter, and subscribes to
 * PersonObservable for photo updates until onDestroy unsubscribes. loadPersons runs a
 * PersonQueryTask. selectPerson either stores a photo that is already loaded or first runs a
 * PhotoLoadTask. Both tasks run on the AsyncTask thread pool and pass failures to handleError.
 * personQuery holds the query for the current keyword, which later next and previous requests
 * reuse.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;

import com.milanix.sdk.domain.DOPerson;
import com.milanix.sdk.domain.DOPersonListBehavior;
import com.milanix.sdk.error.ErrorInfo;

import hik.business.os.MilanixHD.retrieval.videosearch.contract.PersonSearchContract;
import hik.business.os.MilanixHD.retrieval.videosearch.model.state.PersonImageManager;
import hik.business.os.MilanixHD.retrieval.videosearch.view.PersonSearchDialogFragment;
import hik.business.os.MilanixHD.retrieval.videosearch.view.PersonSearchPage;
import hik.business.os.MilanixMobile.core.ServerSession;
import hik.business.os.MilanixMobile.core.base.BasePresenter;
import hik.business.os.MilanixMobile.core.business.event.PersonObservable;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.error.ErrorFactory;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Drives the person search dialog. It pages through persons matching a keyword, fetches a photo
 * for the picked person when needed, and stores name and photo in PersonImageManager before
 * closing.
 */
public class PersonSearchDialogPresenter extends BasePresenter implements PersonSearchContract.PersonPresenter, Observer {

    /**
     * Written by a background PersonQueryTask on a first page and read by the tasks that follow.
     */
    private DOPersonListBehavior personQuery;

    private PersonSearchDialogFragment dialogFragment;
    private PersonSearchContract.PersonView view;
    /**
     * A Handler created with no argument is bound to the looper of the thread that built the
     * presenter, and update posts to that thread.
     */
    private Handler handler = new Handler();

    public PersonSearchDialogPresenter(PersonSearchDialogFragment dialogFragment) {
        super(dialogFragment.getActivity());

        this.dialogFragment = dialogFragment;
        this.view = PersonSearchPage.create(dialogFragment.getRootView());
        this.view.setPresenter(this);
        // Registration lasts until onDestroy; while registered, the observable keeps a reference
        // to this presenter.
        registerObserver();
    }

    private void registerObserver() {
        PersonObservable.getInstance().addObserver(this);
    }

    private void unregisterObserver() {
        PersonObservable.getInstance().deleteObserver(this);
    }

    @Override
    public void dismiss() {
        dialogFragment.dismiss();
    }

    @Override
    public void selectPerson(PersonInfo personInfo) {
        // When the record already carries a photo, the dialog closes at once. Otherwise the small
        // photo is fetched first, and the dialog closes once it arrives.
        Bitmap img = personInfo.getPhoto();
        if (img == null) {
            // The downcast requires the PersonInfo to be a DOPerson; any other implementation
            // throws ClassCastException.
            DOPerson person = (DOPerson) personInfo;
            PhotoLoadTask photoTracker = new PhotoLoadTask(person);
            photoTracker.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            PersonImageManager.getInstance().setPerson(personInfo.getFullName(), img);
            dialogFragment.dismiss();
        }
    }

    @Override
    public void loadPersons(String keyword, PAGE_SERIAL pageSerial) {
        PersonQueryTask personQueryTask = new PersonQueryTask(keyword, pageSerial);
        personQueryTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void update(Observable o, Object arg) {
        // Notifications from any other observable are ignored.
        if (!(o instanceof PersonObservable)) {
            return;
        }

        // The argument must be a map holding the bitmap under image_load_bitmap and the person
        // under image_load_person; a missing key yields null.
        Map<String, Object> map = (Map<String, Object>) arg;
        final Bitmap bitmap = (Bitmap) map.get("image_load_bitmap");
        final DOPerson person = (DOPerson) map.get("image_load_person");

        // update runs on whichever thread notified the observable, so the view change is posted to
        // the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.updatePersonPhoto((PersonInfo) person, bitmap);
                }
            }
        });
    }

    private class PhotoLoadTask extends AsyncTask<Void, Void, Boolean> {

        private ErrorInfo error;
        private Bitmap bitmap;

        private DOPerson person;

        PhotoLoadTask(DOPerson person) {
            error = new ErrorInfo();
            this.person = person;
        }

        @Override
        protected void onPreExecute() {
            // Do nothing
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Runs on a worker thread; any error other than success fails the task before
            // decoding.
            byte[] personBytes = person.requestPersonSmallPhoto(error);
            if (!(ErrorFactory.isSameError(error, ErrorFactory.success()))) {
                return false;
            }

            // A null or empty byte array leaves bitmap null while the task still succeeds, so the
            // name may be stored without a photo.
            bitmap = null;
            if (personBytes != null && personBytes.length != 0) {
                bitmap = BitmapFactory.decodeByteArray(personBytes, 0, personBytes.length);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // On failure the error goes to handleError and the dialog stays open; on success the
            // name and bitmap are stored before dismissing.
            if (!isSuccess) {
                handleError(error);
            } else {
                PersonImageManager.getInstance().setPerson(person.getFullName(), bitmap);
                dialogFragment.dismiss();
            }
        }
    }

    private class PersonQueryTask extends AsyncTask<Object, Void, Boolean> {
        private String keyword;
        private PAGE_SERIAL pageSerial;
        private ErrorInfo error;
        /**
         * The query this task paged, so onPostExecute reads results from the same object it
         * requested.
         */
        private DOPersonListBehavior query;

        PersonQueryTask(String keyword, PAGE_SERIAL pageSerial) {
            this.error = new ErrorInfo();
            this.keyword = keyword;
            this.pageSerial = pageSerial;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // A first page builds a new query for keyword; other pages continue the current query.
            query = personQuery;
            // For example, PAGE_FIRST with keyword "li" builds and stores a new query. A following
            // PAGE_NEXT reuses that query whatever keyword it carries. A non-first page also
            // builds a query if none is stored yet.
            if (pageSerial == PAGE_SERIAL.PAGE_FIRST || query == null) {
                query = ServerSession.getInstance().getUser().getSearchPersonListBehavior(keyword, 100);
                personQuery = query;
            }

            // Only first, next and previous are handled; any other serial requests no page.
            switch (pageSerial) {
                case PAGE_FIRST:
                    query.getFirstPage(error);
                    break;
                case PAGE_NEXT:
                    query.getNextPage(error);
                    break;
                case PAGE_PREVIOUS:
                    query.getPrevPage(error);
                    break;
            }

            // No data counts as success, so an empty result is shown like a normal page.
            return ErrorFactory.isSameError(error, ErrorFactory.success())
                    || ErrorFactory.isSameError(error, ErrorFactory.noData());
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (!success) {
                handleError(error);
            } else {
                List<DOPerson> personList = query.getAll();
                // The fetched persons are shown. When more data is reported, the view is also
                // asked to load more.
                if (query.hasMoreData()) {
                    view.loadMore();
                }
                List<PersonInfo> persons = new ArrayList<>();
                for (DOPerson doPerson : personList) {
                    persons.add((PersonInfo) doPerson);
                }
                view.showPersons(persons, false);
            }
        }
    }
}
