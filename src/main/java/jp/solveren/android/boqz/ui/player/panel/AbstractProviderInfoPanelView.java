/*
 * Shows one provider's details, such as name, thumbnail, level, member count, owner, publication
 * setting and profile, together with a join action. Subclasses fetch the provider and perform the
 * join, and this class coordinates a one-time load with join requests. show calls startLoading,
 * which calls loadProvider only on the first call and hides the contents and the error text. The
 * outcome is recorded with setProvider or setError, and onLoadFinished ends the load. A join
 * requested before that point is held back: onLoadFinished then either reports the panel closed,
 * if an error is showing, or calls joinProvider. providerId must be set before show or
 * requestJoin.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.text.TextFormatter;
import jp.solveren.android.boqz.ui.cursor.LineLimiter;
import jp.solveren.android.boqz.ui.loading.LoadingView;

/**
 * コミュニティ、チャンネル情報表示パネル親ビュー
 */
public abstract class AbstractProviderInfoPanelView extends AbstractPlayerPanelView {
    private ViewGroup contentsContainer;
    private TextView nameText;
    private TextView levelText;
    private TextView memberText;
    private TextView ownerText;
    ImageView thumbnailImage;
    private ImageView publicIcon;
    private ImageView closedIcon;
    private TextView profileText;
    TextView joinText;
    private TextView joinHintText;
    private TextView levelLabel;
    private TextView memberLabel;
    private TextView errorText;
    private TextView profileLabel;
    private ViewGroup publicContentsContainer;
    private ViewGroup summaryContainer;
    private LoadingView loadingView;
    private ImageView backgroundImage;
    private PanelStateListener listener3;
    /**
     * True once loading has started, not finished; it is never reset, so one panel loads its
     * provider at most once.
     */
    private boolean loaded = false;
    /**
     * Set only by onLoadFinished and never cleared.
     */
    private boolean loadFinished = false;
    private org.b.a.identity.ValueHolder providerId;
    private TextFormatter infoManager = TextFormatter.getInstance();
    /**
     * Records a join that arrived before the load finished so that onLoadFinished can carry it
     * out; it is never cleared.
     */
    private boolean loadRequested = false;

    public AbstractProviderInfoPanelView(Context context) {
        super(context);
    }

    public AbstractProviderInfoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        nameText = (TextView) findViewById(R.id.panel_community_text_name);
        levelLabel = (TextView) findViewById(R.id.panel_community_text_level_label);
        levelText = (TextView) findViewById(R.id.panel_community_text_level);
        memberLabel = (TextView) findViewById(R.id.panel_community_text_member_label);
        memberText = (TextView) findViewById(R.id.panel_community_text_member);
        thumbnailImage = (ImageView) findViewById(R.id.panel_community_image_thumbnail);
        ownerText = (TextView) findViewById(R.id.panel_community_text_owner);
        joinText = (TextView) findViewById(R.id.panel_community_text_join_community);
        joinHintText = (TextView) findViewById(R.id.panel_community_text_join_community_hint);
        publicIcon = (ImageView) findViewById(R.id.panel_community_image_publication_setting_open);
        closedIcon = (ImageView) findViewById(R.id.panel_community_image_publication_setting_closed);
        profileLabel = (TextView) findViewById(R.id.panel_community_text_profile_label);
        profileText = (TextView) findViewById(R.id.panel_community_text_profile);
        contentsContainer = (ViewGroup) findViewById(R.id.panel_community_contents);
        publicContentsContainer = (ViewGroup) findViewById(R.id.panel_community_contents_public);
        summaryContainer = (ViewGroup) findViewById(R.id.panel_community_summary);
        loadingView = (LoadingView) findViewById(R.id.panel_community_loading);
        errorText = (TextView) findViewById(R.id.panel_community_text_error);
        backgroundImage = (ImageView) findViewById(R.id.panel_community_bg);
    }

    private void bindListeners() {
        joinText.setOnClickListener(new ProviderInfoOkListener(this));
    }

    @Override
    protected void applyAdjustments() {
        // Views must be looked up before listeners are attached, because bindListeners uses
        // joinText.
        inflate(getContext(), R.layout.panel_community, this);
        bindViews();
        bindListeners();
    }

    protected abstract void bindProviderInfo(Object providerInfo);

    protected void setProfile(String heading, String profileText) {
        profileLabel.setText(heading);

        // Profile text goes through three steps in this order: line breaks removed, script and
        // style removed, HTML converted to plain text; the result is then limited to 7 lines.
        String result = infoManager.removeLineBreaks(profileText);
        result = infoManager.removeScriptAndStyle(result);
        result = infoManager.htmlToText(result);

        this.profileText.setText(result);
        LineLimiter.getInstance().limitLines(this.profileText, 7);
    }

    protected abstract void loadProvider(org.b.a.identity.ValueHolder providerId);

    public void setJoinEnabled(boolean enable) {
        if (enable) {
            joinText.setTextColor(getResources().getColor(R.drawable.panel_info_text_detail_color));

        } else {
            joinText.setTextColor(getResources().getColor(R.drawable.panel_info_text_detail_color_unavailable));
        }

        joinText.setEnabled(enable);

        // The state listener is told the join-enabled value through onVisibilityChanged, whenever
        // one is set.
        if (listener3 != null) {
            listener3.onVisibilityChanged(enable);
        }
    }

    @Override
    public void show() {
        // Loading starts before the panel becomes visible; the spinner is shown only if the load
        // has not finished, and focus goes to the join text afterwards.
        startLoading();

        if (!loadFinished) {
            loadingView.show();
        }

        super.show();
        joinText.requestFocus();
    }

    protected abstract void joinProvider(org.b.a.identity.ValueHolder providerId);

    /**
     * The loaded flag makes repeated show or requestJoin calls harmless, and synchronized keeps
     * two callers from both passing the check.
     */
    public synchronized void startLoading() {
        if (!loaded) {
            loadProvider(providerId);
            contentsContainer.setVisibility(GONE);
            errorText.setVisibility(GONE);
            loaded = true;
        }
    }

    public void requestJoin() {
        // Before the load ends, this starts it if needed and marks the join as pending; after the
        // load ends it joins at once without looking at the error text.
        if (!loadFinished) {
            startLoading();
            loadRequested = true;
        } else {
            joinProvider(providerId);
        }
    }

    protected void onLoadFinished() {
        loadFinished = true;
        loadingView.hide();

        if (loadRequested) {
            // A visible error means the load ended with setError, so the pending join is dropped
            // and the listener is told to close instead.
            if (errorText.getVisibility() == VISIBLE) {
                if (listener3 != null) {
                    listener3.onPanelClosed();
                }

            } else {
                joinProvider(providerId);
            }
        }
    }

    protected void hideDetails() {
        levelLabel.setVisibility(GONE);
        levelText.setVisibility(GONE);
        memberLabel.setVisibility(GONE);
        memberText.setVisibility(GONE);
        ownerText.setVisibility(GONE);
        publicIcon.setVisibility(GONE);
        closedIcon.setVisibility(GONE);
    }

    protected void hideContents() {
        publicContentsContainer.setVisibility(GONE);
        hideSummary();
    }

    protected void hideSummary() {
        summaryContainer.setVisibility(GONE);
        // With the summary gone, the background changes and the name is widened to fill its
        // parent.
        backgroundImage.setImageResource(R.drawable.bg_11);

        // The cast requires nameText to sit in an AbsoluteLayout; any other parent type throws
        // ClassCastException.
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) nameText.getLayoutParams();
        params.width = AbsoluteLayout.LayoutParams.FILL_PARENT;
        nameText.setLayoutParams(params);
    }

    protected void setError(String text) {
        errorText.setText(text);
        errorText.setVisibility(VISIBLE);
    }

    protected void setLevel(int level) {
        levelLabel.setVisibility(VISIBLE);
        levelText.setVisibility(VISIBLE);
        levelText.setText(infoManager.formatNumber((long) level));
    }

    public void setListener(PanelStateListener listener) {
        listener3 = listener;
    }

    protected void setMember(int member) {
        memberLabel.setVisibility(VISIBLE);
        memberText.setVisibility(VISIBLE);
        memberText.setText(infoManager.formatNumber((long) member));
    }

    protected void setName(String name) {
        nameText.setText(name);
    }

    protected void setOwner(String name) {
        ownerText.setVisibility(VISIBLE);
        ownerText.setText(name);
    }

    protected void setProvider(Object obj) {
        bindProviderInfo(obj);
        // Reveals the contents container that startLoading hid.
        contentsContainer.setVisibility(VISIBLE);
    }

    public void setProviderId(org.b.a.identity.ValueHolder id) {
        this.providerId = id;
    }

    protected void setPublicationSetting(boolean isPublic) {
        if (isPublic) {
            publicIcon.setVisibility(VISIBLE);
            closedIcon.setVisibility(GONE);

        } else {
            publicIcon.setVisibility(GONE);
            closedIcon.setVisibility(VISIBLE);
        }
    }

    protected void setRegisterHint(String hint) {
        joinHintText.setText(hint);
    }

    protected void setThumbnailUrl(String url) {
        // The thumbnail stays hidden until ProviderIconTask, which is given this panel and the
        // URL, finishes its work.
        thumbnailImage.setVisibility(GONE);

        new ProviderIconTask(this, url, null, false).execute();
    }
}
