/*
 * Lays out four word chips around the D-pad plus a post button, and keeps them in step with the
 * word list the panel hands over. setWords first keeps the chips whose word is still offered, then
 * fills empty chips with the remaining words, then sets up the bottom chip as either a
 * palette-change button or a normal chip. Key events go to each chip in ChipPosition order. Chip
 * callbacks arrive here through ChipListener and are forwarded to the PaletteListener, while the
 * post button reaches that listener through PaletteClickListener.
 */
package jp.solveren.android.boqz.ui.player.panel.easycomment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.app.R;
import jp.solveren.android.boqz.api.easycomment.WordGroupInfo;
import jp.solveren.android.boqz.ui.base.AbstractAdjustableLayout;

public class EasyCommentPaletteView extends AbstractAdjustableLayout implements ChipListener {

    private ImageButton postButton;
    private TextView postText;

    /**
     * Chip views in ChipPosition.values() order, indexed by ChipPosition.getIndex.
     */
    private List chipViews;
    PaletteListener listener;

    public EasyCommentPaletteView(Context context) {
        super(context);
    }

    public EasyCommentPaletteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the words themselves, not the WordGroupInfo objects, in input order. A negative
     * maxLength keeps nothing, since no word has a negative length, while Integer.MAX_VALUE keeps
     * every word.
     */
    private List filterWordsByLength(List wordGroupInfoList, int maxLength) {
        List result = new ArrayList();
        for (Object anWordGroupInfoList : wordGroupInfoList) {
            WordGroupInfo wordGroupInfo = (WordGroupInfo) anWordGroupInfoList;
            if (wordGroupInfo.getWord().length() <= maxLength) {
                result.add(wordGroupInfo.getWord());
            }
        }
        return result;
    }

    /**
     * Worked case: TOP holds "A" and LEFT holds "B", both enabled, and the words are
     * ["B","C","D"]. TOP finds no match and is reset, LEFT keeps "B" with its baseList index, and
     * ["C","D"] is returned for fillChips.
     */
    private List claimExistingWords(List wordsList, List baseList) {
        // 引き継ぎ
        // 単語一致しているものだけとりあえず引き継ぎ各要素にindexをセット
        //ここで引き継がれなかったものは追って新規表示する
        for (ChipPosition position : ChipPosition.values()) {

            EasyCommentChipView chipView = getChipView(position);
            // 単語があるchipのみ
            if (!chipView.isEnabled()) {
                continue;
            }
            boolean canceled = true;
            String targetWord = chipView.getWord();
            for (Object aWordsList : wordsList) {
                String word = (String) aWordsList;
                // 単語一致
                // indexをセットしてchipを保持
                if (targetWord.equals(word)) {
                    // Each removal inside the for-each is followed at once by break, so the
                    // iterator never advances after the list changes. remove and indexOf both act
                    // on the first equal element, so duplicate words share the first index.
                    wordsList.remove(word);
                    chipView.setIndex(baseList.indexOf(word));
                    canceled = false;
                    break;
                }
            }
            // 一致する単語がなかった
            // 以降新規セットのため現行表示は破棄
            if (canceled) {
                chipView.reset();
            }
        }
        return wordsList;
    }

    // 指定したポジションのチップを取得する
    private EasyCommentChipView getChipView(ChipPosition position) {
        int index = position.getIndex();
        return (EasyCommentChipView) chipViews.get(index);
    }

    // 新規分を各chipにセット
    private void fillChips(List remainingWords, List wordsList) {
        // Continuing the case above, TOP gets "C" and RIGHT gets "D". LEFT is skipped because it
        // is still enabled, and the loop stops once the list is empty, leaving BOTTOM disabled.
        // Words beyond the free chips are not shown.
        for (ChipPosition position : ChipPosition.values()) {

            // 残りは新規分のみ
            // 残りがなくなったら終了
            if (remainingWords.size() == 0) {
                break;
            }
            EasyCommentChipView chipView = getChipView(position);
            if (chipView.isEnabled()) {
                continue;
            }
            // セットをenabled状態にする
            chipView.setEnabled(true);
            String word = (String) remainingWords.remove(0);
            chipView.setWord(word);
            chipView.setIndex(wordsList.indexOf(word));
        }
    }

    private void bindPostClick() {
        postButton.setOnClickListener(new PaletteClickListener(this));
    }

    /**
     * With showIcon true, the change label overwrites any word that fillChips put in the bottom
     * chip. With false, only the type and background are restored, and the word and enabled state
     * left by claiming or filling stay as they are.
     */
    private void setBottomChip(boolean showIcon) {
        EasyCommentChipView chipView = getChipView(ChipPosition.BOTTOM);
        if (showIcon) {
            chipView.setType(ChipType.CHANGE_COMMENT_PALETTE_BUTTON);
            chipView.setBackgroundResource(ChipPosition.BOTTOM.getAltBackgroundResId());
            chipView.setWord(getResources().getString(R.string.easy_comment_change));
            chipView.setEnabled(true);
        } else {
            chipView.setType(ChipType.NORMAL);
            chipView.setBackgroundResource(ChipPosition.BOTTOM.getBackgroundResId());
        }
    }

    /**
     * Returns an empty string for keys without a chip slot; the panel compares the result with the
     * word it just chose.
     */
    public String getWordForKeyCode(int keyCode) {
        ChipPosition position = ChipPosition.fromKeyCode(keyCode);
        if (position != null) {
            return getChipView(position).getWord();
        }
        return "";
    }

    /**
     * chipViews is filled in values() order, which is what the index lookup in getChipView depends
     * on.
     */
    @Override
    protected void applyAdjustments() {
        inflate(getContext(), R.layout.easy_comment_palette, this);

        chipViews = new ArrayList();
        for (ChipPosition position : ChipPosition.values()) {
            EasyCommentChipView chipView = (EasyCommentChipView) findViewById(position.getChipViewId());

            chipView.setBackgroundResource(position.getBackgroundResId());
            chipView.setArrowView((ImageButton) findViewById(position.getArrowViewId()));
            chipView.setWordOffset(position.getOffset());
            chipView.setListener(this);

            chipViews.add(chipView);
        }

        postButton = (ImageButton) findViewById(R.id.easy_comment_palette_post);
        postText = (TextView) findViewById(R.id.easy_comment_palette_text_post);

        bindPostClick();
    }

    /**
     * A chosen word makes posting possible, so the post button is enabled and focused before the
     * panel is told.
     */
    @Override
    public void onChipSelected(int index, int hotKeyCode) {
        postButton.setEnabled(true);
        postButton.requestFocus();
        postText.setEnabled(true);

        if (listener != null) {
            listener.onWordSelected(index, hotKeyCode);
        }
    }

    public void setWords(List wordGroupInfoList, boolean showIcon, int maxWordLength) {
        List filteredList = filterWordsByLength(wordGroupInfoList, maxWordLength);
        // 単語リストのコピーを取る（indexOf用）
        ArrayList baseList = new ArrayList(filterWordsByLength(wordGroupInfoList, Integer.MAX_VALUE));
        // Claiming must run before filling so that kept chips are skipped by fillChips. baseList
        // holds every word, unfiltered, because the panel looks the index up in the unfiltered
        // word list.
        List remainingList = claimExistingWords(filteredList, baseList);
        fillChips(remainingList, baseList);
        setBottomChip(showIcon);
    }

    /**
     * Chips whose handleKey declines are unpressed. A key-up, which no chip accepts, therefore
     * clears every pressed look and returns false.
     */
    public boolean handleKeyEvent(KeyEvent event) {
        // 最初に反応したチップ以外は押下状態を解除する
        boolean flag = false;
        for (ChipPosition position : ChipPosition.values()) {
            EasyCommentChipView chipView = getChipView(position);
            if (flag) {
                chipView.setPressed(false);
            } else if (chipView.handleKey(event, position.getKeyCode())) {
                flag = true;
            } else {
                chipView.setPressed(false);
            }
        }
        return flag;
    }

    @Override
    public void onChangePaletteRequested() {
        if (listener != null) {
            listener.onNextWordsRequested();
        }
    }

    public void releasePressedKey(int hotKeyCode) {
        ChipPosition position = ChipPosition.fromKeyCode(hotKeyCode);
        if (position != null) {
            getChipView(position).setPressed(false);
        }
    }

    public void disablePost() {
        postButton.setEnabled(false);
        postText.setEnabled(false);
    }

    public void setListener(PaletteListener listener) {
        this.listener = listener;
    }
}
