/*
 * Exercises ContentActivity against the content server that signedApp starts. The tests open
 * category 1 in SubjectActivity, tap its first row and build ContentActivity from the intent that
 * tap started. They check the title, the description HTML and its font, the PDF and link buttons,
 * and how description links go to a PDF viewer or to BrowserActivity. They also cover sharing from
 * the menu and the error path when no content is passed.
 */
package com.sybevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.sybevia.AppApplication;
import com.sybevia.AppTestSupport;
import com.sybevia.R;
import com.sybevia.retrofit.RetrofitServiceGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Robolectric records started activities instead of launching them; getNextStartedActivity returns
 * each intent in turn, which is how these tests follow navigation.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each starts with stored lists forgotten and the API pointed
        // at the content server.
        AppTestSupport.signedApp(RetrofitServiceGenerator.BASE_URL);
    }

    /** Lists category 1 and taps its first row, Mathematics, which has a PDF and two links. */
    private static ContentActivity openFirstRow() throws Exception {
        SubjectActivity subjects = AppTestSupport.openSubjects(1, 1);
        ((View) AppTestSupport.row(subjects, 0, R.id.adp_tv_title).getParent()).performClick();
        Intent intent = shadowOf(subjects).getNextStartedActivity();
        return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
    }

    private static Intent started(ContentActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void showsTheTappedRowsContent() throws Exception {
        ContentActivity activity = openFirstRow();

        assertEquals("Mathematics Sample Paper 10th", activity.getSupportActionBar().getTitle());
        assertEquals("Mathematics Sample Paper 10th", ((TextView) activity.findViewById(R.id.tvTitle)).getText());
        WebView description = activity.findViewById(R.id.tvDesc);
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("<p>Mathematics Sample Paper 10th.</p>"));
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("fonts/desc.TTF"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cvPdfButton).getVisibility());
        assertEquals("Marking scheme", ((TextView) activity.findViewById(R.id.tvButton1)).getText());
        assertEquals("Syllabus", ((TextView) activity.findViewById(R.id.tvButton2)).getText());
        // This row has only two links, so the third button stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.cvButton3).getVisibility());
    }

    @Test
    public void withoutContentShowsErrorAndFinishes() {
        // The intent has no cat_id extra, so the activity shows the error toast and finishes
        // instead of showing content.
        Intent intent = new Intent(AppApplication.getInstance(), ContentActivity.class);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        assertEquals("Error, Please try later", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenPdfViewerOrBrowser() throws Exception {
        ContentActivity activity = openFirstRow();
        WebView description = activity.findViewById(R.id.tvDesc);
        // Calling the WebViewClient directly stands for tapping a link; a .pdf URL leads to an
        // ACTION_VIEW intent for that file.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, request("https://example.org/1.pdf"));
        Intent pdf = started(activity);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("https://example.org/1.pdf", pdf.getDataString());

        // Any other URL opens BrowserActivity, which receives the URL and the row's title.
        shadowOf(description).getWebViewClient().shouldOverrideUrlLoading(description, request("https://example.org/notes/1"));
        Intent page = started(activity);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, page).setup().get();
        assertEquals("https://example.org/notes/1", shadowOf((WebView) browser.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("Mathematics Sample Paper 10th", browser.getSupportActionBar().getTitle());
        shadowOf(browser).clickMenuItem(android.R.id.home);
        assertTrue(browser.isFinishing());

        // The PDF card opens the paper's own PDF URL, separate from the links in the description.
        activity.findViewById(R.id.cvPdfButton).performClick();
        assertEquals("https://example.org/papers/1.pdf", started(activity).getDataString());
        activity.findViewById(R.id.cvButton1).performClick();
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
        // Button 2 goes to BrowserActivity with its URL in the data extra, while button 1 opens
        // its link with ACTION_VIEW.
        activity.findViewById(R.id.cvButton2).performClick();
        assertEquals("https://example.org/syllabus/1", started(activity).getStringExtra("data"));
    }

    @Test
    public void menuSharesAndUpGoesBack() throws Exception {
        ContentActivity activity = openFirstRow();
        // Sharing wraps an ACTION_SEND intent in a chooser; its text ends with a store link built
        // from the package name.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=niosboard.sybevia.previousyearpaper"));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    /**
     * getUrl carries the tapped link; the other methods return fixed values for a main-frame GET
     * with a user gesture.
     */
    private static WebResourceRequest request(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }
}
