/*
 * Lets the user build a comment by picking words with the D-pad, then post it. wordsList holds
 * groups of WordGroupInfo. The panel shows one group through the palette, appends each picked word
 * to the edit text, then shows that word's next list, or the same list again if there is none. Key
 * events pass a wait-for-release gate and a ThrottledKeyHandler before reaching the palette. Post
 * requests are checked against login and comment permission before going to the
 * PostRequestListener, and setEasyCommentWordsList must supply a non-empty list before show,
 * because showing reads the group at wordIndex.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.easycomment.WordGroupInfo;
import jp.solveren.android.boqz.app.sound.SoundEffect;
import jp.solveren.android.boqz.app.sound.SoundManager;
import jp.solveren.android.boqz.ui.base.AbstractFadableLayout;
import jp.solveren.android.boqz.ui.player.NavigationView;
import jp.solveren.android.boqz.ui.toast.BoqzToast;
import jp.solveren.android.boqz.ui.cursor.RepeatTimer;
import jp.solveren.android.boqz.ui.cursor.ThrottledKeyHandler;

public class EasyCommentPanelView extends AbstractFadableLayout implements PaletteListener {
    /**
     * Maximum comment length in characters. The palette only offers words that still fit: with 5
     * characters typed, words of up to 19 characters are shown.
     */
    private static final int POST_MAX_WORD_LENGTH = 24;

    private EditText commentEdit;

    private EasyCommentPaletteView palette;

    private NavigationView navigation;

    // データ
    // プレイヤ外部から渡される
    private List wordsList;
    // 現在使用中
    private List currentWords;
    /**
     * Index of the group in wordsList that is shown now. It persists across show calls and wraps
     * in onNextWordsRequested.
     */
    private int wordIndex;

    /**
     * True while a group from wordsList is shown and false after a word is picked. It decides
     * whether the bottom chip becomes the change button and which navigation type is shown.
     */
    private boolean showingWords;
    private boolean awaitingKeyRelease; // 最初のキーを離す（キーアップ・チップ一致）まで反応しない
    private int pressedKeyCode; // 不一致判定時の最初のキー
    private ThrottledKeyHandler keyFilter;
    RepeatTimer inputTimer;
    /**
     * Set by NoInputTimeoutListener when inputTimer ticks during a wait for a key release.
     */
    boolean timeoutFired;
    private PostRequestListener postListener;
    protected boolean commentable;
    private boolean loggedIn;

    public EasyCommentPanelView(Context context) {
        super(context, 5000, 300, 200);
        initAdjuster(context);
    }

    public EasyCommentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 5000, 300, 200);
        initAdjuster(context);
    }

    /**
     * Clears the key-release wait and the timer state before showing group wordListIndex, so a
     * wait left over from the last word cannot block the fresh group.
     */
    private void initFadeController(int wordListIndex) {
        showingWords = true;
        awaitingKeyRelease = false; // キー反応待ちは表示のたびにリセット
        pressedKeyCode = -1;
        inputTimer.stop();
        timeoutFired = false;

        List words = (List) wordsList.get(wordListIndex); // 表示用コメントリストセット
        showWords(words);
    }

    private void initAdjuster(Context context) {
        wordIndex = 0;
        keyFilter = new ThrottledKeyHandler(100);
        inputTimer = new RepeatTimer(200);
        inputTimer.setListener(new NoInputTimeoutListener(this));
        hide(false);
    }

    private void showWords(List words) {
        currentWords = words;
        // コメント投稿のEditTextに残り文字数で制限する
        Editable editable = commentEdit.getText();
        // The limit shrinks as the text grows; at 24 typed characters it reaches 0 and no
        // non-empty word is offered.
        int maxWordLength = POST_MAX_WORD_LENGTH;
        if (editable != null) {
            maxWordLength -= editable.toString().length();
        }
        palette.setWords(words, showingWords, maxWordLength);
        navigation.setType(showingWords ? NavigationView.menuTypesBackOnly : NavigationView.menuTypesBackAndClear);
    }

    private void initNavigation() {
        navigation = new NavigationView(getContext());
        navigation.setType(NavigationView.menuTypesBackOnly);
        navigation.setVisibility(VISIBLE);

        ViewGroup rootView = (ViewGroup) getChildAt(0);
        rootView.addView(navigation);
    }

    private void initViews2() {
        palette = (EasyCommentPaletteView) findViewById(R.id.panel_easy_comment_palette);

        commentEdit = (EditText) findViewById(R.id.panel_easy_comment_edit);

        initNavigation();
    }

    private void bindPalette() {
        palette.setListener(this);
    }

    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.panel_easy_comment, this);

        initViews2();
        bindPalette();
    }

    @Override
    public void onWordSelected(int index, int hotKeyCode) {
        cancelFading();
        // index comes from the palette's baseList, which lists the words in the same order as
        // currentWords, so get(index) returns the chosen WordGroupInfo.
        String selectedWord = ((WordGroupInfo) currentWords.get(index)).getWord();
        Editable comment = commentEdit.getText();
        comment.append(selectedWord);
        // nextグループあり→次のリストを表示
        // なし→同じリストを表示
        List nextWordGroup = ((WordGroupInfo) currentWords.get(index)).getNext();
        List nextWords = (null != nextWordGroup) ? nextWordGroup : currentWords;
        showingWords = false;
        showWords(nextWords);

        // 不一致ならキーを押したまま次へ（awaitingKeyReleaseフラグセット）
        // 一致したら次へ
        pressedKeyCode = hotKeyCode;
        inputTimer.stop();
        timeoutFired = false;
        // After showWords, if the pressed key's chip still shows the same word, input resumes at
        // once. Otherwise key events are held back until that key is released, and inputTimer is
        // started so the chip's pressed look can be cleared while waiting.
        if (palette.getWordForKeyCode(hotKeyCode).equals(selectedWord)) {
            awaitingKeyRelease = false;
        } else {
            awaitingKeyRelease = true;
            inputTimer.start();
        }

    }

    public boolean handleKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
            // バックキー
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
                hide(false);
                return true;
            }

            // ワード選択後のファンクションキーで入力をやり直す
            if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_FUNCTION && !showingWords) {
                SoundManager.getInstance().play(SoundEffect.SE_CLOSE);
                show(false);
                return true;
            }

            // キー離した
            if (awaitingKeyRelease && keyEvent.getKeyCode() == pressedKeyCode) {
                awaitingKeyRelease = false;
            }
        }

        // キー反応待ちの場合処理中止
        boolean response = true;
        if (awaitingKeyRelease) {
            // 反応待ちでタイムアウトした場合はキーだけ解放
            if (timeoutFired) {
                palette.releasePressedKey(pressedKeyCode);
                timeoutFired = false;
            }
            // キーイベントは消費しない
            response = false;
        } else if (!keyFilter.handleKeyEvent(keyEvent)) {
            // インターバル判定
            response = false;
        } else {
            // キー入力再開可能
            response = palette.handleKeyEvent(keyEvent);
        }

        return response;
    }

    @Override
    public void onNextWordsRequested() {
        cancelFading();
        // Wraps to 0 past the last group; with 3 groups, index 2 goes to 0.
        wordIndex++;
        if (wordIndex >= wordsList.size()) {
            wordIndex = 0;
        }
        initFadeController(wordIndex);
    }

    @Override
    public void show(boolean isAnimated) {
        // The text is cleared before initFadeController, so showWords computes the full
        // 24-character limit. Posting stays disabled until a word is picked.
        commentEdit.setText("");
        commentEdit.setHint(getResources().getString(R.string.easy_comment_hint));

        // ボタン類の初期化
        initFadeController(wordIndex);
        palette.disablePost();

        super.show(isAnimated);
    }

    /**
     * Login is checked first, then comment permission, and either failure shows a toast and closes
     * the panel. With permission but empty text, nothing happens and the panel stays open.
     */
    @Override
    public void onPostRequested() {
        if (!loggedIn){
            String message = getResources().getString(R.string.comment_send_nonmember);
            BoqzToast.create(getContext(), message, 5000).show();
            hide(false);
        } else if (!commentable) {
            String message = getResources().getString(R.string.comment_send_locked);
            BoqzToast.create(getContext(), message, 5000).show();
            hide(false);
        } else {
            Editable editable = commentEdit.getText();
            if (editable != null && !editable.toString().isEmpty()) {
                if (postListener != null) {
                    postListener.onPost(editable.toString());
                }
                hide(false);
            }
        }
    }

    public void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }

    public boolean isActive() {
        return getVisibility() == VISIBLE;
    }

    public void setCommentable(boolean isCommentable) {
        commentable = isCommentable;
    }

    public void setEasyCommentWordsList(List list) {
        wordsList = list;
    }

    public void setOnEasyCommentPostRequestedListener(PostRequestListener listener) {
        postListener = listener;
    }
}
