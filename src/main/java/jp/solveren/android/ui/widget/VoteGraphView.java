/*
 * Lays out and draws up to nine vote boxes on a canvas. Events reach it through VoteEventAdapter,
 * which replaces votes and calls layoutCells; layoutCells turns the votes into VoteCell rectangles
 * sized by GridSize and CellRatio, and draw paints each cell's box, label and value. updateLayout
 * repeats the layout with the stored selection. setCallback must be called before any event or
 * updateLayout arrives, since both call the callback directly.
 */
package jp.solveren.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import jp.a.a.a.a.e.command.CommandDispatcher2;
import jp.a.a.a.a.e.command.CommentSessionListener;
import jp.a.a.a.a.e.command.ResultInfo;
import jp.a.a.a.a.e.command.ResultObserver;
import jp.talrolor.client.lib.common.util.TextRenderer;
import jp.solveren.android.resources.TextResourceIds;

public class VoteGraphView extends RenderBase {

    private static final String TAG = VoteGraphView.class.getSimpleName();

    final Context context;

    /**
     * Current ResultInfo list; package-visible because VoteEventAdapter replaces it directly.
     */
    List votes;
    private List cells = new ArrayList();;

    /**
     * Selection kept between layouts; cells compare it with index+1, so it is 1-based and -1
     * selects nothing.
     */
    private int selectedIndex = -1;

    VoteGraphCallback callback;

    private final CommentSessionListener voteListener = new VoteEventAdapter(this);

    public VoteGraphView(Context context) {
        this.votes = new ArrayList();
        this.context = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
    }

    /**
     * 領域を等分割し、セルの間にできる余白を計算する
     */
    private float computeSpacing(int numCells, int parentSize, float ratio) {
        // Space left after numCells cells of parentSize*ratio, split into numCells+1 equal gaps;
        // width 1000, ratio .4 and 2 cells leave 200, giving gaps of 66.67.
        return (parentSize - parentSize * ratio * numCells) / (numCells + 1);
    }

    /**
     * Count with its unit when the result is selected, score with its percent unit when hidden;
     * neither gives an empty string, which draw skips.
     */
    private String buildVoteText(ResultInfo resultInfo) {
        StringBuilder sb = new StringBuilder();
        if (resultInfo.isSelected()) {
            sb.append(resultInfo.getCount())
                    .append(context.getResources().getString(
                            TextResourceIds.live_vote_unit_of_voted_number));
        }

        if (resultInfo.isHidden()) {
            sb.append(resultInfo.getScore()).append(
                    context.getResources().getString(TextResourceIds.live_vote_unit_of_voted_percent));
        }
        return sb.toString();
    }

    /**
     * Rebuilds cells from the current votes and view size; any count outside 2 to 9, including an
     * empty list, matches no case and leaves cells empty.
     */
    void layoutCells(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        cells = new ArrayList();
        int size = votes.size();
        switch (size) {
        case 5:
        case 7: {
            // 先頭のセルを中央に置き、残りを格子状に並べる
            int index = 0;
            GridSize gridSize = GridSize.fromCount(size);
            CellRatio cellSize = CellRatio.fromCount(size);
            float cellWidth = getWidth() * cellSize.getWidthRatio();
            float cellHeight = getHeight() * cellSize.getHeightRatio();
            float horizontalSpacing = computeSpacing(gridSize.columns, getWidth(),
                    cellSize.getWidthRatio());
            float verticalSpacing = computeSpacing(gridSize.rows, getHeight(),
                    cellSize.getHeightRatio());
            // Centres the first cell; width 1000 and cell width 400 give x 300.
            int centering = (int)(getWidth() - cellWidth) / 2;
            int y = (int)verticalSpacing;
            // The first cell always has index 0 and is selected when selectedIndex is 1.
            cells.add(index, new VoteCell(0, centering, y, cellWidth, cellHeight, ((ResultInfo)votes.get(index))
                    .getText(), buildVoteText((ResultInfo)votes.get(index)), selectedIndex == index + 1));
            index++;
            y += cellHeight;
            // Starts at row 1 because the centred cell fills row 0; five votes use 3 rows of 2
            // columns, holding 1 + 2 + 2 cells.
            for (int row = 1; row < gridSize.rows; row++) {
                y += verticalSpacing;
                int x = 0;
                for (int col = 1; col <= gridSize.columns; col++) {
                    // x and y are ints, so each compound add truncates: x 0 plus 66.67 becomes 66,
                    // then plus cell width 400 becomes 466.
                    x += horizontalSpacing;
                    cells.add(index, new VoteCell(index, x, y, cellWidth, cellHeight, ((ResultInfo)votes
                            .get(index)).getText(), buildVoteText((ResultInfo)votes.get(index)), selectedIndex == index + 1));
                    index++;
                    x += cellWidth;
                }
                y += cellHeight;
            }
        }
            break;
        case 2:
        case 3:
        case 4:
        case 6:
        case 8:
        case 9: {
            int index = 0;
            GridSize gridSize = GridSize.fromCount(size);
            CellRatio cellSize = CellRatio.fromCount(size);
            float cellWidth = getWidth() * cellSize.getWidthRatio();
            float cellHeight = getHeight() * cellSize.getHeightRatio();
            float horizontalSpacing = computeSpacing(gridSize.columns, getWidth(),
                    cellSize.getWidthRatio());
            float verticalSpacing = computeSpacing(gridSize.rows, getHeight(),
                    cellSize.getHeightRatio());
            int y = 0;
            for (int row = 1; row <= gridSize.rows; row++) {
                // A gap precedes each row; four votes at height 500 and ratio .4 give gaps of
                // 33.33, so rows start at 33 and 266.
                y += verticalSpacing;
                int x = 0;
                for (int col = 1; col <= gridSize.columns; col++) {
                    x += horizontalSpacing;
                    cells.add(index, new VoteCell(index, x, y, cellWidth, cellHeight, ((ResultInfo)votes.get(index)).getText(),
                            buildVoteText((ResultInfo)votes.get(index)),
                            selectedIndex == index + 1));
                    index++;
                    x += cellWidth;
                }
                y += cellHeight;
            }
        }
            break;
        }
    }

    private void refreshLayout() {
        layoutCells(selectedIndex);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Alpha 128 draws boxes at half opacity, blue when unselected and yellow when selected.
        Paint boxBG = new Paint();
        boxBG.setColor(Color.BLUE);
        boxBG.setAlpha(128);
        boxBG.setStyle(Style.FILL_AND_STROKE);
        Paint boxSelectedBG = new Paint();
        boxSelectedBG.setColor(Color.YELLOW);
        boxSelectedBG.setAlpha(128);
        boxSelectedBG.setStyle(Style.FILL_AND_STROKE);

        VoteTextPainter textPainter = new VoteTextPainter(this, new Paint(), canvas);
        textPainter.getPaint().setColor(Color.WHITE);
        textPainter.getPaint().setTextAlign(Align.CENTER);

        Paint scoreText = new Paint();
        scoreText.setColor(Color.YELLOW);

        for (VoteCell cell : (List<VoteCell>)cells) {
            RectF cellRect = new RectF(cell.getX(), cell.getY(), cell.getX() + cell.getWidth(),
                    cell.getY() + cell.getHeight());
            if (cell.isSelected()) {
                canvas.drawRoundRect(cellRect, 10, 10, boxSelectedBG);
            } else {
                canvas.drawRoundRect(cellRect, 10, 10, boxBG);
            }
            // TextRenderer gets the cell width less a 4-pixel margin and draws the label through
            // textPainter, whose Paint already holds the size and centre alignment.
            float margin = 4;
            float maxWidth = cellRect.width() -  margin;
            textPainter.getPaint().setTextSize(cell.getLabelTextSize());
            TextRenderer.drawText(cell.getLabel(), maxWidth, cell.getCenterX(), cell.getLabelBaselineY(textPainter.getPaint()), textPainter);
            // An empty value, from a result neither selected nor hidden, draws only the label.
            if (!cell.getValueText().isEmpty()) {
                scoreText.setTextSize(cell.getValueTextSize());
                canvas.drawText(cell.getValueText(), cell.getValueX(scoreText), cell.getValueBaselineY(scoreText), scoreText);
            }
        }
        canvas.restore();
    }

    /**
     * One VoteEventAdapter listens to both sources, so events from either update this view.
     */
    public void registerListeners(ResultObserver resultObserver, CommandDispatcher2 commandDispatcher) {
        resultObserver.setListener(voteListener);
        commandDispatcher.setListener(voteListener);
    }

    public void setCallback(VoteGraphCallback callback) {
        this.callback = callback;
    }

    @Override
    public void updateLayout() {
        // With zero or one vote there is nothing to lay out, and the callback is not told.
        if(votes.size() > 1) {
            refreshLayout();
            callback.onLayoutComplete();
        }
    }

}
