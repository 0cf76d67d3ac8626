/*
 * Shows an analysis video page in a WebView and hands that page the test data. After the login
 * check, it loads a URL built from the intent's test and student ids plus the stored server token.
 * When a page finishes loading, it injects a script that saves the test, responses and answers
 * from the static fields into sessionStorage. Callers must fill those static fields before
 * launching. A loading dialog is shown before the load and dismissed when the page finishes or the
 * activity is destroyed.
 */
package com.dornerio.tbapp.test.analysis.analysis.analysis_view_models;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.dornerio.tbapp.models.misc.TestAnswer;
import com.dornerio.tbapp.models.misc.TestResponse;
import com.dornerio.tbapp.models.misc.TestToTake;
import com.dornerio.tbapp.prefs.MySharedPreferences;
import com.dornerio.tbapp.test.R;
import com.dornerio.tbapp.ui.activities.selectLanguage.SelectLangActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.HashMap;

import dialogs.LoadingDialog;

public class TestAnalysisVideoActivity extends AppCompatActivity {
    WebView webView;
    String testId, studId;
    private Dialog loadingDialog;

    public static HashMap<String, TestAnswer> answersMap;
    public static HashMap<String, TestResponse> responsesMap;
    public static TestToTake testToTake;

    /**
     * Base64 with NO_WRAP gives one line with no quotes, so the script fits inside a single-quoted
     * JavaScript literal. The page decodes it with atob and appends it to head as a script
     * element. Any exception is printed and swallowed, and the script is then not run.
     */
    private void injectScript(String script) {
        try {
            InputStream inputStream = new ByteArrayInputStream(script.getBytes(Charset.forName("UTF-8")));
            // For a ByteArrayInputStream, available() is the whole remaining length, so one read
            // fills the buffer.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String encoded = Base64.encodeToString(buffer, android.util.Base64.NO_WRAP);
            String sample = "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    "script.innerHTML = window.atob('" + encoded + "');" +
                    "parent.appendChild(script)" +
                    "})()";
            webView.loadUrl(sample);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns true when logged in. Otherwise it saves the intent's data URI as the deep link,
     * opens language selection, finishes the calling activity and returns false, so the caller
     * must stop there.
     */
    public static boolean ensureAuthenticated(Activity activity, Intent intent) {
        if (MySharedPreferences.isLoggedIn()) {
            return true;
        }
        if (intent != null && intent.getData() != null) {
            MySharedPreferences.setDeepLinkUrl(intent.getData().toString());
        }
        activity.startActivity(new Intent(activity, SelectLangActivity.class));
        activity.finish();
        return false;
    }

    public String buildInjectedScript(String url) {
        // Gson writes a null static field as the JSON literal null, so the page still receives all
        // three keys.
        String x = "var x = {\"test\":" + new Gson().toJson(testToTake) + ",\"responses\":" + new Gson().toJson(responsesMap) + ",\"answers\":" + new Gson().toJson(answersMap) + "};";
        // The storage key is emitted as a JSON string literal so the ids cannot break out of the script
        String save = "sessionStorage.setItem(" + new Gson().toJson("video_" + this.testId + "_" + this.studId) + ", JSON.stringify(x));";
        return x + save;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ensureAuthenticated(this, getIntent())) {
            // The activity is already finishing, so the layout and web view are never set up.
            return;
        }
        setContentView(R.layout.activity_testanalysis_video);

        // Ids stay null when the extras are absent, and then the URL contains "null".
        if (getIntent() != null) {
            testId = getIntent().getStringExtra("testId");
            studId = getIntent().getStringExtra("studId");
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        webView = findViewById(R.id.video_web_view);
        webView.setWebChromeClient(new WebChromeClient());

        String url = "https://exams.example/tests/" + testId + "/students/" + studId + "/video?auth_code=" + MySharedPreferences.getServerToken();
        WebSettings settings = webView.getSettings();
        // The injected script writes to sessionStorage, which needs DOM storage enabled.
        settings.setDomStorageEnabled(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.getAllowContentAccess();
        webSettings.setJavaScriptEnabled(true);

        loadingDialog = new LoadingDialog(this);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page load, so each loaded page gets the data and the
                // dialog is dismissed after the first.
                injectScript(buildInjectedScript(url));
                loadingDialog.dismiss();
                super.onPageFinished(view, url);
            }
        });

        loadingDialog.setTitle(com.dornerio.tbapp.resource_module.R.string.analysis_loading_video);
        loadingDialog.show();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // loadingDialog is null when onCreate returned after a failed login check. It may still be
        // showing if the page never finished loading.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
