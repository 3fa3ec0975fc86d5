/*
 * Shows the app's open-source licences. The activity sets up the toolbar and places a
 * LicencesFragment in its container. The fragment reads the raw licences resource into one string
 * on a background AsyncTask; when that finishes it hides the progress bar and loads the text as
 * HTML into a WebView. The task starts in onActivityCreated, after onCreateView has found both
 * views, and onDestroy cancels it.
 */
package com.dortavan.settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.dortavan.BaseActivity;
import com.dortavan.R;
import com.dortavan.utils.ThemeUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LicencesActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ThemeUtils.setToolbarColor(this, toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.open_source_licences);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, new LicencesFragment());
        // With replace, a fragment restored after recreation is swapped for the new one instead of
        // being stacked under it.
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Returning false leaves all other menu items to default handling.
        return false;
    }

    public static class LicencesFragment extends Fragment {

        private ProgressBar progressBar;
        private WebView webView;
        private AsyncTask<Void, Void, String> loadTask;

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Started here because the views found in onCreateView exist by now.
            loadLicences();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.licenses_fragment, container, false);
            progressBar = (ProgressBar) view.findViewById(R.id.licensesFragmentIndeterminateProgress);
            webView = (WebView) view.findViewById(R.id.licensesFragmentWebView);
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancelling keeps a late result from reaching the views of a destroyed fragment.
            if (loadTask != null) loadTask.cancel(true);
        }

        private void loadLicences() {
            loadTask = new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    String result;

                    // Runs off the main thread, so the whole file is read while the progress bar
                    // keeps spinning.
                    InputStream is = getActivity().getResources().openRawResource(R.raw.licenses);

                    BufferedReader br = new BufferedReader(new InputStreamReader(is));
                    StringBuilder sb = new StringBuilder();

                    String line;
                    try {
                        while ((line = br.readLine()) != null) {
                            // readLine strips line ends, so each is added back to keep the text's
                            // line structure.
                            sb.append(line);
                            sb.append("\n");
                        }
                        br.close();
                    } catch (IOException e) {
                    }

                    // On a read error the text read so far is still returned, which may be empty.
                    result = sb.toString();
                    return result;
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Skips the update when the fragment is no longer attached or the task was
                    // cancelled.
                    if (getActivity() != null && !isCancelled()) {
                        progressBar.setVisibility(View.INVISIBLE);
                        webView.setVisibility(View.VISIBLE);
                        // With a null base URL the string is shown as inline HTML decoded as
                        // UTF-8.
                        webView.loadDataWithBaseURL(null, result, "text/html", "utf-8", null);
                        // Clearing the field leaves onDestroy nothing to cancel.
                        loadTask = null;
                    }
                }
            }.execute();
        }
    }
}
