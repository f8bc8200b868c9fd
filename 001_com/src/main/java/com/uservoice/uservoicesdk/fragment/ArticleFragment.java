/*
 * Shows one knowledge-base article as HTML in a WebView and asks the reader whether it helped. The
 * factory methods store the article and its type in the fragment arguments. init reads them back
 * into mArticle and mArticleType, and setupView and setupEvent rely on those fields when they
 * build the page and wire the two rating buttons. The rating area starts hidden and appears once
 * the page has loaded, unless the optional ReadListener reports the article as already read. Each
 * vote hides the area again. A helpful vote can move a countdown saved in SharedPreferences that
 * sometimes opens an encourage dialog, and an unhelpful vote can offer the contact screen.
 */
package com.uservoice.uservoicesdk.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.R;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.bean.Article;
import com.uservoice.uservoicesdk.ekm.EKMApiCallback;
import com.uservoice.uservoicesdk.service.ArticleService;
import com.uservoice.uservoicesdk.util.LogUtils;
import com.uservoice.uservoicesdk.util.UriUtils;
import com.uservoice.uservoicesdk.util.Utils;

import java.util.Random;

public class ArticleFragment extends UserVoiceBaseFragment {
    private static final String TAG = ArticleFragment.class.getSimpleName();

    /**
     * Inclusive bounds of the countdown length: nextInt(UP - LOW + 1) + LOW is nextInt(4) + 3, so
     * it yields 3, 4, 5 or 6.
     */
    private static final int LOW = 3;
    private static final int UP = 6;

    private ReadListener mReadListener;
    private View mUsefulArea, mArticleHelpful;
    private WebView mArticleContainer;
    private View mArticleNotHelpful;
    private Article mArticle;
    private UserVoice.ArticleType mArticleType;
    private Button mTextViewButton;

    /**
     * Counts helpful votes across sessions in the "faq_setting" preferences and shows the
     * encourage dialog each time the stored counter runs down to zero.
     */
    private void countdown() {
        SharedPreferences preferences = getActivity().getSharedPreferences("faq_setting",
                Context.MODE_PRIVATE);
        // Once the "check" flag is true, the countdown stops for good and never changes the
        // counter again.
        boolean isCheck = preferences.getBoolean("check", false);
        if (isCheck) {
            return;
        }

        // A default of -1 means no counter has been stored yet, so this is the first counted
        // helpful vote.
        int currentCountdown = preferences.getInt("yes_contdown", -1);
        if (currentCountdown < 0) {
            Random random = new Random(System.currentTimeMillis());
            int nextRandom = random.nextInt(UP - LOW + 1) + LOW;
            // The first vote already counts, so one is subtracted. If the draw is 4, then 3 is
            // stored, the next votes take it 3→2→1→0, and the dialog opens on the fourth vote
            // overall.
            preferences.edit().putInt("yes_contdown", nextRandom - 1).apply();
        } else {
            currentCountdown--;
            // Reaching zero starts a new cycle. The full draw is stored without subtracting one,
            // so a draw of 5 opens the next dialog on the fifth vote after this one.
            if (currentCountdown <= 0) {
                Random random = new Random(System.currentTimeMillis());
                int nextRandom = random.nextInt(UP - LOW + 1) + LOW;
                preferences.edit().putInt("yes_contdown", nextRandom).apply();

                showEncourageDialog();
            } else {
                preferences.edit().putInt("yes_contdown", currentCountdown).apply();
            }
        }
    }

    /**
     * Wraps the article title and answer HTML in a small page with shared typeset styling, plus
     * dark colours when the activity uses a dark theme, and loads that page as a data URL.
     */
    private void displayArticle(final WebView articleContainer, final Article article) {
        String style = "iframe, img { width: 100%; }";
        if (Utils.isDarkTheme(getActivity())) {
            articleContainer.setBackgroundColor(0xff000000);
            style += "body { background-color: #000000; color: #F6F6F6; } a { color: #0099FF; }";
        }
        // The first %s takes the CSS rules, the second the title inside h3, and the third the
        // answer HTML as it stands.
        String html = String.format("<html><head><meta charset=\"utf-8\"><link rel=\"stylesheet\" type=\"text/css\" href=\"http://cdn.uservoice.com/stylesheets/vendor/typeset.css\"/><style>%s</style></head><body class=\"typeset\" style=\"font-family: sans-serif; margin: 1em\"><h3>%s</h3>%s</body></html>", style, article.getTitle(), article.getAnswerHTML());
        articleContainer.setWebChromeClient(new WebChromeClient());
        articleContainer.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The rating area only appears after the page has finished rendering, so the
                // buttons never show next to an empty view. An article already marked read through
                // the listener keeps the area hidden.
                if (!isRead()) {
                    mUsefulArea.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the reader follows goes to UriUtils. Returning true stops the WebView
                // from navigating away from the article itself.
                UriUtils.handleUri(getActivity(), url);
                return true;
            }
        });
        articleContainer.getSettings().setJavaScriptEnabled(true);
        articleContainer.getSettings().setSupportZoom(true);
        articleContainer.getSettings().setBuiltInZoomControls(false);
        // Uri.encode percent-encodes the page, so characters such as '#' or '%' in the article
        // cannot end or corrupt the data URL.
        articleContainer.loadUrl(String.format("data:text/html;charset=utf-8,%s", Uri.encode(html)));
    }

    /**
     * Uses the FAQ type when none is given.
     */
    public static ArticleFragment getInstance(Article article) {
        return getInstance(article, UserVoice.ArticleType.FAQ);
    }

    public static ArticleFragment getInstance(Article article, UserVoice.ArticleType articleType) {
        ArticleFragment fragment = new ArticleFragment();
        Bundle args = new Bundle();
        // The article is stored under the Article class name. init and getArticle read it back
        // with the same key.
        args.putParcelable(Article.class.getName(), article);
        args.putSerializable("article_type", articleType);
        fragment.setArguments(args);
        return fragment;
    }

    private void hideUsefulArea() {
        mUsefulArea.setVisibility(View.GONE);
    }

    /**
     * With no listener set, every article counts as unread, so the rating area is offered each
     * time the page loads.
     */
    private boolean isRead() {
        if (mReadListener != null) {
            return mReadListener.isRead();
        } else {
            return false;
        }
    }

    private void setRead() {
        if (mReadListener != null) {
            mReadListener.setRead();
        }
        hideUsefulArea();
    }

    /**
     * Asks whether the reader wants to contact support. Yes replaces the R.id.container content
     * with the contact fragment, and No only closes the dialog.
     */
    private void showContactDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.uf_sdk_unhelpful_article_message_question)
                .setNegativeButton(R.string.uv_no, null)
                .setPositiveButton(R.string.uv_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click can arrive after the fragment has left its activity. In that
                        // case nothing is started.
                        if (getActivity() != null) {
                            ContactFragment.startContactFragment(getActivity(), R.id.container);
                        }
                    }
                }).show();
    }

    private void showEncourageDialog() {
        // Passes the activity's framework FragmentManager, not the support manager used elsewhere
        // in this file.
        UserVoice.showEncourageUsDialog(getActivity(), getActivity().getFragmentManager(), getActivity().getPackageName(),
                true);
    }

    public static void startArticleFragment(FragmentActivity activity, int container, Article article) {
        startArticleFragment(activity, container, article, UserVoice.ArticleType.FAQ);
    }

    /**
     * Replaces the container content with a new ArticleFragment, tagged and pushed on the back
     * stack under the class name, so Back returns to the previous screen with the closing
     * animations.
     */
    public static void startArticleFragment(FragmentActivity activity, int container, Article article, UserVoice.ArticleType articleType) {
        activity.getSupportFragmentManager().beginTransaction().setCustomAnimations(
                R.anim.activity_open_enter, R.anim.activity_open_exit,
                R.anim.activity_close_enter, R.anim.activity_close_exit)
                .replace(container,
                        ArticleFragment.getInstance(article, articleType),
                        ArticleFragment.class.getName())
                .addToBackStack(ArticleFragment.class.getName())
                .commit();
    }

    @Override
    protected boolean enableEventBus() {
        return false;
    }

    /**
     * Falls back to the arguments while mArticle is still null, for example before init has run.
     */
    public Article getArticle() {
        if (mArticle != null) {
            return mArticle;
        } else {
            return getArguments().getParcelable(Article.class.getName());
        }
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        mArticle = bundle.getParcelable(Article.class.getName());
        mArticleType = (UserVoice.ArticleType) bundle.getSerializable("article_type");

        // Only NEWS gets the news title. Any other type, including a missing one, shows the FAQ
        // title.
        setTitle(mArticleType == UserVoice.ArticleType.NEWS ? R.string.uf_sdk_news : R.string.uf_sdk_faq);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy(), and both happen before super.onDestroy().
        if (mArticleContainer != null) {
            mArticleContainer.removeAllViews();
            mArticleContainer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mArticleContainer != null) {
            // Forwards the fragment pause to the WebView so page activity pauses while the
            // fragment is not in front. onResume undoes this.
            mArticleContainer.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mArticleContainer != null) {
            mArticleContainer.onResume();
        }
    }

    public void setReadListener(ReadListener readListener) {
        mReadListener = readListener;
    }

    @Override
    protected int setupLayout() {
        return R.layout.uv_fragment_article;
    }

    @Override
    protected void setupView(View view) {
        mArticleHelpful = findViewById(R.id.uv_helpful_button);
        mArticleNotHelpful = findViewById(R.id.uv_unhelpful_button);
        mArticleContainer = (WebView) findViewById(R.id.uv_articleContainer);
        mUsefulArea = findViewById(R.id.uv_usefulArea);
        mTextViewButton = (Button) findViewById(R.id.article_text_view);
        // In develop mode, a button shows the article's raw answer HTML as selectable plain text
        // in a scrolling dialog, next to the rendered page.
        if (UserVoice.isDevelopModeEnabled()) {
            if (mTextViewButton != null) {
                String id = mArticle.getId();
                mTextViewButton.setText("View KB " + id + " text view");
                mTextViewButton.setVisibility(View.VISIBLE);
                mTextViewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AlertDialog.Builder b = new AlertDialog.Builder(v.getContext());
                        ScrollView s = new ScrollView(v.getContext());
                        LinearLayout temp = new LinearLayout(v.getContext());
                        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        temp.setOrientation(LinearLayout.VERTICAL);
                        temp.setLayoutParams(p);
                        s.addView(temp);

                        TextView textView = new TextView(v.getContext());
                        textView.setFocusable(true);
                        textView.setEnabled(true);
                        textView.setTextIsSelectable(true);

                        String text = mArticle.getAnswerHTML();
                        textView.setText(text);
                        textView.setPadding(40, 40, 40, 40);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextSize(20.0f);

                        temp.addView(textView);

                        b.setView(s);
                        b.setTitle("KB " + mArticle.getId() + " text view");
                        b.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        AlertDialog ad = b.create();
                        // A failure to show this debug dialog is only printed and does not reach
                        // the caller.
                        try {
                            ad.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        // With no article in the arguments, the WebView stays empty and the rating area never
        // appears.
        if (mArticle != null) {
            displayArticle(mArticleContainer, mArticle);
        }
    }

    @Override
    protected void setupAdapter() {
    }

    @Override
    protected void setupEvent() {
        // A helpful vote thanks the reader, sends a rating of 5, and hides the rating area at
        // once. The server reply is only logged and never changes the UI.
        mArticleHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToast(R.string.uv_thanks);
                ArticleService articleService = new ArticleService(v.getContext());
                final String id = mArticle.getId();
                articleService.rateArticle(id, mArticle.getLanguageCode(), 5, new EKMApiCallback<Boolean>() {

                    @Override
                    public void onFail(EKMApiCallback<Boolean>.Response fail) {
                        LogUtils.d(TAG, "Rate kb", id, "failed", fail.getResponseMessage());
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtils.v(TAG, "Rate kb", id, "successfully.");
                    }
                });

                String packageName = getActivity().getPackageName();
                // The encourage countdown only runs when the host package is
                // com.teltario.userfeedback and Utils.isCNSku() is false.
                if (packageName.equals("com.teltario.userfeedback") && !Utils.isCNSku()) {
                    countdown();
                }

                hideUsefulArea();
            }
        });
        mArticleNotHelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArticleService articleService = new ArticleService(v.getContext());
                final String id = mArticle.getId();
                // An unhelpful vote sends a rating of 1. Success and failure are only logged.
                articleService.rateArticle(mArticle.getId(), mArticle.getLanguageCode(), 1, new EKMApiCallback<Boolean>() {

                    @Override
                    public void onFail(EKMApiCallback<Boolean>.Response fail) {
                        LogUtils.d(TAG, "Rate kb", id, "failed", fail.getResponseMessage());
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtils.v(TAG, "Rate kb", id, "successfully.");
                    }
                });

                Config config = UserVoice.getConfig();
                // The contact offer needs a loaded config that is not in assistance mode and has
                // contact-us enabled.
                if (config != null && !config.isAssistance() && config.shouldShowContactUs()) {
                    showContactDialog();
                }
                // The rating area is hidden whether or not the contact dialog was shown, so each
                // page load allows one vote.
                hideUsefulArea();
            }
        });
    }

    /**
     * Lets the host track whether the article was already rated. isRead decides, on each page
     * load, whether the rating area appears.
     */
    public interface ReadListener {
        void setRead();

        boolean isRead();
    }
}
