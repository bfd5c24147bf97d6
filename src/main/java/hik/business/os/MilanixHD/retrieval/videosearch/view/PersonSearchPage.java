/*
 * Person search screen with three parts. A search box's editor action asks the presenter for the
 * first page of matching persons, a cancel label hides the keyboard and dismisses, and a result
 * list is backed by PersonListAdapter. The presenter must be attached with setPresenter before the
 * user acts. It drives the view back through showPersons, updatePersonPhoto and loadMore.
 */
package hik.business.os.MilanixHD.retrieval.videosearch.view;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import hik.business.os.MilanixHD.R;
import hik.business.os.MilanixHD.retrieval.videosearch.contract.PersonSearchContract;
import hik.business.os.MilanixMobile.core.base.BaseView;
import hik.business.os.MilanixMobile.core.constant.PAGE_SERIAL;
import hik.business.os.MilanixMobile.core.model.interfaces.PersonInfo;
import hik.business.os.MilanixMobile.core.util.KeyboardUtil;
import hik.common.os.hikcentral.widget.ClearEditText;
import hik.common.os.hikcentral.widget.xrecyclerview.XRecyclerView;

import java.util.List;

/**
 * 人员搜索页面
 */

public class PersonSearchPage extends BaseView implements View.OnClickListener,
        PersonSearchContract.PersonView {

    private ClearEditText searchInput;
    private TextView cancelText;
    private XRecyclerView resultList;

    private PersonListAdapter adapter;

    private PersonSearchContract.PersonPresenter presenter;

    private PersonSearchPage(View view) {
        super(view);
    }

    public static PersonSearchPage create(View view) {
        PersonSearchPage inputPage = new PersonSearchPage(view);
        inputPage.onCreateView();
        return inputPage;
    }

    @Override
    protected void initView() {
        searchInput = (ClearEditText) findViewById(R.id.search_input);
        cancelText = (TextView) findViewById(R.id.search_cancel_text);
        resultList = (XRecyclerView) findViewById(R.id.search_result_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        resultList.setLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is turned off, so the list is filled from search results alone.
        resultList.setPullRefreshEnabled(false);
        adapter = new PersonListAdapter(getContext());
        resultList.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden on every editor action, even when the text is empty.
                hideSoftKeyboard(v);
                String word = searchInput.getText().toString().trim();
                // Returning false for blank or whitespace-only input leaves the action unhandled,
                // and no search is run.
                if (TextUtils.isEmpty(word)) {
                    return false;
                }
                // Each new search starts again at the first page.
                presenter.loadPersons(word, PAGE_SERIAL.PAGE_FIRST);
                return true;
            }
        });
        cancelText.setOnClickListener(this);
        // Row taps go straight to the presenter, which decides what selecting a person does.
        adapter.setOnPersonClickListener(new PersonListAdapter.OnPersonClickListener() {
            @Override
            public void onPersonClick(PersonInfo person) {
                presenter.selectPerson(person);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_cancel_text) {
            KeyboardUtil.hideKeyboard(getContext(), searchInput);
            presenter.dismiss();
        }
    }

    @Override
    public void loadMore() {
        // Instead of fetching another page, loading more only tells the user there are too many
        // results to show.
        showToast(getString(R.string.os_hcm_TooManyOutput));
    }

    @Override
    public void setPresenter(PersonSearchContract.PersonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updatePersonPhoto(PersonInfo person, Bitmap photo) {
        // Null photos and null persons are dropped here, so the adapter's placeholder branch is
        // not reached through this path.
        if (photo == null || person == null) {
            return;
        }
        adapter.updatePersonPhoto(person, photo);
    }

    @Override
    public void showPersons(List<PersonInfo> persons, boolean hasMore) {
        // The more-results flag is set on the list before the adapter receives the new rows.
        resultList.setHasMore(hasMore);
        adapter.setPersons(persons);
    }
}
