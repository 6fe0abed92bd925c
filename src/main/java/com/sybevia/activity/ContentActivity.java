/*
 * Shows one Content item passed in the intent. initLayouts reads the extra and binds the views,
 * then setDataToViews fills in the title and renders the description HTML in a WebView. It shows
 * the PDF card and each of up to five link cards only when that field has text. Links tapped in
 * the description or on the cards open in BrowserActivity unless the URL ends in .pdf. Those are
 * handed to an external viewer through ACTION_VIEW. A missing extra produces an error toast and
 * closes the activity.
 */
package com.sybevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.midanix.PageAdsAppCompactActivity;
import com.sybevia.R;
import com.sybevia.model.Content;
import com.sybevia.util.AppConstant;
import com.sybevia.util.SupportUtil;

public class ContentActivity extends PageAdsAppCompactActivity {
    private Activity activity;
    private WebView tvDesc;
    private TextView tvTitle;
    String TAG = "ContentActivity";
    private ImageView ivContentMain;
    RelativeLayout rlNativeAd;
    Content boardContent;
    String headerTitle;
    String mainTitle;
    String mainDescription;
    int contentId, categoryId;
    CardView cvPdfButton, cvButton1, cvButton2, cvButton3, cvButton4, cvButton5;
    TextView tvButton1, tvButton2, tvButton3, tvButton4, tvButton5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        activity = this;
        initLayouts();
        // Runs after initLayouts, because rlNativeAd is only assigned there.
        SupportUtil.initAds(findViewById(R.id.rlBannerAds), this);
        SupportUtil.loadNativeAd(rlNativeAd, true, R.layout.native_list_ad_app_install);
    }

    private void initLayouts() {
        // An extra of any other type fails the instanceof test and is treated as absent, which
        // leaves boardContent null.
        if (getIntent().hasExtra(AppConstant.CAT_ID) && getIntent().getSerializableExtra(AppConstant.CAT_ID) instanceof Content) {
            boardContent = (Content) getIntent().getSerializableExtra(AppConstant.CAT_ID);
        }
        rlNativeAd = findViewById(R.id.rlNativeAd);
        ivContentMain = findViewById(R.id.ivContentMain);
        tvTitle = findViewById(R.id.tvTitle);
        tvDesc = findViewById(R.id.tvDesc);

        cvPdfButton = findViewById(R.id.cvPdfButton);
        cvButton1 = findViewById(R.id.cvButton1);
        cvButton2 = findViewById(R.id.cvButton2);
        cvButton3 = findViewById(R.id.cvButton3);
        cvButton4 = findViewById(R.id.cvButton4);
        cvButton5 = findViewById(R.id.cvButton5);

        tvButton1 = findViewById(R.id.tvButton1);
        tvButton2 = findViewById(R.id.tvButton2);
        tvButton3 = findViewById(R.id.tvButton3);
        tvButton4 = findViewById(R.id.tvButton4);
        tvButton5 = findViewById(R.id.tvButton5);

        // Must come after every findViewById above, because setDataToViews writes into these views
        // and sets their listeners.
        if (boardContent != null) {
            setDataToViews();
        } else {
            SupportUtil.showToastCentre(this, AppConstant.Error_MSG);
            finish();
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The client returns true for every navigation, so the WebView never loads a tapped link
     * itself. Each overload acts only on its own API range: the request form on N and above, the
     * string form below it. This stops a link from being opened twice. When offline, only a toast
     * is shown and the link is still passed on.
     */
    private void setDataWebView(String data) {

        tvDesc.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                super.shouldOverrideUrlLoading(view, request);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (SupportUtil.isNotConnected(activity))
                        SupportUtil.showToastInternet(activity);
                    if (isUrlNotPdfType(request.getUrl().toString())) {
                        openUrl(request.getUrl().toString(), headerTitle);
                    } else {
                        openPDF(request.getUrl().toString());
                    }
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    if (SupportUtil.isNotConnected(activity))
                        SupportUtil.showToastInternet(activity);
                    if (isUrlNotPdfType(url)) {
                        openUrl(url, headerTitle);
                    } else {
                        openPDF(url);
                    }
                }
                return true;
            }
        });
        // With a null base URL the description loads as a standalone page wrapped by htmlData.
        tvDesc.loadDataWithBaseURL(null, htmlData(data), "text/html", "UTF-8", null);
    }

    private boolean isUrlNotPdfType(String link) {
        // The suffix check ignores case, so "paper.PDF" counts as a PDF. "paper.pdf?x=1" does not,
        // because the query follows the suffix.
        if (!(link.toLowerCase().endsWith(".pdf"))) {
            return true;
        } else {
            return false;
        }

    }

    // A link card opens its URL the way a description link does; a card without a URL does nothing.
    private void openLink(String url) {
        if (SupportUtil.isEmptyOrNull(url)) {
            return;
        }
        if (isUrlNotPdfType(url)) {
            openUrl(url, headerTitle);
        } else {
            openPDF(url);
        }
    }

    /**
     * The system picks the app that handles the URI; this is used for any link judged to be a PDF.
     */
    private void openPDF(String data) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
        startActivity(intent);
    }

    /**
     * The title is sent both as TITLE and as CLICK_ITEM_ARTICLE, and TYPE is always true.
     */
    private void openUrl(String data, String title) {
        Intent intent = new Intent(ContentActivity.this, BrowserActivity.class);
        intent.putExtra(AppConstant.DATA, data);
        intent.putExtra(AppConstant.TITLE, title);
        intent.putExtra(AppConstant.TYPE, true);
        intent.putExtra(AppConstant.CLICK_ITEM_ARTICLE, title);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_share) {
            // Shares with an empty string; this method passes no content-specific text.
            SupportUtil.share("", this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The header message, not the item title, is used for the action bar and tvTitle; mainTitle is
     * stored but not displayed here.
     */
    protected void setDataToViews() {
        if (boardContent != null) {
            headerTitle = boardContent.getHeader_message();
            mainTitle = boardContent.getTitle();
            mainDescription = boardContent.getDescription_mobile();

            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(headerTitle);
            }

            tvTitle.setText(headerTitle);
            setDataWebView(mainDescription);

            // Only the view's visibility depends on the image field; this method does not load any
            // image into it.
            if (boardContent.getImage() != null && !boardContent.getImage().equalsIgnoreCase("")) {
                ivContentMain.setVisibility(View.VISIBLE);
            } else {
                ivContentMain.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getPdf())) {
                cvPdfButton.setVisibility(View.VISIBLE);
            } else {
                cvPdfButton.setVisibility(View.GONE);
            }

            // A card's label comes from link_text, but its click uses link_url. A labelled card
            // without a URL therefore shows but does nothing, and a URL without a label stays
            // hidden.
            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text1())) {
                cvButton1.setVisibility(View.VISIBLE);
                tvButton1.setText(boardContent.getLink_text1());
            } else {
                cvButton1.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text2())) {
                cvButton2.setVisibility(View.VISIBLE);
                tvButton2.setText(boardContent.getLink_text2());
            } else {
                cvButton2.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text3())) {
                cvButton3.setVisibility(View.VISIBLE);
                tvButton3.setText(boardContent.getLink_text3());
            } else {
                cvButton3.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text4())) {
                cvButton4.setVisibility(View.VISIBLE);
                tvButton4.setText(boardContent.getLink_text4());
            } else {
                cvButton4.setVisibility(View.GONE);
            }

            if (!SupportUtil.isEmptyOrNull(boardContent.getLink_text5())) {
                cvButton5.setVisibility(View.VISIBLE);
                tvButton5.setText(boardContent.getLink_text5());
            } else {
                cvButton5.setVisibility(View.GONE);
            }

            // The PDF card calls openPDF directly, skipping the suffix check that openLink
            // applies. Listeners are set on hidden cards too, but hidden cards cannot be tapped.
            cvPdfButton.setOnClickListener(v -> openPDF(boardContent.getPdf()));
            cvButton1.setOnClickListener(v -> openLink(boardContent.getLink_url1()));
            cvButton2.setOnClickListener(v -> openLink(boardContent.getLink_url2()));
            cvButton3.setOnClickListener(v -> openLink(boardContent.getLink_url3()));
            cvButton4.setOnClickListener(v -> openLink(boardContent.getLink_url4()));
            cvButton5.setOnClickListener(v -> openLink(boardContent.getLink_url5()));

        } else {
            SupportUtil.showToastCentre(this, "Content not found, Please refresh.");
        }
    }

    /**
     * Wraps an HTML fragment in a full page. It sets the bundled asset font, justified text,
     * images capped at 100% width so they fit the screen, striped table rows and a green first
     * row. The fragment is inserted without escaping, and a null fragment becomes the text "null"
     * through string concatenation.
     */
    public static String htmlData(String data) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + "<html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" />" +
                "<style type=\"text/css\">@font-face {\n" +
                "    font-family: MyFont;\n" +
                "    src: url(\"file:///android_asset/fonts/desc.TTF\")" +
                "}" +
                "body{" +
                "color:#000000; background-color:#FFFFFF ;" +
                "font-family: MyFont;\n" +
                "    font-size: medium;\n" +
                "    text-align: justify;" +
                "}" +
                "img{" +
                "display: inline;" +
                "height: auto;" +
                "max-width: 100%;" +
                "}" +
                "tr:nth-child(even) {background-color: #f2f2f2;}\n" +
                "        tr:nth-child(1) {background: #27ae60;color: #ffffff;}\n" +
                "        td {padding: 6px 12px;}" +
                "</style><head><body>" + data + "</body></html>";
    }

}
