package com.uservoice.uservoicesdk.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.uservoice.uservoicesdk.R;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.bean.Article;
import com.uservoice.uservoicesdk.bean.ListArticles;
import com.uservoice.uservoicesdk.ekm.AppCatalog;
import com.uservoice.uservoicesdk.ekm.EKMApiCallback;
import com.uservoice.uservoicesdk.ekm.SupportedLanguages;
import com.uservoice.uservoicesdk.fragment.ArticleFragment;
import com.uservoice.uservoicesdk.fragment.ContactFragment;
import com.uservoice.uservoicesdk.fragment.UserVoiceBaseFragment;
import com.uservoice.uservoicesdk.service.ArticleService;
import com.uservoice.uservoicesdk.util.KeywordsHelper;
import com.uservoice.uservoicesdk.util.RecentQueriesHelper;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;

/**
 * The help centre: searches the app's articles and opens them, or the contact form, in its container. Started
 * with "app" (phone or contacts) from the more menu, or with a backend and an article id to open one article.
 */
public class HelpCentreActivity extends FragmentActivity {
    public static final String EXTRA_APP = "app";
    public static final String EXTRA_BACKEND = "backend";
    public static final String EXTRA_ARTICLE_ID = "article_id";
    /** The knowledge base's field for an article being opened (2 reports a read). */
    private static final String FIELD_VIEW = "1";

    private String mCatalog;
    private ArrayAdapter<Article> mResults;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserVoice.getConfig() == null) {
            UserVoice.init(this);
        }
        setContentView(R.layout.uv_activity_help_centre);
        mCatalog = AppCatalog.getAppCatalogName("phone".equals(getIntent().getStringExtra(EXTRA_APP))
                ? AppCatalog.ZenUI.Phone : AppCatalog.getZenUIByPackageName(getPackageName()));
        final EditText query = (EditText) findViewById(R.id.uv_search_text);
        ListView list = (ListView) findViewById(R.id.uv_search_results);
        mEmpty = (TextView) findViewById(R.id.uv_search_empty);
        mResults = new ArrayAdapter<Article>(this, android.R.layout.simple_list_item_1, new ArrayList<Article>());
        list.setAdapter(mResults);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArticleFragment.startArticleFragment(HelpCentreActivity.this, R.id.container, mResults.getItem(position));
            }
        });
        findViewById(R.id.uv_search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(query.getText().toString().trim());
            }
        });
        findViewById(R.id.uv_contact_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactFragment.startContactFragment(HelpCentreActivity.this, R.id.container);
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean home = getSupportFragmentManager().getBackStackEntryCount() == 0;
                findViewById(R.id.uv_search_area).setVisibility(home ? View.VISIBLE : View.GONE);
                if (home) {
                    setTitle(R.string.uf_sdk_help_centre);
                }
            }
        });
        setTitle(R.string.uf_sdk_help_centre);
        ArticleService service = new ArticleService(this);
        service.getSupportedLanguages(new EKMApiCallback<String>() {
            @Override
            public void onSuccess(String languages) {
                SupportedLanguages.getInstance(HelpCentreActivity.this).save(languages);
            }

            @Override
            public void onFail(Response response) {
            }
        });
        KeywordsHelper.syncKeywordsFromServer(this, mCatalog, null);
        String articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
        if (savedInstanceState == null && articleId != null) {
            openArticle(service, getIntent().getStringExtra(EXTRA_BACKEND), articleId);
        }
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            return;
        }
        RecentQueriesHelper.saveRecentQuery(this, keyword);
        new ArticleService(this).searchArticles(mCatalog, FIELD_VIEW, null, keyword, null,
                new EKMApiCallback<ListArticles>() {
                    @Override
                    public void onSuccess(ListArticles list) {
                        mResults.clear();
                        mResults.addAll(list.getArticles());
                        mEmpty.setVisibility(list.getArticles().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Response response) {
                        Toast.makeText(HelpCentreActivity.this, R.string.uf_sdk_connection_error_msg,
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** Opens an article from the knowledge base (EKM) or from the ZenUI/ZenCare forum's REST API. */
    private void openArticle(ArticleService service, String backend, String articleId) {
        if (UserVoice.BackendId.EKM.name().equals(backend)) {
            service.getArticleAndReportRead(articleId, FIELD_VIEW, null, new EKMApiCallback<Article>() {
                @Override
                public void onSuccess(Article article) {
                    show(article);
                }

                @Override
                public void onFail(Response response) {
                    Toast.makeText(HelpCentreActivity.this, R.string.uf_sdk_connection_error_msg,
                            Toast.LENGTH_SHORT).show();
                }
            }, false);
            return;
        }
        Callback<Article> callback = new Callback<Article>() {
            @Override
            public void success(Article article, retrofit.client.Response response) {
                show(article);
            }

            @Override
            public void failure(RetrofitError error) {
                Toast.makeText(HelpCentreActivity.this, R.string.uf_sdk_connection_error_msg, Toast.LENGTH_SHORT)
                        .show();
            }
        };
        if (UserVoice.BackendId.ZENCARE.name().equals(backend)) {
            service.getUVZenCareArticle(articleId, callback);
        } else {
            service.getUVZenUIArticle(articleId, callback);
        }
    }

    private void show(Article article) {
        if (!isFinishing()) {
            ArticleFragment.startArticleFragment(this, R.id.container, article);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment top = getSupportFragmentManager().findFragmentById(R.id.container);
        if (top instanceof UserVoiceBaseFragment && ((UserVoiceBaseFragment) top).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
