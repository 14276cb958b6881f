/*
 * Builds a control panel that shows a playlist as a row of items with a cursor, a title line, a
 * source label and a set of navigation icons. applyAdjustments inflates the layout and looks up
 * every view, so it must run before setPlayList, onKeyEvent, resetIndex or the icon setter touch
 * those fields. setPlayList stores the playlist and an extra info list and pushes the items and
 * current index into the layout, and resetIndex later returns the selection to that stored index.
 * Key events pass a throttle first and are swallowed while the layout animates. Subclasses supply
 * the info icon and how one item's details are shown.
 */
package jp.solveren.android.boqz.ui.player.panel;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import jp.talrolor.client.lib.common.util.Logger;
import jp.solveren.android.app.R;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.playlist.PlayList;
import jp.solveren.android.boqz.playlist.PlayListItem;
import jp.solveren.android.boqz.ui.cursor.CursorPositioner;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;

public abstract class AbstractPlayListControlPanelView extends AbstractControlPanelView {
    private static final String logTag = AbstractPlayListControlPanelView.class.getSimpleName();

    /**
     * Decides whether a key event is processed at all; events it rejects are consumed here and
     * never reach the base class.
     */
    private ThrottledKeyHandler keyHelper;

    private TextView titleText;
    private TextView fromText;

    protected FocusablePlayListLayout playListLayout;
    protected ImageView cursorImage;

    private ImageView arrowUpImage;
    private ImageView arrowDownImage;
    private ImageView infoImage;
    private ImageView playerImage;

    /**
     * Raw list stored alongside the playlist and read by subclasses through getPlayListApiInfos;
     * it stays null until setPlayList runs.
     */
    List playListApiInfos;
    private CursorPositioner cursorAdapter;
    /**
     * Holds the whole PlayList despite its name; resetIndex reads its index, so calling resetIndex
     * before setPlayList throws NullPointerException.
     */
    public PlayList playListItem;
    /**
     * Must be set through setListener before notifyPlayListItem is called, because that method
     * calls it directly.
     */
    EasyCommentPanelListener listener;

    public AbstractPlayListControlPanelView(Context context) {
        super(context);
    }

    @Override
    protected void applyAdjustments() {
        // Inflates into this view itself, so the findViewById calls below search its new children
        // and would return null if they ran first.
        inflate(getContext(), R.layout.panel_playlist, this);
        // The throttle is created here rather than in the constructor, so onKeyEvent depends on
        // applyAdjustments having run.
        keyHelper = new ThrottledKeyHandler();

        titleText = (TextView) findViewById(R.id.panel_playlist_text_title);
        fromText = (TextView) findViewById(R.id.panel_playlist_text_from);

        playListLayout = (FocusablePlayListLayout) findViewById(R.id.panel_playlist_rotatable);

        cursorImage = (ImageView) findViewById(R.id.panel_info_cursor_playlist);
        cursorAdapter = new CursorPositioner(getContext());
        // The positioner and the cursor image are created or found here but handed over to the
        // layout, which uses them from this point on.
        playListLayout.bind(cursorAdapter, cursorImage);

        arrowDownImage = (ImageView) findViewById(R.id.panel_playlist_image_arrow_down);
        playerImage = (ImageView) findViewById(R.id.panel_playlist_image_player);
        arrowUpImage = (ImageView) findViewById(R.id.panel_playlist_image_arrow_up);
        infoImage = (ImageView) findViewById(R.id.panel_playlist_image_info);

        // The subclass picks the info icon, and it is asked here, so its implementation must work
        // at the point applyAdjustments runs.
        infoImage.setImageResource(getInfoImageResourceId());

        playListLayout.setFocusablePlayListLayoutEventListener(new PlayListControlPanelListener(this));

        // Sizes are applied only after the layout has been found and bound above.
        configureItemSize();
    }

    public void notifyPlayListItem(PlayList playListItem) {
        listener.onItemChanged(playListItem);
    }

    /**
     * Fixed geometry: each item is 237 wide and 133 tall, 3 apart, starting at left 113 and top 0;
     * the focused size equals the normal size, so focus does not enlarge an item.
     */
    private void configureItemSize() {
        playListLayout.setItemMargin(3);
        playListLayout.setItemTop(0);
        playListLayout.setItemLeft(113);
        playListLayout.setItemHeight(133.0F);
        playListLayout.setItemWidth(237.0F);

        playListLayout.setFocusItemHeight(133.0F);
        playListLayout.setFocusItemWidth(237.0F);
    }

    /**
     * Expects a non-null playlist; both the playing marker and the selection start at the
     * playlist's own index, so the cursor opens on the playing item.
     */
    public void setPlayList(PlayList playList, List playListApiInfos) {
        playListItem = playList;
        this.playListApiInfos = playListApiInfos;
        playListLayout.setItems(playList.getItems());
        playListLayout.setPlayingIndex(playList.getIndex());
        playListLayout.setIndex(playList.getIndex());

        // Metrics are recomputed only when the panel is visible; a hidden panel gets them from
        // onBeforeShow when it is next shown.
        if (getVisibility() == View.VISIBLE) {
            playListLayout.updateMetrics();
        }

        // The source label shows the playlist title, while the separate title line is set by
        // subclasses through setTitleText.
        fromText.setText(playList.getTitle());
    }

    protected abstract int getInfoImageResourceId();

    protected abstract void setPlayListItemInfo(PlayListItem playListItem);

    @Override
    public boolean onKeyEvent(KeyEvent e) {
        // A rejected event returns true, so it counts as handled and the base class never sees it.
        if (!keyHelper.handleKeyEvent(e)) {
            return true;
        }

        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            // Only key-down events are dropped while animating; key-up events still fall through
            // to the base class.
            if (playListLayout.isAnimating()) {
                return true;
            }

            // The slide sound plays for left and right key-down only after the throttle and
            // animation checks have both passed.
            if (e.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || e.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                SoundManager.getInstance().play(SoundEffect.SE_SLIDELIST_MOVE);
            }
        }

        Logger.info(logTag, "Dispatchkeycode = " + e.getKeyCode());
        return super.onKeyEvent(e);
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();

        // Refreshes the layout metrics each time the panel is about to appear, covering playlists
        // set while it was hidden.
        playListLayout.updateMetrics();
    }

    /**
     * Moves the selection back to the index stored in the playlist, undoing any cursor movement
     * made since setPlayList.
     */
    public void resetIndex() {
        playListLayout.setIndex(playListItem.getIndex());
    }

    protected void setTitleText(String title) {
        titleText.setText(title);
    }

    protected List getPlayListApiInfos() {
        return playListApiInfos;
    }

    public void setListener(EasyCommentPanelListener listener) {
        this.listener = listener;
    }

    /**
     * Shows or hides all four icons together; GONE rather than INVISIBLE means hidden icons also
     * take no layout space.
     */
    public void setNativationIconVisible(boolean visible) {
        if (visible){
            arrowUpImage.setVisibility(View.VISIBLE);
            arrowDownImage.setVisibility(View.VISIBLE);
            infoImage.setVisibility(View.VISIBLE);
            playerImage.setVisibility(View.VISIBLE);

        } else {
            arrowUpImage.setVisibility(View.GONE);
            arrowDownImage.setVisibility(View.GONE);
            infoImage.setVisibility(View.GONE);
            playerImage.setVisibility(View.GONE);
        }
    }
}
