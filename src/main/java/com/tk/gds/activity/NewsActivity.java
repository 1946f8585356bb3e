/*
 * Loads one article from the article url and shows its title and HTML body. Only the article_id
 * and type extras that are present are sent. A call without an id therefore sends no id, and the
 * server's reply decides what is shown.
 */
package com.tk.gds.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;

/**
 * An article (extras "title", "article_id", "type"; the system messages pass type "1"). Without an
 * article id it shows the about-us article.
 */
public class NewsActivity extends BaseActivity {
    @Override
    protected void initView() {
        setContentView(R.layout.activity_news);
        final TextView title = findViewById(R.id.tv_title);
        // The title from the intent shows while loading. A successful reply replaces it with the
        // article's own title.
        title.setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        final WebView web = findViewById(R.id.wv);
        RequestParams params = new RequestParams();
        // Absent extras are left out of the params rather than added with a null value.
        if (getIntent().getStringExtra("article_id") != null) params.put("article_id", getIntent().getStringExtra("article_id"));
        if (getIntent().getStringExtra("type") != null) params.put("type", getIntent().getStringExtra("type"));
        ApiClient.request(ApiUrls.articleMsgUrl, params, new JsonCallback<JsonObject>(new TypeToken<Response<JsonObject>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<JsonObject> response) {
                if (!response.isSuccess()) {
                    showToast(response.getMsg());
                    return;
                }
                title.setText(response.getData().get("title").getAsString());
                // The API base url serves as the document base, so relative links and images in
                // the content resolve against the server.
                web.loadDataWithBaseURL(ApiUrls.baseUrl, response.getData().get("content").getAsString(), "text/html", "utf-8", null);
            }
        });
    }
}
