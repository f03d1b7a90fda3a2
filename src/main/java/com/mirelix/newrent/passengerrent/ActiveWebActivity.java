package com.mirelix.newrent.passengerrent;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirelix.newrent.R;
import com.mirelix.newrent.rest.model.Active;
import com.mirelix.newrent.ui.activity.ActivityBase;
import com.mirelix.newrent.utils.LocalStorage;
import com.mirelix.newrent.utils.ShareUtils;

/**
 * Shows the page of the activity passed as "active" and shares it.
 */
public class ActiveWebActivity extends ActivityBase {

    private Active active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_web);
        active = (Active) getIntent().getSerializableExtra("active");
        initToolbar(active.activityName);
        WebView webView = (WebView) findViewById(R.id.active_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open in this view, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(active.activityLinkAddress);
        findViewById(R.id.active_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareUtils asks for the activity's coupon by this id after a successful share.
                LocalStorage.setActiveId(active.activityId);
                ShareUtils.doActiveSharePoat(active.activityImageShare, ActiveWebActivity.this, ActiveWebActivity.this);
            }
        });
    }
}
