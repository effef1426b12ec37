/*
 * Searches as the user types in the host activity's search field and lists the results.
 * onCreateView attaches a TextWatcher to that field and a click handler to the host's clear icon.
 * Each change at three or more characters starts a request, and the callback replaces the list's
 * adapter and hides the keyboard. The watcher is removed in onDestroyView. The host must be a
 * VideoGrid, because every access casts getActivity() to it.
 */
package com.Alvevo.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.Alvevo.SessionManager;
import com.Alvevo.activity.R;
import com.Alvevo.activity.VideoGrid;
import com.Alvevo.adapters.SearchRecyclerAdapter;
import com.Alvevo.models.SearchResponse;
import com.Alvevo.retrofitClient.HomApiClient;
import com.Alvevo.retrofitClient.SearchApiInterface;
import com.Alvevo.utils.Constants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment implements View.OnClickListener{
    RecyclerView rv_search;
    SessionManager session;
    SearchRecyclerAdapter adapter;
    ProgressDialog prgDialog;
    /**
     * The watcher this view put on the host's search field; removed with the view.
     */
    TextWatcher watcher;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search, container, false);
        session = new SessionManager(getActivity());
        initViews(v);

        ((VideoGrid) getActivity()).et_search.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // Each change from three characters up sends its own request, so typing "abcd"
                // sends two: one at "abc" and one at "abcd". The query is read from the field,
                // which holds the same text as s.
                if (s.length() >= 3) {
                    networkCall("ott488", ((VideoGrid) getActivity()).et_search.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows whenever the field holds any text.
                if (s.length() >= 1)
                    ((VideoGrid) getActivity()).iv_cross.setVisibility(View.VISIBLE);
                else
                    ((VideoGrid) getActivity()).iv_cross.setVisibility(View.GONE);
            }
        });
        prgDialog = new ProgressDialog(getActivity());
        prgDialog.setMessage("Please wait...");
        // Not cancelable, so the back key cannot dismiss it while a search runs.
        prgDialog.setCancelable(false);

        ((VideoGrid) getActivity()).iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoGrid) getActivity()).et_search.setText("");
                rv_search.setAdapter(null);
            }
        });

        return v;
    }

    private void initViews(View v) {

        rv_search = (RecyclerView) v.findViewById(R.id.rv_search);
        setRecyclerlayout(rv_search);
    }

    private void networkCall(String referer, String query) {
        // Shown for each request and hidden in both callbacks, including when a result is
        // discarded.
        prgDialog.show();
        HomApiClient.createService(SearchApiInterface.class).getSearchResponse(referer,
                query, Constants.COUNTRY_CODE).enqueue(new Callback<SearchResponse>() {
            @Override
            public void onResponse(Call<SearchResponse> call, Response<SearchResponse> response) {
                // An empty or missing result keeps the previous results on screen, and a fragment
                // the user has left shows none.
                if (isAdded() && response.body() != null && response.body().getSearchInfo().size() > 0) {
                    adapter = new SearchRecyclerAdapter(response.body().getSearchInfo(), getActivity());
                    rv_search.setAdapter(adapter);
                    hideSoftKeyboard();

                }
                prgDialog.hide();
            }

            @Override
            public void onFailure(Call<SearchResponse> call, Throwable t) {
                prgDialog.hide();
            }
        });
    }

    private void setRecyclerlayout(RecyclerView recycler_grid) {
        LinearLayoutManager horizontalLayoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_grid.setLayoutManager(horizontalLayoutmanager);
        recycler_grid.setItemAnimator(new DefaultItemAnimator());
    }

    public void hideSoftKeyboard() {
        // The window token comes from the focused view, so with nothing focused there is no token
        // and the step is skipped.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((VideoGrid) getActivity()).et_search.removeTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {

    }
}
